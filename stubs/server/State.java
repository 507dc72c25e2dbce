// Part of the server stand-in (see StubServer): the in-memory state. Callers hold its monitor.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class State {
    final Map<Long, User> users = new LinkedHashMap<>();
    /** phone -> last issued SMS code */
    final Map<String, String> codes = new HashMap<>();
    /** "uid:tid" pairs */
    final Set<String> follows = new HashSet<>();
    final Set<String> blacks = new HashSet<>();
    /** "uid:tid": uid has sent tid a message or greeting */
    final Set<String> chats = new HashSet<>();
    /** "uid:tid" -> 1 applied by uid, 2 friends */
    final Map<String, Integer> friends = new HashMap<>();
    /** friend requests "applicant:target" -> 0 pending, 1 agreed, 2 refused, oldest first */
    final Map<String, Integer> friendApplies = new LinkedHashMap<>();
    /** visits: {uid (visitor), tid, time} */
    final List<long[]> visits = new ArrayList<>();
    /** uid -> greetings (id, type 2 voice / 3 text, name, content, second) */
    final Map<Long, List<JsonObject>> greetings = new HashMap<>();
    final Map<Long, Long> defaultGreeting = new HashMap<>();
    /** uid -> wishes */
    final Map<Long, List<JsonObject>> wishes = new HashMap<>();
    /** received gifts: {fromUid, toUid, giftCode, num, price, time} */
    final List<JsonObject> giftRecords = new ArrayList<>();
    /** uid -> gift code -> count in the backpack */
    final Map<Long, Map<Integer, Integer>> backpacks = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> withdrawals = new ArrayList<>();
    /** face verifications: certifyId -> {uid, certName, certNo, passed} */
    final Map<String, JsonObject> certifies = new HashMap<>();
    /** diamond / point movements: {uid, type, value, desc, time} */
    final List<JsonObject> bills = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<Long, CallApi.Call> calls = new HashMap<>();
    /** guards: "guardUid:anchorUid" -> expiry time */
    final Map<String, Long> guards = new HashMap<>();
    /** guard invitations: "manUid:womanUid" -> guard card id */
    final Map<String, Integer> guardInvites = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> zones = new ArrayList<>();
    final Map<String, List<JsonObject>> queues = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** carrier one-key login tokens a test handed out: token -> phone */
    final Map<String, String> fastTokens = new HashMap<>();
    /** WeChat login codes handed out: code -> openid; WeChat access tokens: token -> openid */
    final Map<String, String> wechatCodes = new HashMap<>();
    final Map<String, String> wechatTokens = new HashMap<>();
    /** IM tokens of sessions replaced by a later login of the same user: token -> uid */
    final Map<String, String> kickedTokens = new HashMap<>();
    /** while set, every api/ request answers 144 with this text (server maintenance) */
    String maintenance;
    /** Operator settings that replace systemConfigUrl's defaults (e.g. telephoneCustomerService). */
    final Map<String, String> config = new HashMap<>();
    JsonObject version;
    /** the start ads versionInfoUrl lists (bootimgs) */
    JsonArray bootimgs = new JsonArray();
    /** daily task rewards taken: "uid:taskId:year-dayOfYear" */
    final Set<String> taskClaims = new HashSet<>();
    /** diamonds a man pays a greeting (0: greetings are free) */
    int greetPrice;
    /** uid -> the offered versionCode the user chose to ignore (versionIgnoreUrl) */
    final Map<Long, com.google.gson.JsonElement> ignoredVersions = new HashMap<>();
    long nextUid = 20001;
    long nextId = 1;
    final Random random = new Random();

    void clear() {
        users.clear();
        codes.clear();
        follows.clear();
        blacks.clear();
        chats.clear();
        friends.clear();
        friendApplies.clear();
        visits.clear();
        greetings.clear();
        defaultGreeting.clear();
        wishes.clear();
        giftRecords.clear();
        backpacks.clear();
        orders.clear();
        withdrawals.clear();
        certifies.clear();
        bills.clear();
        uploads.clear();
        calls.clear();
        guards.clear();
        guardInvites.clear();
        reports.clear();
        feedbacks.clear();
        zones.clear();
        queues.clear();
        tokens.clear();
        fastTokens.clear();
        wechatCodes.clear();
        wechatTokens.clear();
        kickedTokens.clear();
        maintenance = null;
        config.clear();
        version = null;
        bootimgs = new JsonArray();
        taskClaims.clear();
        greetPrice = 0;
        ignoredVersions.clear();
        nextUid = 20001;
        nextId = 1;
    }

    static String pair(long a, long b) {
        return a + ":" + b;
    }

    long id() {
        return nextId++;
    }

    User newUser(String phone) {
        User u = new User(nextUid++);
        u.phone = phone;
        users.put(u.uid, u);
        return u;
    }

    User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : users.values()) {
            if (!u.deleted && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** A session for the user: new loginKey and IM token. */
    void login(User u) {
        if (u.imToken != null && tokens.remove(u.imToken) != null) {
            // the earlier device is told it was signed in elsewhere
            kickedTokens.put(u.imToken, String.valueOf(u.uid));
        }
        u.newSession();
        tokens.put(u.imToken, String.valueOf(u.uid));
        u.online = true;
    }

    void bill(long uid, int type, int value, String desc) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id());
        b.addProperty("uid", uid);
        b.addProperty("type", type);
        b.addProperty("value", value);
        b.addProperty("desc", desc);
        b.addProperty("time", System.currentTimeMillis());
        bills.add(b);
    }

    // ---- IM ----

    JsonObject queue(String toUid, String senderUid, String targetId, int conversationType,
                     String objectName, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("messageUId", "M" + id() + "-" + System.nanoTime());
        m.addProperty("senderUserId", senderUid);
        m.addProperty("targetId", targetId);
        m.addProperty("conversationType", conversationType);
        m.addProperty("objectName", objectName);
        m.addProperty("content", content);
        m.addProperty("sentTime", System.currentTimeMillis());
        List<JsonObject> q = queues.get(toUid);
        if (q == null) {
            q = new ArrayList<>();
            queues.put(toUid, q);
        }
        q.add(m);
        return m;
    }

    /** A command message (RC:CmdMsg {"name","data"}) in the private conversation with fromUid. */
    void command(long toUid, long fromUid, String name, String data) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("data", data);
        queue(String.valueOf(toUid), String.valueOf(fromUid), String.valueOf(fromUid), 1,
                "RC:CmdMsg", c.toString());
    }

    /** A system notice (RC:TxtMsg) from the system account 10001 or 10002. */
    void notice(long toUid, String systemId, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("content", text);
        queue(String.valueOf(toUid), systemId, systemId, 6, "RC:TxtMsg", c.toString());
    }
}
