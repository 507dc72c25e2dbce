// Part of the server stand-in (see StubServer): calls. Each step pushes its signal (IM command
// 20000-20008) to the other user; the paying side (the man, else the caller) is charged each started
// minute at the other side's price.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.ok;

/**
 * Every call lives in the shared state's calls map under an id from state.id() plus 100000, and
 * routes move it from RINGING to CONNECTED to ENDED through ask, accept, reject or cancel, and
 * disconnect or check. Money changes hands only inside charge, which accept and each reportStatus
 * call; it catches up on every minute started since connectTime, so a late report bills several
 * minutes at once and stops at the first one the payer cannot cover. end does nothing on an ended
 * call, so disconnect or check after the other side already ended only reads finishInfo.
 * Invitations are left out of busy and of the records list.
 */
public class CallApi {
    public static final int RINGING = 0;
    public static final int CONNECTED = 1;
    public static final int ENDED = 2;

    public static class Call {
        public final long callId;
        public final long fromUid;
        public final long toUid;
        public final int callType;
        public String callTimeId;
        public int state = RINGING;
        public long startTime = System.currentTimeMillis();
        public long connectTime;
        public long endTime;
        public int paidMinutes;
        public int charged;
        public int score;
        /** Stars each side gave the call (by the rater's uid) and the payer's chosen label ids. */
        public final java.util.Map<Long, Integer> stars = new java.util.HashMap<>();
        public String labelIds = "[]";
        /** An invitation (20001): the invited side answers by calling the inviter. */
        public boolean invite;

        Call(long callId, long fromUid, long toUid, int callType) {
            this.callId = callId;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.callType = callType;
        }

        long other(long uid) {
            return uid == fromUid ? toUid : fromUid;
        }
    }

