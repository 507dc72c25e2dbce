// Part of the server stand-in (see StubServer): relations (follow, black, visit, friends, guard),
// feeds, greetings and chat checks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.ok;

public class SocialApi {
    static final int PAGE = 20;

    static void register(StubServer s) {
        // ---- follow / black / visit ----
        s.addRoute("api/relation/follow", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            if (t == me) {
                return fail(1, "不能关注自己");
            }
            if (r.integer("flag", 1) == 1) {
                r.state.follows.add(State.pair(me.uid, t.uid));
                return ok("关注成功");
            }
            r.state.follows.remove(State.pair(me.uid, t.uid));
            return ok("已取消关注");
        });
        s.addRoute("api/relation/checkFollow", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            JsonObject o = ok();
            o.addProperty("follow", r.state.follows.contains(State.pair(me.uid, t.uid)));
            return o;
        });
        s.addRoute("api/relation/fansList", r -> relationList(r, false));
        s.addRoute("api/relation/followList", r -> relationList(r, true));
        s.addRoute("api/relation/pullblack", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            if (r.integer("flag", 1) == 1) {
                r.state.blacks.add(State.pair(me.uid, t.uid));
                r.state.follows.remove(State.pair(me.uid, t.uid));
                JsonObject o = ok("已拉黑");
                o.addProperty("result", "已拉黑");
                return o;
            }
            r.state.blacks.remove(State.pair(me.uid, t.uid));
            JsonObject o = ok("已移出黑名单");
            o.addProperty("result", "已移出黑名单");
            return o;
        });
        s.addRoute("api/relation/pullblackList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (String p : r.state.blacks) {
                String[] ab = p.split(":");
                if (Long.parseLong(ab[0]) == me.uid) {
                    a.add(r.state.users.get(Long.parseLong(ab[1])).base());
                }
            }
            JsonObject o = ok();
            o.add("pullblackUserList", page(r, a));
            return o;
        });
        s.addRoute("api/user/addUserVisit", r -> {
            User me = r.me();
            User t = r.other("tid");
            if (t != me) {
                r.state.visits.add(new long[]{me.uid, t.uid, System.currentTimeMillis()});
                r.state.command(t.uid, me.uid, "5002", "{}");
            }
            return ok();
        });
        s.addRoute("api/visit/getList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            List<long[]> visits = new ArrayList<>(r.state.visits);
            // type 1: who visited me, 2: whom I visited
            boolean mine = r.integer("type", 1) == 2;
            for (int i = visits.size() - 1; i >= 0; i--) {
                long[] v = visits.get(i);
                if (v[mine ? 0 : 1] == me.uid) {
                    JsonObject o = r.state.users.get(v[mine ? 1 : 0]).base();
                    o.addProperty("visiTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(v[2])));
                    a.add(o);
                }
            }
            JsonObject o = ok();
            o.add("visitList", page(r, a));
            return o;
        });
        // ---- friends ----
        s.addRoute("api/relation/addFriendPriceTxt", r -> {
            r.me();
            JsonObject o = ok();
            JsonObject d = new JsonObject();
            d.addProperty("text", AccountApi.systemConfig().get("addFriendPriceTxt").getAsString());
            o.add("data", d);
            return o;
        });
        s.addRoute("api/relation/friendApply", SocialApi::applyFriend);
        s.addRoute("api/relation/addFriend", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            JsonObject o = ok();
            JsonObject d = new JsonObject();
            d.addProperty("intimacy", intimacy(r.state, me.uid, t.uid));
            d.addProperty("hint", INTIMACY_HINT);
            o.add("data", d);
            return o;
        });
        s.addRoute("api/user/getIntimacyInfo", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            JsonObject o = ok();
            JsonObject d = new JsonObject();
            d.addProperty("intimacy", intimacy(r.state, me.uid, t.uid));
            d.addProperty("hint", INTIMACY_HINT);
            o.add("data", d);
            return o;
        });
        s.addRoute("api/relation/updateFriend", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            String key = State.pair(Math.min(me.uid, t.uid), Math.max(me.uid, t.uid));
            Integer st = r.state.friends.get(key);
            if (st == null || st == 2) {
                return fail(1, "没有待处理的好友申请");
            }
            if (r.integer("type", 1) == 1) {
                // the man of the two pays the friend price, whoever applied
                User payer = me.gender == 1 ? me : t;
                int price = AccountApi.systemConfig().get("addFriendPrice").getAsInt();
                if (payer.gender == 1) {
                    if (payer.jewel < price) {
                        return fail(600, "钻石不足");
                    }
                    payer.jewel -= price;
                    r.state.bill(payer.uid, 1, -price, "添加好友");
                }
                r.state.friends.put(key, 2);
                answerApply(r.state, t.uid, me.uid, 1);
                return ok("已添加好友");
            }
            r.state.friends.remove(key);
            answerApply(r.state, t.uid, me.uid, 2);
            return ok("已拒绝");
        });
        s.addRoute("api/relation/relieveFriend", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            r.state.friends.remove(State.pair(Math.min(me.uid, t.uid), Math.max(me.uid, t.uid)));
            return ok("已解除好友");
        });
        // the requests made to me, newest first, with what became of them
        s.addRoute("api/relation/friendApplyList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            List<String> keys = new ArrayList<>(r.state.friendApplies.keySet());
            for (int i = keys.size() - 1; i >= 0; i--) {
                String[] ab = keys.get(i).split(":");
                if (Long.parseLong(ab[1]) == me.uid) {
                    User u = r.state.users.get(Long.parseLong(ab[0]));
                    JsonObject f = u.base();
                    f.addProperty("flag", r.state.friendApplies.get(keys.get(i)));
                    f.addProperty("type", 1);
                    a.add(f);
                }
            }
            JsonObject o = ok();
            o.add("data", page(r, a));
            return o;
        });
        s.addRoute("api/relation/friendList", r -> friends(r, true));
        // ---- guard ----
        s.addRoute("api/guard/getGuardPrice", r -> {
            User me = r.me();
            int id = r.integer("id", 1);
            JsonObject o = ok();
            JsonObject d = new JsonObject();
            d.addProperty("text", "确定要花费" + guardPrice(id) + "钻石守护她吗？");
            d.addProperty("userjewel", me.jewel);
            d.addProperty("userfreeJewel", 0);
            d.addProperty("jewel", guardPrice(id));
            o.add("data", d);
            return o;
        });
        s.addRoute("api/guard/addUserGuardConfig", r -> {
            User me = r.me();
            JsonObject o = ok();
            JsonObject d = new JsonObject();
            JsonArray list = new JsonArray();
            int[] days = {7, 30, 90};
            for (int i = 0; i < days.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", i + 1);
                c.addProperty("day", days[i] + "天");
                c.addProperty("jewel", guardPrice(i + 1));
                c.addProperty("score", guardPrice(i + 1));
                c.addProperty("guardTxt", "守护" + days[i] + "天");
                c.addProperty("userjewel", me.jewel);
                c.addProperty("userfreeJewel", 0);
                c.addProperty("gender", me.gender);
                list.add(c);
            }
            d.add("list", list);
            o.add("data", d);
            return o;
        });
        // a woman's invitation (chat tip) answered by the man: type 1 guards with the invited card, 2 refuses
        s.addRoute("api/guard/addUserGuard", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            Integer card = r.state.guardInvites.remove(State.pair(me.uid, t.uid));
            if (card == null) {
                return fail(1, "邀请已失效");
            }
            if (r.integer("type", 1) != 1) {
                return ok("已拒绝");
            }
            return guard(r, me, t, card);
        });
        // a man guards her with a card; a woman invites him to guard her with it
        s.addRoute("api/guard/addUserGuardById", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            int card = r.integer("id", 1);
            if (me.gender == 1) {
                return guard(r, me, t, card);
            }
            r.state.guardInvites.put(State.pair(t.uid, me.uid), card);
            JsonObject tip = new JsonObject();
            tip.addProperty("message", me.name + "邀请你守护她");
            tip.addProperty("extra", "2" + String.format("%04d", card));
            r.state.queue(String.valueOf(t.uid), String.valueOf(me.uid), String.valueOf(me.uid), 1, "RC:InfoNtf", tip.toString());
            JsonObject o = ok("邀请已发送");
            o.addProperty("result", "邀请已发送");
            return o;
        });
        s.addRoute("api/guard/updateUserGuard", r -> ok());
        s.addRoute("api/guard/guardList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            // whom I guard, and who guards me
            for (String k : r.state.guards.keySet()) {
                String[] ab = k.split(":");
                long guardian = Long.parseLong(ab[0]);
                long anchor = Long.parseLong(ab[1]);
                if ((anchor == me.uid || guardian == me.uid) && r.state.guards.get(k) > System.currentTimeMillis()) {
                    User g = r.state.users.get(anchor == me.uid ? guardian : anchor);
                    JsonObject w = new JsonObject();
                    w.addProperty("uid", g.uid);
                    w.addProperty("name", g.name);
                    w.addProperty("head", g.head);
                    w.addProperty("intimacy", (int) intimacy(r.state, g.uid, me.uid));
                    w.addProperty("status", g.online ? 0 : 2);
                    a.add(w);
                }
            }
            JsonObject o = ok();
            o.add("data", a);
            return o;
        });
        // ---- WeChat id ----
        s.addRoute("api/user/lookWechatId", r -> {
            User me = r.me();
            User t = r.other("toUid", "tid");
            if (t.wechatState != 1) {
                return fail(1, "对方未设置微信");
            }
            // the id shows once the intimacy between the two reaches what its owner set
            float intimacy = intimacy(r.state, me.uid, t.uid);
            boolean reached = intimacy >= t.wechatIntimacy;
            JsonObject d = new JsonObject();
            d.addProperty("lookState", reached ? 1 : 0);
            d.addProperty("hint", "亲密度达到" + t.wechatIntimacy + "℃可查看微信");
            d.addProperty("wechatId", reached ? t.wechatId : "");
            d.addProperty("remind", "文明交友，警惕网络诈骗");
            d.addProperty("intimacy", intimacy);
            d.addProperty("needIntimacy", t.wechatIntimacy);
            JsonObject o = ok();
            o.add("data", d);
            return o;
        });
        s.addRoute("api/user/payWechatUnlock", r -> {
            User me = r.me();
            User t = r.other("toUid", "tid");
            if (t.wechatId.isEmpty()) {
                return fail(1, "对方未设置微信号");
            }
            if (me.jewel < 100) {
                return fail(600, "钻石不足");
            }
            me.jewel -= 100;
            t.score += 100;
            r.state.bill(me.uid, 1, -100, "解锁微信");
            r.state.guards.put("wx:" + me.uid + ":" + t.uid, Long.MAX_VALUE);
            JsonObject o = ok();
            o.addProperty("wechatId", t.wechatId);
            return o;
        });
        // ---- feeds ----
        s.addRoute("api/appHomePage/getHotList", r -> {
            User me = r.me();
            JsonObject o = ok();
            JsonArray all = users(r, me, 2, false);
            JsonArray base = new JsonArray();
            JsonArray other = new JsonArray();
            for (int i = 0; i < all.size(); i++) {
                (i < 4 && r.integer("page", 1) <= 1 ? base : other).add(all.get(i));
            }
            o.add("baseHotList", base);
            o.add("otherHotList", page(r, other));
            o.add("recommendList", new JsonArray());
            return o;
        });
        s.addRoute("api/appHomePage/getNewList", r -> {
            User me = r.me();
            JsonObject o = ok();
            JsonArray a = users(r, me, 2, false);
            JsonArray rev = new JsonArray();
            for (int i = a.size() - 1; i >= 0; i--) {
                rev.add(a.get(i));
            }
            o.add("otherHotList", page(r, rev));
            return o;
        });
        s.addRoute("api/appHomePage/getFollowList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (User u : r.state.users.values()) {
                if (!u.deleted && r.state.follows.contains(State.pair(me.uid, u.uid))) {
                    a.add(u.base());
                }
            }
            JsonObject o = ok();
            o.add("followList", page(r, a));
            return o;
        });
        s.addRoute("api/appHomePage/getRecFollowList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (JsonElement e : users(r, me, 0, false)) {
                if (!r.state.follows.contains(State.pair(me.uid, e.getAsJsonObject().get("uid").getAsLong()))) {
                    a.add(e);
                }
            }
            JsonObject o = ok();
            o.add("recFollowList", a);
            return o;
        });
        s.addRoute("api/appHomePage/getUserOnlineList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (User u : r.state.users.values()) {
                if (u != me && !u.deleted && u.online && u.gender != me.gender) {
                    JsonObject o = u.base();
                    o.addProperty("loginTime", u.lastLogin);
                    o.addProperty("greet", 0);
                    a.add(o);
                }
            }
            JsonObject o = ok();
            o.add("data", a);
            return o;
        });
        s.addRoute("api/appHomePage/getNewOnlineNum", r -> {
            User me = r.me();
            int n = 0;
            for (User u : r.state.users.values()) {
                if (u != me && u.online && u.gender != me.gender) {
                    n++;
                }
            }
            JsonObject o = ok();
            o.addProperty("num", n);
            return o;
        });
        s.addRoute("api/appHomePage/getGreetList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (JsonElement e : users(r, me, 0, true)) {
                JsonObject f = new JsonObject();
                f.add("userSimple", e);
                f.add("photos", new JsonArray());
                f.addProperty("isGreet", greeted(r.state, me.uid, e.getAsJsonObject().get("uid").getAsLong()) ? 1 : 0);
                a.add(f);
            }
            JsonObject o = ok();
            o.add("greetUserInfos", page(r, a));
            return o;
        });
        s.addRoute("api/index-discover/all", r -> {
            User me = r.me();
            JsonObject o = ok();
            o.add("list", page(r, users(r, me, 0, true)));
            return o;
        });
        s.addRoute("api/index-discover/chargeUserList", r -> {
            User me = r.me();
            JsonObject o = ok();
            o.add("userSimpleList", page(r, users(r, me, 0, true)));
            return o;
        });
        s.addRoute("api/relation/recommendList", r -> {
            User me = r.me();
            JsonObject o = ok();
            o.add("list", users(r, me, 0, true));
            // the guide to the face verification, for women who have not passed it (AuthGuideDialog)
            JsonArray notices = new JsonArray();
            if (me.gender == 2 && me.certifyState != 2) {
                JsonObject guide = new JsonObject();
                guide.addProperty("pic", r.server.getBaseUrl() + "static/auth_guide.png");
                notices.add(guide);
            }
            o.add("anchorNotices", notices);
            return o;
        });
        s.addRoute("api/banner/list", r -> {
            JsonObject o = ok();
            JsonArray a = new JsonArray();
            JsonObject b = new JsonObject();
            b.addProperty("imgUrl", r.server.getBaseUrl() + "static/banner1.png");
            b.addProperty("title", "新人福利");
            b.addProperty("url", "");
            b.addProperty("target", 0);
            a.add(b);
            o.add("banners", a);
            return o;
        });
        // ---- greetings ----
        s.addRoute("api/user/greet", r -> {
            User me = r.me();
            JsonElement uids = r.body.get("uids");
            int n = 0;
            if (uids != null && uids.isJsonArray()) {
                JsonObject refused = chargeGreetings(r.state, me, uids.getAsJsonArray().size());
                if (refused != null) {
                    return refused;
                }
                for (JsonElement e : uids.getAsJsonArray()) {
                    User t = r.state.users.get(e.getAsLong());
                    if (t != null && !r.state.blacks.contains(State.pair(t.uid, me.uid))) {
                        text(r.state, me, t, "你好呀，可以认识一下吗？");
                        n++;
                    }
                }
            }
            if (n == 0) {
                return fail(1, "请选择要打招呼的人");
            }
            return ok("打招呼成功");
        });
        s.addRoute("api/find/greet", SocialApi::greetOne);
        s.addRoute("api/find/getUserList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (JsonElement e : users(r, me, 0, true)) {
                JsonObject u = e.getAsJsonObject();
                JsonObject f = new JsonObject();
                f.add("uid", u.get("uid"));
                f.add("name", u.get("name"));
                f.add("head", u.get("head"));
                f.addProperty("isNew", 0);
                f.addProperty("callNum", 0);
                f.addProperty("hasGreet", greeted(r.state, me.uid, u.get("uid").getAsLong()) ? 1 : 0);
                a.add(f);
            }
            JsonObject o = ok();
            o.add("userList", page(r, a));
            o.add("list", page(r, a));
            return o;
        });
        s.addRoute("api/find/getInfo", r -> {
            User me = r.me();
            JsonObject o = ok();
            o.addProperty("greetDesc", "每天可以打招呼20次");
            o.addProperty("addNums", 0);
            o.addProperty("countDownTime", 0);
            o.addProperty("limitDesc", "");
            o.addProperty("nums", 20);
            return o;
        });
        s.addRoute("api/find/getGreetings", r -> {
            User me = r.me();
            JsonObject o = ok();
            JsonObject text = firstOf(r.state, me.uid, 3);
            JsonObject voice = firstOf(r.state, me.uid, 2);
            o.addProperty("msgStatus", text == null ? 0 : 1);
            o.addProperty("msgContent", text == null ? "" : text.get("content").getAsString());
            o.addProperty("voiceStatus", voice == null ? 0 : 1);
            o.addProperty("voiceUrl", voice == null ? "" : voice.get("content").getAsString());
            o.addProperty("second", voice == null ? 0 : voice.get("second").getAsInt());
            JsonObject def = defaultGreeting(r.state, me.uid);
            // -1 none chosen, 0 the text, 1 the voice
            o.addProperty("defaultWay", def == null ? -1 : def.get("type").getAsInt() == 2 ? 1 : 0);
            return o;
        });
        s.addRoute("api/find/saveGreetings", r -> {
            User me = r.me();
            String content = r.str("content", r.str("msgContent", "")).trim();
            if (content.isEmpty()) {
                return fail(1, "请输入招呼语");
            }
            // the say-hi editor keeps one text: the first one is replaced
            JsonObject text = firstOf(r.state, me.uid, 3);
            if (text != null) {
                text.addProperty("content", content);
            } else {
                addGreeting(r.state, me.uid, 3, "", content, 0);
            }
            return ok("保存成功");
        });
        s.addRoute("api/find/settingGreetings", r -> {
            User me = r.me();
            // 0 the text, 1 the voice (SayHiEditMainActivity)
            int way = r.integer("defaultWay", r.integer("type", 0));
            JsonObject g = firstOf(r.state, me.uid, way == 1 ? 2 : 3);
            if (g == null) {
                return fail(620, "请先设置招呼语");
            }
            r.state.defaultGreeting.put(me.uid, g.get("id").getAsLong());
            return ok("设置成功");
        });
        s.addRoute("api/find/deleteGreetings", SocialApi::deleteGreeting);
        s.addRoute("api/find/deleteVoiceGreetings", SocialApi::deleteGreeting);
        s.addRoute("api/find/getVoiceGreetings", r -> {
            User me = r.me();
            JsonObject o = ok();
            o.add("data", greetingsOf(r.state, me.uid, 2));
            return o;
        });
        s.addRoute("api/find/addVoiceGreetings", r -> {
            User me = r.me();
            String content = r.str("content", "");
            if (content.isEmpty()) {
                return fail(1, "请先录音");
            }
            addGreeting(r.state, me.uid, 2, r.str("name", "语音招呼"), content, r.integer("second", 0));
            return ok("上传成功，等待审核");
        });
        s.addRoute("api/find/updateName", r -> {
            User me = r.me();
            JsonObject g = greetingById(r.state, me.uid, r.lng("id"));
            if (g == null) {
                return fail(4, "招呼语不存在");
            }
            g.addProperty("name", r.str("name", ""));
            return ok("修改成功");
        });
        s.addRoute("api/find/sendVoiceGreetings", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            JsonObject g = greetingById(r.state, me.uid, r.lng("id"));
            if (g == null) {
                g = firstOf(r.state, me.uid, 2);
            }
            if (g == null) {
                return fail(620, "请先设置招呼语");
            }
            sendGreeting(r.state, me, t, g);
            return ok("发送成功");
        });
        s.addRoute("api/find/getGreetingList", r -> {
            User me = r.me();
            JsonObject o = ok();
            JsonObject d = new JsonObject();
            d.add("voiceGreetingList", greetingsOf(r.state, me.uid, 2));
            d.add("textGreetingList", greetingsOf(r.state, me.uid, 3));
            d.add("textGreetings", greetingsOf(r.state, me.uid, 3));
            o.add("data", d);
            return o;
        });
        s.addRoute("api/find/addTextGreeting", r -> {
            User me = r.me();
            String content = r.str("content", "").trim();
            if (content.isEmpty()) {
                return fail(1, "请输入招呼语");
            }
            if (greetingsOf(r.state, me.uid, 3).size() >= 3) {
                return fail(1, "最多添加3条文字招呼");
            }
            addGreeting(r.state, me.uid, 3, r.str("name", ""), content, 0);
            return ok("添加成功");
        });
        s.addRoute("api/find/setDefaultGreeting", r -> {
            User me = r.me();
            JsonObject g = greetingById(r.state, me.uid, r.lng("id"));
            if (g == null) {
                return fail(4, "招呼语不存在");
            }
            r.state.defaultGreeting.put(me.uid, g.get("id").getAsLong());
            return ok("设置成功");
        });
        s.addRoute("api/find/getGreetUserList", r -> {
            User me = r.me();
            JsonObject o = ok();
            JsonArray a = new JsonArray();
            for (JsonElement e : users(r, me, 0, true)) {
                if (!greeted(r.state, me.uid, e.getAsJsonObject().get("uid").getAsLong())) {
                    a.add(e);
                }
            }
            o.add("userList", a);
            return o;
        });
        s.addRoute("api/find/batchGreet", r -> {
            User me = r.me();
            JsonObject g = defaultGreeting(r.state, me.uid);
            if (g == null) {
                return fail(620, "请先设置招呼语");
            }
            JsonElement ids = r.body.has("uids") ? r.body.get("uids") : r.body.get("tids");
            int n = 0;
            if (ids != null) {
                for (String id : (ids.isJsonArray() ? ids.toString() : ids.getAsString())
                        .replace("[", "").replace("]", "").split(",")) {
                    id = id.trim().replace("\"", "");
                    User t = id.isEmpty() ? null : r.state.users.get(Long.parseLong(id));
                    if (t != null && t != me && !r.state.blacks.contains(State.pair(t.uid, me.uid))) {
                        sendGreeting(r.state, me, t, g);
                        n++;
                    }
                }
            }
            return ok("已向" + n + "人打招呼");
        });
        // ---- chat ----
        s.addRoute("api/chat/add", r -> {
            User me = r.me();
            User t = r.other("toUid", "tid");
            if (r.state.blacks.contains(State.pair(t.uid, me.uid))) {
                return fail(1, "对方已将你拉黑");
            }
            if (r.state.blacks.contains(State.pair(me.uid, t.uid))) {
                return fail(1, "你已将对方拉黑");
            }
            JsonObject o = ok();
            o.addProperty("msgToken", "T" + r.state.id());
            return o;
        });
        s.addRoute("api/chat/isNewChat", r -> {
            User me = r.me();
            User t = r.other("toUid", "tid");
            JsonObject o = ok();
            // true once either has written: the chat screen asks for a voice greeting while it is false
            o.addProperty("newChat", greeted(r.state, me.uid, t.uid) || greeted(r.state, t.uid, me.uid));
            return o;
        });
        s.addRoute("api/chat/getNoReplyChatList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (User u : r.state.users.values()) {
                if (u != me && greeted(r.state, u.uid, me.uid) && !greeted(r.state, me.uid, u.uid)) {
                    JsonObject f = new JsonObject();
                    f.addProperty("uid", u.uid);
                    f.addProperty("name", u.name);
                    f.addProperty("head", u.head);
                    a.add(f);
                }
            }
            // pages of pageSize, counted from pageNum 1
            int size = Math.max(1, r.integer("pageSize", 20));
            int from = (Math.max(1, r.integer("pageNum", 1)) - 1) * size;
            JsonArray pageOf = new JsonArray();
            for (int i = from; i < Math.min(a.size(), from + size); i++) {
                pageOf.add(a.get(i));
            }
            JsonObject o = ok();
            o.add("noReplyUserInfos", pageOf);
            return o;
        });
        // ---- reports ----
        s.addRoute("api/accusation/report", r -> {
            User me = r.me();
            User t = r.other("tid", "toUid");
            if (t == me) {
                return fail(1, "不能举报自己");
            }
            if (r.str("reason", "").trim().isEmpty()) {
                return fail(1, "请选择举报原因");
            }
            JsonObject rep = r.body.deepCopy();
            rep.addProperty("from", me.uid);
            rep.addProperty("to", t.uid);
            r.state.reports.add(rep);
            return ok("举报成功，我们会尽快处理");
        });
        s.addRoute("api/accusation/feedback", r -> {
            User me = r.me();
            if (r.str("suggestion", "").trim().isEmpty()) {
                return fail(1, "请输入反馈内容");
            }
            JsonObject f = r.body.deepCopy();
            f.addProperty("from", me.uid);
            r.state.feedbacks.add(f);
            return ok("反馈成功");
        });
    }

    // ---- helpers ----

    static JsonArray page(Req r, JsonArray all) {
        int page = r.integer("page", 0);
        if (page <= 0) {
            return all;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Other users that are not deleted nor blacked either way; gender 0 = opposite of me. */
    static JsonArray users(Req r, User me, int gender, boolean opposite) {
        JsonArray a = new JsonArray();
        int want = gender != 0 ? gender : (me.gender == 1 ? 2 : 1);
        for (User u : r.state.users.values()) {
            if (u == me || u.deleted || u.ask || u.forbid != null || u.gender != want) {
                continue;
            }
            if (r.state.blacks.contains(State.pair(me.uid, u.uid))
                    || r.state.blacks.contains(State.pair(u.uid, me.uid))) {
                continue;
            }
            a.add(u.base());
        }
        return a;
    }

    private static JsonObject relationList(Req r, boolean following) {
        User me = r.me();
        long who = r.has("tid") ? r.other("tid").uid : me.uid;
        JsonArray a = new JsonArray();
        for (String p : r.state.follows) {
            String[] ab = p.split(":");
            long a0 = Long.parseLong(ab[0]);
            long a1 = Long.parseLong(ab[1]);
            if ((following ? a0 : a1) == who) {
                User u = r.state.users.get(following ? a1 : a0);
                if (u != null && !u.deleted) {
                    JsonObject o = u.base();
                    o.addProperty("point", 0);
                    a.add(o);
                }
            }
        }
        JsonObject o = ok();
        o.add("list", page(r, a));
        return o;
    }

    private static JsonObject applyFriend(Req r) {
        User me = r.me();
        User t = r.other("tid", "toUid");
        if (t == me) {
            return fail(1, "不能添加自己");
        }
        if (r.state.blacks.contains(State.pair(t.uid, me.uid))) {
            return fail(1, "对方已将你拉黑");
        }
        String key = State.pair(Math.min(me.uid, t.uid), Math.max(me.uid, t.uid));
        Integer st = r.state.friends.get(key);
        if (st != null && st == 2) {
            return fail(1, "你们已经是好友了");
        }
        int price = AccountApi.systemConfig().get("addFriendPrice").getAsInt();
        if (me.gender == 1 && me.jewel < price) {
            return fail(600, "钻石不足");
        }
        // 1: the smaller uid applied, 3: the larger one did
        r.state.friends.put(key, me.uid < t.uid ? 1 : 3);
        r.state.friendApplies.remove(State.pair(me.uid, t.uid));
        r.state.friendApplies.put(State.pair(me.uid, t.uid), 0);
        r.state.command(t.uid, me.uid, "5001", "{\"uid\":" + me.uid + "}");
        JsonObject o = ok("好友申请已发送");
        o.addProperty("text", "好友申请已发送");
        return o;
    }

    private static JsonObject friends(Req r, boolean accepted) {
        User me = r.me();
        JsonArray a = new JsonArray();
        for (java.util.Map.Entry<String, Integer> e : r.state.friends.entrySet()) {
            String[] ab = e.getKey().split(":");
            long x = Long.parseLong(ab[0]);
            long y = Long.parseLong(ab[1]);
            if (x != me.uid && y != me.uid) {
                continue;
            }
            long other = x == me.uid ? y : x;
            long applicant = e.getValue() == 1 ? x : y;
            boolean show = accepted ? e.getValue() == 2 : (e.getValue() != 2 && applicant != me.uid);
            if (show) {
                User u = r.state.users.get(other);
                JsonObject f = new JsonObject();
                f.addProperty("uid", u.uid);
                f.addProperty("name", u.name);
                f.addProperty("head", u.head);
                f.addProperty("about", u.about);
                f.addProperty("age", u.age);
                f.addProperty("gender", u.gender);
                f.addProperty("status", u.online ? 0 : 2);
                f.addProperty("flag", accepted ? 1 : 0);
                f.addProperty("type", accepted ? 2 : 1);
                a.add(f);
            }
        }
        JsonObject o = ok();
        o.add("data", a);
        return o;
    }

    /** Records the answer (1 agreed, 2 refused) to a request made by applicant to target. */
    static void answerApply(State state, long applicant, long target, int flag) {
        if (state.friendApplies.containsKey(State.pair(applicant, target))) {
            state.friendApplies.put(State.pair(applicant, target), flag);
        }
    }

    static final String INTIMACY_HINT = "送礼物可以增加亲密度";

    static int guardPrice(int id) {
        return id == 1 ? 520 : id == 2 ? 1314 : 3344;
    }

    private static JsonObject guard(Req r, User me, User t, int type) {
        int price = guardPrice(type);
        if (me.jewel < price) {
            return fail(600, "钻石不足");
        }
        me.jewel -= price;
        t.score += price;
        r.state.bill(me.uid, 1, -price, "守护");
        long days = type == 1 ? 7 : type == 2 ? 30 : 90;
        r.state.guards.put(State.pair(me.uid, t.uid), System.currentTimeMillis() + days * 86400000L);
        JsonObject o = ok("守护成功");
        o.addProperty("result", "守护成功");
        return o;
    }

    static float intimacy(State state, long a, long b) {
        float sum = 0;
        for (JsonObject g : state.giftRecords) {
            long f = g.get("fromUid").getAsLong();
            long t = g.get("toUid").getAsLong();
            if ((f == a && t == b) || (f == b && t == a)) {
                sum += g.get("price").getAsInt() * g.get("num").getAsInt() / 10f;
            }
        }
        return sum;
    }

    /** Gifts received by uid, summed per gift (UserGiftInfo). */
    static JsonArray receivedGifts(State state, long uid) {
        java.util.Map<Integer, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject g : state.giftRecords) {
            if (g.get("toUid").getAsLong() == uid) {
                int code = g.get("giftCode").getAsInt();
                counts.put(code, (counts.containsKey(code) ? counts.get(code) : 0) + g.get("num").getAsInt());
            }
        }
        JsonArray a = new JsonArray();
        for (java.util.Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject gift = WalletApi.gift(e.getKey());
            if (gift != null) {
                gift.addProperty("num", e.getValue());
                gift.addProperty("count", e.getValue());
                a.add(gift);
            }
        }
        return a;
    }

    /** The user has sent a greeting or a message to tid. */
    static boolean greeted(State state, long uid, long tid) {
        return state.chats.contains(State.pair(uid, tid));
    }

    /** An IM text from me to t, recorded as a greeting. */
    static void text(State state, User me, User t, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("content", content);
        state.queue(String.valueOf(t.uid), String.valueOf(me.uid), String.valueOf(me.uid), 1,
                "RC:TxtMsg", c.toString());
        logGreet(state, me.uid, t.uid);
    }

    static void logGreet(State state, long uid, long tid) {
        state.chats.add(State.pair(uid, tid));
    }

    static void sendGreeting(State state, User me, User t, JsonObject g) {
        if (g.get("type").getAsInt() == 2) {
            JsonObject c = new JsonObject();
            c.addProperty("content", g.get("content").getAsString());
            c.addProperty("duration", g.get("second").getAsInt());
            state.queue(String.valueOf(t.uid), String.valueOf(me.uid), String.valueOf(me.uid), 1,
                    "RC:VcMsg", c.toString());
            logGreet(state, me.uid, t.uid);
        } else {
            text(state, me, t, g.get("content").getAsString());
        }
    }

    private static JsonObject greetOne(Req r) {
        User me = r.me();
        User t = r.other("tid", "toUid");
        if (r.state.blacks.contains(State.pair(t.uid, me.uid))) {
            return fail(1, "对方已将你拉黑");
        }
        JsonObject g = defaultGreeting(r.state, me.uid);
        if (g == null) {
            return fail(620, "请先设置招呼语");
        }
        JsonObject refused = chargeGreetings(r.state, me, 1);
        if (refused != null) {
            return refused;
        }
        sendGreeting(r.state, me, t, g);
        JsonObject o = ok("打招呼成功");
        o.addProperty("content", g.get("content").getAsString());
        o.addProperty("type", g.get("type").getAsInt() == 2 ? 2 : 1);
        o.addProperty("second", g.get("second").getAsInt());
        return o;
    }

    /** A man pays greetPrice diamonds a greeting (none while it is 0); null when paid. */
    static JsonObject chargeGreetings(State state, User me, int n) {
        int cost = me.gender == 1 ? state.greetPrice * n : 0;
        if (cost > me.jewel) {
            return fail(600, "余额不足");
        }
        if (cost > 0) {
            me.jewel -= cost;
            state.bill(me.uid, 1, -cost, "打招呼");
        }
        return null;
    }

    static JsonObject addGreeting(State state, long uid, int type, String name, String content, int second) {
        List<JsonObject> list = state.greetings.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            state.greetings.put(uid, list);
        }
        JsonObject g = new JsonObject();
        g.addProperty("id", state.id());
        g.addProperty("type", type);
        g.addProperty("name", name);
        g.addProperty("content", content);
        g.addProperty("second", second);
        // greetings are approved at once here (the app reads 0 as under review, 1 as approved)
        g.addProperty("auditStatus", 1);
        g.addProperty("isDefault", 0);
        list.add(g);
        if (!state.defaultGreeting.containsKey(uid)) {
            state.defaultGreeting.put(uid, g.get("id").getAsLong());
        }
        return g;
    }

    static JsonArray greetingsOf(State state, long uid, int type) {
        JsonArray a = new JsonArray();
        List<JsonObject> list = state.greetings.get(uid);
        Long def = state.defaultGreeting.get(uid);
        if (list != null) {
            for (JsonObject g : list) {
                if (g.get("type").getAsInt() == type) {
                    JsonObject c = g.deepCopy();
                    c.addProperty("isDefault", def != null && def == g.get("id").getAsLong() ? 1 : 0);
                    a.add(c);
                }
            }
        }
        return a;
    }

    static JsonObject greetingById(State state, long uid, long id) {
        List<JsonObject> list = state.greetings.get(uid);
        if (list != null) {
            for (JsonObject g : list) {
                if (g.get("id").getAsLong() == id) {
                    return g;
                }
            }
        }
        return null;
    }

    static JsonObject firstOf(State state, long uid, int type) {
        JsonArray a = greetingsOf(state, uid, type);
        return a.size() == 0 ? null : greetingById(state, uid, a.get(0).getAsJsonObject().get("id").getAsLong());
    }

    static JsonObject defaultGreeting(State state, long uid) {
        Long id = state.defaultGreeting.get(uid);
        return id == null ? null : greetingById(state, uid, id);
    }

    private static JsonObject deleteGreeting(Req r) {
        User me = r.me();
        List<JsonObject> list = r.state.greetings.get(me.uid);
        long id = r.lng("id");
        // without an id, the say-hi editor's one greeting of the type (0 text, 1 voice)
        if (id == 0 && r.has("type")) {
            JsonObject g = firstOf(r.state, me.uid, r.integer("type", 0) == 1 ? 2 : 3);
            id = g == null ? 0 : g.get("id").getAsLong();
        }
        if (list != null) {
            for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                if (it.next().get("id").getAsLong() == id) {
                    it.remove();
                    Long def = r.state.defaultGreeting.get(me.uid);
                    if (def != null && def == id) {
                        r.state.defaultGreeting.remove(me.uid);
                        if (!list.isEmpty()) {
                            r.state.defaultGreeting.put(me.uid, list.get(0).get("id").getAsLong());
                        }
                    }
                    return ok("删除成功");
                }
            }
        }
        return fail(4, "招呼语不存在");
    }
}
