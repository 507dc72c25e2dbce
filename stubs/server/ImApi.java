// Part of the server stand-in (see StubServer): the IM protocol the Rong IM stand-in speaks
// (im/connect, im/send, im/poll); messages wait in a queue per user until polled.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.ok;

public class ImApi {

    static void register(StubServer s) {
        s.addRoute("im/connect", r -> {
            String uid = r.state.tokens.get(r.str("token", ""));
            if (uid == null) {
                return fail(31004, "token无效");
            }
            User u = r.state.users.get(Long.parseLong(uid));
            if (u != null) {
                u.online = true;
            }
            JsonObject o = ok();
            o.addProperty("userId", uid);
            return o;
        });
        s.addRoute("im/send", r -> {
            String uid = r.state.tokens.get(r.str("token", ""));
            if (uid == null) {
                return fail(31004, "token无效");
            }
            String target = r.str("targetId", "");
            if (target.isEmpty()) {
                return fail(1, "targetId为空");
            }
            int type = r.integer("conversationType", 1);
            JsonObject m;
            if (type == 1) {
                long from = Long.parseLong(uid);
                long to;
                try {
                    to = Long.parseLong(target);
                } catch (NumberFormatException e) {
                    return fail(4, "用户不存在");
                }
                if (r.state.blacks.contains(State.pair(to, from))) {
                    return fail(405, "对方已将你拉黑");
                }
                m = r.state.queue(target, uid, uid, type, r.str("objectName", ""), r.str("content", ""));
                if (!"RC:CmdMsg".equals(r.str("objectName")) && !"RC:TypSts".equals(r.str("objectName"))) {
                    SocialApi.logGreet(r.state, from, to);
                }
            } else {
                // other conversation kinds (system, group...): queued for the target as they are
                m = r.state.queue(target, uid, target, type, r.str("objectName", ""), r.str("content", ""));
            }
            JsonObject o = ok();
            o.add("messageUId", m.get("messageUId"));
            o.add("sentTime", m.get("sentTime"));
            return o;
        });
        s.addRoute("im/poll", r -> {
            String uid = r.state.tokens.get(r.str("token", ""));
            if (uid == null && r.state.kickedTokens.containsKey(r.str("token", ""))) {
                return fail(31010, "已在其他设备登录");
            }
            if (uid == null) {
                return fail(31004, "token无效");
            }
            List<JsonObject> q = r.state.queues.remove(uid);
            JsonObject o = ok();
            o.add("messages", StubServer.array(q == null ? new ArrayList<JsonObject>() : q));
            return o;
        });
    }
}