    static void register(StubServer s) {
        s.addRoute("api/call/ask", CallApi::ask);
        s.addRoute("api/call/accept", r -> {
            User me = r.me();
            Call c = call(r, me);
            if (c.toUid != me.uid || c.state != RINGING) {
                return fail(1, "通话已结束");
            }
            c.state = CONNECTED;
            c.connectTime = System.currentTimeMillis();
            JsonObject success = new JsonObject();
            success.addProperty("channelKey", "ch-" + c.callId);
            success.addProperty("roomKey", "room-" + c.callId);
            success.addProperty("streamUrl", "");
            // the first minute is paid on connecting
            if (!charge(r.state, c)) {
                end(r.state, c, me.uid, "余额不足，通话已结束");
                return fail(601, "对方余额不足");
            }
            signal(r.state, c, c.fromUid, c.toUid, 20003, "", success.toString());
            JsonObject o = ok();
            o.add("channelKey", success.get("channelKey"));
            o.add("roomKey", success.get("roomKey"));
            o.add("streamUrl", success.get("streamUrl"));
            o.addProperty("callId", c.callId);
            return o;
        });
        s.addRoute("api/call/reject", r -> stop(r, 20002, "对方拒绝了你的通话请求"));
        s.addRoute("api/call/rejectGroupCall", r -> stop(r, 20008, "对方拒绝了你的通话邀请"));
        s.addRoute("api/call/cancel", r -> {
            User me = r.me();
            Call c = null;
            if (r.lng("callId") != 0) {
                c = r.state.calls.get(r.lng("callId"));
            }
            if (c == null && r.has("callTimeId")) {
                for (Call x : r.state.calls.values()) {
                    if (r.str("callTimeId").equals(x.callTimeId) && x.fromUid == me.uid) {
                        c = x;
                    }
                }
            }
            JsonObject o = ok("已取消");
            o.addProperty("roomKey", c == null ? "" : "room-" + c.callId);
            if (c != null && c.state == RINGING && c.fromUid == me.uid) {
                c.state = ENDED;
                c.endTime = System.currentTimeMillis();
                signal(r.state, c, c.toUid, c.fromUid, 20007, "对方已取消通话", "{}");
            }
            return o;
        });
        s.addRoute("api/call/disconnect", r -> {
            User me = r.me();
            Call c = call(r, me);
            if (c.state == ENDED) {
                JsonObject o = finishInfo(r.state, c, me.uid);
                return o;
            }
            end(r.state, c, me.uid, "");
            return finishInfo(r.state, c, me.uid);
        });
        s.addRoute("api/call/check", r -> {
            User me = r.me();
            Call c = call(r, me);
            if (c.state != ENDED) {
                // the peer left the channel: the call ends on their side, and the one still in it
                // gets the summary (20006)
                end(r.state, c, c.other(me.uid), "对方已离开");
            }
            return ok();
        });
        s.addRoute("api/call/reportStatus", r -> {
            User me = r.me();
            Call c = call(r, me);
            JsonObject o = ok();
            if (c.state != CONNECTED) {
                o.addProperty("result", -1);
                return o;
            }
            if (!charge(r.state, c)) {
                end(r.state, c, me.uid, "余额不足，通话已结束");
                o.addProperty("result", -1);
                o.addProperty("msg", "余额不足，通话已结束");
            }
            return o;
        });
        s.addRoute("api/call/startingCall", r -> {
            User me = r.me();
            call(r, me);
            JsonObject o = ok();
            o.add("banners", new JsonArray());
            return o;
        });
        s.addRoute("api/call/getCallingPageInfo", CallApi::pageInfo);
        s.addRoute("api/call/getCallPageInfo", CallApi::pageInfo);
        s.addRoute("api/call/evaluate", r -> {
            User me = r.me();
            Call c = call(r, me);
            int score = r.integer("score", r.integer("star", 5));
            if (c.state != ENDED) {
                return fail(1, "通话尚未结束");
            }
            if (score < 1 || score > 5) {
                return fail(1, "请选择评分");
            }
            c.score = score;
            c.stars.put(me.uid, score);
            if (r.body.has("labelIds")) {
                c.labelIds = r.body.get("labelIds").toString();
            }
            JsonObject o = ok("评价成功");
            o.addProperty("roomKey", "room-" + c.callId);
            return o;
        });
        s.addRoute("api/call/records", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            List<Call> calls = new ArrayList<>(r.state.calls.values());
            for (int i = calls.size() - 1; i >= 0; i--) {
                Call c = calls.get(i);
                if (c.invite || (c.fromUid != me.uid && c.toUid != me.uid)) {
                    continue;
                }
                User o = r.state.users.get(c.other(me.uid));
                JsonObject rec = new JsonObject();
                rec.addProperty("callId", c.callId);
                rec.addProperty("uid", o.uid);
                rec.addProperty("name", o.name);
                rec.addProperty("head", o.head);
                rec.addProperty("callTime", c.startTime);
                rec.addProperty("callDurationStr", duration(c));
                a.add(rec);
            }
            JsonObject o = ok();
            o.add("records", SocialApi.page(r, a));
            return o;
        });
        s.addRoute("api/call/delRecord", r -> {
            User me = r.me();
            Call c = r.state.calls.get(r.lng("callId"));
            if (c != null && (c.fromUid == me.uid || c.toUid == me.uid) && c.state == ENDED) {
                r.state.calls.remove(c.callId);
            }
            return ok();
        });
        s.addRoute("api/call/controlBlurring", r -> {
            User me = r.me();
            Call c = call(r, me);
            JsonObject blur = new JsonObject();
            blur.addProperty("isOpen", r.integer("openFlag", 0) == 1);
            blur.addProperty("uid", me.uid);
            JsonObject data = new JsonObject();
            data.addProperty("subType", 2204);
            data.addProperty("callId", c.callId);
            data.addProperty("attachment", blur.toString());
            r.state.command(c.other(me.uid), me.uid, "2204", data.toString());
            JsonObject o = ok();
            o.addProperty("roomKey", "room-" + c.callId);
            return o;
        });
        s.addRoute("api/call/getMessageTips", r -> {
            r.me();
            JsonObject o = ok();
            o.addProperty("anchorNotices", "[]");
            return o;
        });
        s.addRoute("api/call/matchesCall", r -> {
            User me = r.me();
            List<User> free = new ArrayList<>();
            for (User u : r.state.users.values()) {
                if (u != me && u.online && !u.deleted && !u.ask && u.gender != me.gender
                        && busy(r.state, u.uid) == null && u.doNotDisturb == 0
                        && !r.state.blacks.contains(State.pair(u.uid, me.uid))) {
                    free.add(u);
                }
            }
            if (free.isEmpty()) {
                return fail(1, "暂时没有匹配到用户，请稍后再试");
            }
            User u = free.get(r.state.random.nextInt(free.size()));
            JsonObject o = ok();
            o.add("user", u.base());
            o.addProperty("callType", r.integer("callType", 0));
            return o;
        });
    }

    private static JsonObject ask(Req r) {
        User me = r.me();
        User t = r.other("toUid", "tid");
        if (t == me) {
            return fail(1, "不能呼叫自己");
        }
        if (r.state.blacks.contains(State.pair(t.uid, me.uid))) {
            return fail(1, "对方已将你拉黑");
        }
        if (t.doNotDisturb == 1) {
            return fail(1, "对方开启了免打扰");
        }
        if (busy(r.state, t.uid) != null || busy(r.state, me.uid) != null) {
            return fail(1, "对方正在通话中，请稍后再试");
        }
        int callType = r.integer("callType", 0);
        Call c = new Call(r.state.id() + 100000, me.uid, t.uid, callType);
        c.callTimeId = r.str("callTimeId");
        User payer = payer(r.state, c);
        if (payer.jewel < price(r.state, c)) {
            return payer == me ? fail(601, "余额不足，请充值") : fail(1, "对方余额不足");
        }
        for (Call x : r.state.calls.values()) {
            // an invitation from the callee is answered by this call
            if (x.invite && x.state == RINGING && x.fromUid == t.uid && x.toUid == me.uid) {
                x.state = ENDED;
                x.endTime = System.currentTimeMillis();
            }
        }
        r.state.calls.put(c.callId, c);
        signal(r.state, c, t.uid, me.uid, 20000, "", askPage(r.state, me, t).toString());
        JsonObject o = ok();
        o.addProperty("callId", c.callId);
        return o;
    }

    /** The caller as the called side's screen shows it (CallPageInfo). */
    private static JsonObject askPage(State state, User caller, User callee) {
        JsonObject page = new JsonObject();
        page.addProperty("score", 5.0);
        page.add("userSimple", caller.base());
        page.addProperty("isFollow", state.follows.contains(State.pair(callee.uid, caller.uid)));
        page.addProperty("isNewcomer", false);
        return page;
    }

    /** The server invites toUid to call fromUid: signal 20001, answered by an ask or refused (1914). */
    static Call invite(State state, long fromUid, long toUid, int callType) {
        Call c = new Call(state.id() + 100000, fromUid, toUid, callType);
        c.invite = true;
        state.calls.put(c.callId, c);
        signal(state, c, toUid, fromUid, 20001, "",
                askPage(state, state.users.get(fromUid), state.users.get(toUid)).toString());
        return c;
    }

    private static JsonObject stop(Req r, int signal, String text) {
        User me = r.me();
        Call c = call(r, me);
        JsonObject o = ok("已拒绝");
        o.addProperty("roomKey", "room-" + c.callId);
        if (c.state == RINGING && c.toUid == me.uid) {
            c.state = ENDED;
            c.endTime = System.currentTimeMillis();
            signal(r.state, c, c.fromUid, c.toUid, signal, text, "{}");
        }
        return o;
    }

    private static JsonObject pageInfo(Req r) {
        User me = r.me();
        User t = r.other("toUid", "tid");
        JsonObject page = new JsonObject();
        page.addProperty("score", 5.0);
        page.add("userSimple", t.base());
        page.addProperty("isFollow", r.state.follows.contains(State.pair(me.uid, t.uid)));
        page.addProperty("isNewcomer", false);
        JsonObject o = ok();
        o.addProperty("info", page.toString());
        return o;
    }

    private static Call call(Req r, User me) {
        Call c = r.state.calls.get(r.lng("callId"));
        if (c == null || (c.fromUid != me.uid && c.toUid != me.uid)) {
            throw new Req.Refused(4, "通话不存在");
        }
        return c;
    }

    static Call busy(State state, long uid) {
        for (Call c : state.calls.values()) {
            if (c.state != ENDED && !c.invite && (c.fromUid == uid || c.toUid == uid)) {
                return c;
            }
        }
        return null;
    }

    static User payer(State state, Call c) {
        User from = state.users.get(c.fromUid);
        User to = state.users.get(c.toUid);
        return to.gender == 1 && from.gender == 2 ? to : from;
    }

    static int price(State state, Call c) {
        User payer = payer(state, c);
        User earner = state.users.get(c.other(payer.uid));
        return c.callType == 0 ? earner.videoPrice : earner.voicePrice;
    }

    /** Charges every started minute not yet paid; false when the payer cannot pay. */
    static boolean charge(State state, Call c) {
        long ms = System.currentTimeMillis() - c.connectTime;
        int due = (int) (ms / 60000) + 1;
        User payer = payer(state, c);
        User earner = state.users.get(c.other(payer.uid));
        int price = price(state, c);
        while (c.paidMinutes < due) {
            if (payer.jewel < price) {
                return false;
            }
            payer.jewel -= price;
            earner.score += price;
            c.charged += price;
            c.paidMinutes++;
            state.bill(payer.uid, 1, -price, "通话");
            state.bill(earner.uid, 2, price, "通话收益");
            JsonObject jewel = new JsonObject();
            jewel.addProperty("jewel", payer.jewel);
            signal(state, c, payer.uid, earner.uid, 20005, "", jewel.toString());
        }
        return true;
    }

    /** Ends the call and sends 20006 with the summary to the other side. */
    static void end(State state, Call c, long byUid, String text) {
        if (c.state == ENDED) {
            return;
        }
        boolean connected = c.state == CONNECTED;
        c.state = ENDED;
        c.endTime = System.currentTimeMillis();
        long other = c.other(byUid);
        if (connected) {
            signal(state, c, other, byUid, 20006, text, finishInfo(state, c, other).toString());
        } else {
            signal(state, c, other, byUid, byUid == c.fromUid ? 20007 : 20002, text, "{}");
        }
    }

    static String duration(Call c) {
        if (c.connectTime == 0) {
            return "未接通";
        }
        long end = c.endTime == 0 ? System.currentTimeMillis() : c.endTime;
        long sec = Math.max(0, (end - c.connectTime) / 1000);
        return String.format("%02d:%02d", sec / 60, sec % 60);
    }

    /** CallFinishInfo for uid's side of the call. */
    static JsonObject finishInfo(State state, Call c, long uid) {
        User me = state.users.get(uid);
        User other = state.users.get(c.other(uid));
        JsonObject o = ok();
        o.addProperty("score", payer(state, c) == me ? 0 : c.charged);
        o.addProperty("jewel", me.jewel);
        o.addProperty("topUpType", 0);
        o.addProperty("callDurationStr", duration(c));
        o.addProperty("interruptDesc", "");
        o.add("userSimple", other.base());
        o.addProperty("womanMessage", "");
        o.addProperty("manMessage", "");
        o.addProperty("callId", c.callId);
        return o;
    }

    /** Pushes a call signal (RC:CmdMsg named after the subtype) from fromUid to toUid. */
    static void signal(State state, Call c, long toUid, long fromUid, int subType, String content,
                       String attachment) {
        JsonObject d = new JsonObject();
        d.addProperty("callId", c.callId);
        d.addProperty("fromUid", fromUid);
        d.addProperty("toUid", toUid);
        d.addProperty("msgId", state.id());
        d.addProperty("time", System.currentTimeMillis());
        d.addProperty("effectTime", 60000);
        d.addProperty("type", 2000);
        d.addProperty("subType", subType);
        d.addProperty("callType", c.callType);
        d.addProperty("content", content);
        d.addProperty("attachment", attachment);
        state.command(toUid, fromUid, String.valueOf(subType), d.toString());
    }
}
