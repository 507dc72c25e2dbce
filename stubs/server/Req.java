// Part of the server stand-in (see StubServer): one received request and its session.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Req {
    /** Thrown by a route to answer {"state":false,"result":result,"msg":msg}. */
    public static class Refused extends RuntimeException {
        final int result;

        public Refused(int result, String msg) {
            super(msg);
            this.result = result;
        }
    }

    public final StubServer server;
    public final State state;
    public final String path;
    public final JsonObject body;
    public final JsonObject head;
    public final byte[] raw;
    public final String contentType;
    private final String query;

    Req(StubServer server, String path, JsonObject body, JsonObject head, byte[] raw,
        String contentType, String query) {
        this.server = server;
        this.state = server.state;
        this.path = path;
        this.body = body;
        this.head = head;
        this.raw = raw;
        this.contentType = contentType;
        this.query = query;
    }

    /** A parameter of the URL's query string, or null. */
    public String query(String key) {
        if (query == null) {
            return null;
        }
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(key)) {
                try {
                    return java.net.URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return kv.substring(i + 1);
                }
            }
        }
        return null;
    }

    /** The caller's uid: the headKey header's, else the body's "uid" (0 when none). */
    public long uid() {
        long uid = num(head, "uid");
        if (uid == 0) {
            uid = num(body, "uid");
        }
        if (uid == 0) {
            uid = num(body, "fromUid");
        }
        return uid;
    }

    private String loginKey() {
        String key = text(head, "loginKey");
        if (key == null || key.isEmpty()) {
            key = text(body, "loginKey");
        }
        return key;
    }

    /** The signed-in caller, or null when uid and loginKey do not make a session. */
    public User session() {
        User u = state.users.get(uid());
        if (u == null || u.loginKey == null || !u.loginKey.equals(loginKey())) {
            // a session may also be named by the body alone when the header holds another one
            u = state.users.get(num(body, "uid"));
            if (u == null || u.loginKey == null || !u.loginKey.equals(text(body, "loginKey"))) {
                return null;
            }
        }
        return u;
    }

    /** The signed-in caller; refuses the request with result 2 when there is no session. */
    public User me() {
        User u = session();
        if (u == null) {
            throw new Refused(2, "登录已失效，请重新登录");
        }
        if (u.forbid != null) {
            throw new Refused(120, "账号已被封禁");
        }
        return u;
    }

    /** The user named by the first of the keys present, refused with 4 when unknown. */
    public User other(String... keys) {
        for (String k : keys) {
            long id = lng(k);
            if (id != 0) {
                User u = state.users.get(id);
                if (u == null) {
                    throw new Refused(4, "用户不存在");
                }
                return u;
            }
        }
        throw new Refused(4, "用户不存在");
    }

    public boolean has(String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }

    public String str(String key) {
        return text(body, key);
    }

    public String str(String key, String def) {
        String s = text(body, key);
        return s == null ? def : s;
    }

    public long lng(String key) {
        return num(body, key);
    }

    public int integer(String key, int def) {
        return has(key) ? (int) num(body, key) : def;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            try {
                return (long) Double.parseDouble(e.getAsString().trim());
            } catch (NumberFormatException ex2) {
                return 0;
            }
        }
    }
}
