// Part of the server stand-in (see StubServer): gifts, wishes, recharge orders (created unpaid: only
// StubServer.markPaid pays one), bills, withdrawals, tasks and rewards.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.ok;

public class WalletApi {
    /** code, name, price in diamonds */
    static final Object[][] GIFTS = {
            {1, "玫瑰", 1}, {2, "棒棒糖", 10}, {3, "爱心", 52}, {4, "跑车", 520}, {5, "城堡", 1314}};
    /** code, diamonds, price in yuan (fen) */
    static final int[][] CATALOG = {{1, 60, 600}, {2, 300, 3000}, {3, 980, 9800}, {4, 2980, 29800}};
    static final int DAILY_SIGN_IN = 10;
    static final int EVERYDAY_GIFT = 3;
    static final int COME_BACK_AWARD = 50;
    static final int SHARE_REWARD = 20;
    /** Withdrawal amounts offered (yuan), each paid with SCORE_PER_YUAN income points a yuan. */
    static final int[] WITHDRAW_AMOUNTS = {100, 500, 1000};
    static final int SCORE_PER_YUAN = 10;

    static JsonObject gift(int code) {
        for (Object[] g : GIFTS) {
            if ((int) g[0] == code) {
                JsonObject o = new JsonObject();
                o.addProperty("giftCode", code);
                o.addProperty("giftName", (String) g[1]);
                o.addProperty("price", (int) g[2]);
                o.addProperty("priceStr", g[2] + "钻石");
                o.addProperty("moneyValue", (int) g[2]);
                o.addProperty("giftIcon", "gift/" + code + ".png");
                o.addProperty("gifUrl", "");
                o.addProperty("giftType", 0);
                o.addProperty("type", 0);
                o.addProperty("exp", (int) g[2]);
                o.addProperty("unit", "个");
                return o;
            }
        }
        return null;
    }

    static void register(StubServer s) {
        s.addRoute("api/gift/list", r -> {
            User me = r.me();
            JsonArray list = new JsonArray();
            for (Object[] g : GIFTS) {
                list.add(gift((int) g[0]));
            }
            JsonArray pack = new JsonArray();
            Map<Integer, Integer> bp = r.state.backpacks.get(me.uid);
            if (bp != null) {
                for (Map.Entry<Integer, Integer> e : bp.entrySet()) {
                    if (e.getValue() > 0) {
                        JsonObject g = gift(e.getKey());
                        g.addProperty("num", e.getValue());
                        pack.add(g);
                    }
                }
            }
            JsonObject o = ok();
            o.add("list", list);
            o.add("backpackList", pack);
            o.addProperty("intimacyRate", 0.1);
            o.addProperty("balance", me.jewel);
            return o;
        });
        s.addRoute("api/gift/user/send", r -> sendGift(r, false));
        s.addRoute("api/gift/call/send", r -> sendGift(r, false));
        s.addRoute("api/gift/backpack/send", r -> sendGift(r, true));
        s.addRoute("api/gift/setAnonymityGift", r -> ok());
        s.addRoute("api/gift/getSendGiftRemind", r -> {
            r.me();
            JsonObject o = ok();
            o.addProperty("remind", 1);
            return o;
        });
        s.addRoute("api/gift/giveEverydayGift", r -> {
            User me = r.me();
            if (me.everydayGiftTaken) {
                return fail(1, "今天已经领取过了");
            }
            me.everydayGiftTaken = true;
            Map<Integer, Integer> bp = backpack(r.state, me.uid);
            bp.put(1, (bp.containsKey(1) ? bp.get(1) : 0) + EVERYDAY_GIFT);
            JsonObject o = ok("领取成功");
            JsonObject d = new JsonObject();
            d.add("giftName", gift(1).get("giftName"));
            d.addProperty("giftNum", EVERYDAY_GIFT);
            d.add("giftImg", gift(1).get("giftIcon"));
            o.add("data", d);
            return o;
        });
        s.addRoute("api/user/comeBackAward", r -> {
            User me = r.me();
            if (me.comeBackAwardTaken) {
                return fail(1, "请勿重复领取");
            }
            if (!me.comeBackDue) {
                return fail(1, "暂无回归奖励");
            }
            me.comeBackAwardTaken = true;
            me.comeBackDue = false;
            me.jewel += COME_BACK_AWARD;
            r.state.bill(me.uid, 1, COME_BACK_AWARD, "回归奖励");
            JsonObject o = ok("领取成功");
            o.addProperty("jewel", COME_BACK_AWARD);
            return o;
        });
        s.addRoute("api/gift/getLoveTop", r -> {
            JsonObject o = ok();
            JsonObject top = new JsonObject();
            top.addProperty("hint", "今日礼物榜");
            JsonObject last = lastGift(r.state);
            // the wall's top slot is there even before the first gift
            top.add("sendGiftMsgInfo", last != null ? last : new JsonObject());
            o.add("data", top);
            return o;
        });
        s.addRoute("api/gift/getLoveList", r -> {
            JsonArray a = new JsonArray();
            for (int i = r.state.giftRecords.size() - 1; i >= 0; i--) {
                a.add(giftMessage(r.state, r.state.giftRecords.get(i)));
            }
            JsonObject o = ok();
            o.add("data", SocialApi.page(r, a));
            return o;
        });
        s.addRoute("api/gift/getIncomeTop", r -> {
            // income (gifts, calls, wishes) over the period of topType: 1 the last day, 0 the last
            // 7 days, 2 the last 30 days
            int topType = r.integer("topType", 0);
            long since = System.currentTimeMillis() - (topType == 1 ? 1 : topType == 2 ? 30 : 7) * 86400000L;
            Map<Long, Integer> income = new HashMap<>();
            for (JsonObject b : r.state.bills) {
                if (b.get("type").getAsInt() == 2 && b.get("value").getAsInt() > 0
                        && b.get("time").getAsLong() >= since) {
                    long uid = b.get("uid").getAsLong();
                    income.put(uid, (income.containsKey(uid) ? income.get(uid) : 0) + b.get("value").getAsInt());
                }
            }
            List<Long> ranked = new ArrayList<>(income.keySet());
            ranked.sort((a, b) -> income.get(b) - income.get(a));
            JsonArray a = new JsonArray();
            for (long uid : ranked) {
                User u = r.state.users.get(uid);
                if (u != null && !u.deleted) {
                    JsonObject o = u.base();
                    o.addProperty("income", income.get(uid));
                    a.add(o);
                }
            }
            JsonObject o = ok();
            o.add("data", a);
            return o;
        });
        s.addRoute("api/gift/getTVList", r -> {
            JsonArray a = new JsonArray();
            for (int i = r.state.giftRecords.size() - 1; i >= 0 && a.size() < 20; i--) {
                JsonObject g = r.state.giftRecords.get(i);
                if (g.get("price").getAsInt() * g.get("num").getAsInt() >= 520) {
                    User f = r.state.users.get(g.get("fromUid").getAsLong());
                    User t = r.state.users.get(g.get("toUid").getAsLong());
                    JsonObject tv = new JsonObject();
                    tv.addProperty("name", f.name);
                    tv.addProperty("head", f.head);
                    tv.addProperty("toName", t.name);
                    JsonObject gift = gift(g.get("giftCode").getAsInt());
                    tv.add("giftName", gift.get("giftName"));
                    tv.add("giftIcon", gift.get("giftIcon"));
                    tv.addProperty("giftNum", g.get("num").getAsInt());
                    tv.addProperty("type", 0);
                    a.add(tv);
                }
            }
            JsonObject o = ok();
            o.add("data", a);
            return o;
        });
        s.addRoute("api/user/gift/list", r -> {
            User me = r.me();
            long uid = r.has("tid") ? r.other("tid").uid : me.uid;
            JsonArray a = new JsonArray();
            for (com.google.gson.JsonElement e : SocialApi.receivedGifts(r.state, uid)) {
                JsonObject g = e.getAsJsonObject();
                JsonObject u = new JsonObject();
                u.add("giftName", g.get("giftName"));
                u.add("giftIcon", g.get("giftIcon"));
                u.add("giftNum", g.get("num"));
                a.add(u);
            }
            JsonObject o = ok();
            o.add("giftList", a);
            return o;
        });
        s.addRoute("api/gift/call/records", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (JsonObject g : r.state.giftRecords) {
                if (g.has("callId") && g.get("callId").getAsLong() == r.lng("callId")
                        && (g.get("toUid").getAsLong() == me.uid || g.get("fromUid").getAsLong() == me.uid)) {
                    JsonObject gift = gift(g.get("giftCode").getAsInt());
                    JsonObject c = new JsonObject();
                    c.add("callId", g.get("callId"));
                    c.add("giftIcon", gift.get("giftIcon"));
                    c.add("giftName", gift.get("giftName"));
                    c.add("giftNum", g.get("num"));
                    c.addProperty("score", g.get("price").getAsInt() * g.get("num").getAsInt());
                    c.add("time", g.get("time"));
                    a.add(c);
                }
            }
            JsonObject o = ok();
            o.add("list", a);
            return o;
        });
        // ---- wishes ----
        s.addRoute("api/user/getWishGifts", r -> {
            r.me();
            JsonArray a = new JsonArray();
            for (Object[] g : GIFTS) {
                JsonObject w = new JsonObject();
                w.addProperty("giftCode", (int) g[0]);
                w.addProperty("giftName", (String) g[1]);
                w.addProperty("name", (String) g[1]);
                w.addProperty("iconUrl", "gift/" + g[0] + ".png");
                w.addProperty("expensePrice", (int) g[2]);
                a.add(w);
            }
            JsonObject o = ok();
            o.add("list", a);
            return o;
        });
        s.addRoute("api/user/addWish", r -> {
            User me = r.me();
            List<JsonObject> wishes = wishes(r.state, me.uid);
            JsonObject res = new JsonObject();
            JsonObject gift = gift(r.integer("giftCode", 0));
            int num = r.integer("giftNum", 1);
            if (gift == null || num <= 0) {
                res.addProperty("state", 1);
                res.addProperty("msg", "请选择心愿礼物");
            } else if (wishes.size() >= 3) {
                res.addProperty("state", 2);
                res.addProperty("msg", "最多设置3个心愿");
            } else {
                JsonObject w = new JsonObject();
                w.addProperty("wishId", r.state.id());
                w.add("giftCode", gift.get("giftCode"));
                w.add("giftName", gift.get("giftName"));
                w.add("name", gift.get("giftName"));
                w.add("iconUrl", gift.get("giftIcon"));
                w.addProperty("giftNum", num);
                w.addProperty("giveNum", 0);
                w.add("expensePrice", gift.get("price"));
                w.addProperty("state", 0);
                wishes.add(w);
                res.addProperty("state", 0);
                res.addProperty("msg", "心愿添加成功");
            }
            JsonObject o = ok();
            o.addProperty("data", res.toString());
            return o;
        });
        s.addRoute("api/user/checkOwnWish", r -> {
            User me = r.me();
            long uid = r.has("toUid") ? r.other("toUid").uid : me.uid;
            return wishReply(r.state, uid);
        });
        s.addRoute("api/user/checkUserWish", r -> {
            r.me();
            return wishReply(r.state, r.other("toUid", "tid").uid);
        });
        s.addRoute("api/user/wishPopup", r -> {
            User me = r.me();
            // the wish wall is offered (state 1) to a user who has no wish yet
            JsonObject d = new JsonObject();
            d.addProperty("state", wishes(r.state, me.uid).isEmpty() ? 1 : 0);
            JsonObject o = ok();
            o.add("data", d);
            return o;
        });
        s.addRoute("api/user/implementWish", r -> {
            User me = r.me();
            User t = r.other("toUid", "tid");
            JsonObject wish = null;
            for (JsonObject w : wishes(r.state, t.uid)) {
                if (w.get("wishId").getAsLong() == r.lng("wishId")) {
                    wish = w;
                }
            }
            JsonObject res = new JsonObject();
            int num = Math.max(1, r.integer("giveNum", 1));
            if (wish == null) {
                res.addProperty("state", 1);
                res.addProperty("msg", "心愿不存在");
            } else {
                int cost = wish.get("expensePrice").getAsInt() * num;
                if (me.jewel < cost) {
                    return fail(600, "钻石不足");
                }
                me.jewel -= cost;
                t.score += cost;
                r.state.bill(me.uid, 1, -cost, "助力心愿");
                r.state.bill(t.uid, 2, cost, "心愿收益");
                recordGift(r.state, me.uid, t.uid, wish.get("giftCode").getAsInt(), num, 0);
                int given = wish.get("giveNum").getAsInt() + num;
                wish.addProperty("giveNum", given);
                if (given >= wish.get("giftNum").getAsInt()) {
                    wish.addProperty("state", 1);
                }
                res.addProperty("state", 2);
                res.addProperty("msg", "赠送成功");
            }
            JsonObject o = ok();
            o.add("data", res);
            o.addProperty("balance", me.jewel);
            return o;
        });
        // ---- recharge ----
        s.addRoute("api/charge/getCatalogList", r -> {
            User me = r.me();
            JsonObject o = ok();
            JsonArray catalogs = new JsonArray();
            for (int[] c : CATALOG) {
                catalogs.add(catalog(c));
            }
            o.add("catalogs", catalogs);
            o.add("specialCatalogs", new JsonArray());
            o.addProperty("jewel", me.jewel);
            o.addProperty("freeJewel", 0);
            o.addProperty("officialPayStatus", 1);
            return o;
        });
        s.addRoute("api/charge/getDiscountsList", r -> {
            r.me();
            JsonObject o = ok();
            o.add("catalogs", new JsonArray());
            o.addProperty("jewel", 0);
            return o;
        });
        s.addRoute("api/charge/getPreOrderH5", r -> preOrder(r, "h5"));
        s.addRoute("api/charge/getPreOrder", r -> preOrder(r, "app"));
        s.addRoute("api/charge/getPreOrderMiniApp", r -> {
            JsonObject o = preOrder(r, "mini");
            if (o.get("state").getAsBoolean()) {
                JsonObject join = new JsonObject();
                join.addProperty("original_id", "gh_pay");
                join.add("orderId", o.get("orderId"));
                o.addProperty("joinPay", join.toString());
            }
            return o;
        });
        // ---- bills and withdrawals ----
        s.addRoute("api/trade/getRecords", r -> {
            User me = r.me();
            JsonObject o = ok();
            o.add("records", SocialApi.page(r, diamondBills(r.state, me.uid, r.integer("tradeType", 0) == 0)));
            return o;
        });
        s.addRoute("api/trade/getMonthlyBills", r -> {
            User me = r.me();
            int billType = r.integer("billType", 0);
            int month = r.integer("monthInt", 0);
            JsonArray a = billType == 0 || billType == 2 || billType == 4 ? withdrawBills(r.state, me.uid, month)
                    : billType == 1 ? incomeBills(r.state, me.uid, month)
                    : billType == 3 ? giftBills(r.state, me.uid, month)
                    : new JsonArray();
            double total = 0;
            for (com.google.gson.JsonElement e : a) {
                total += e.getAsJsonObject().get("cost").getAsDouble();
            }
            JsonObject o = ok();
            o.addProperty("totalValue", total);
            o.add("records", SocialApi.page(r, a));
            return o;
        });
        s.addRoute("api/trade/getTotalBills", r -> {
            User me = r.me();
            JsonArray a = bills(r.state, me.uid, r.integer("type", 2));
            int total = 0;
            for (com.google.gson.JsonElement e : a) {
                total += e.getAsJsonObject().get("cost").getAsInt();
            }
            Calendar c = Calendar.getInstance();
            JsonObject month = new JsonObject();
            month.addProperty("monthStr", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1));
            month.addProperty("monthInt", c.get(Calendar.MONTH) + 1);
            month.addProperty("totalValue", total);
            month.addProperty("totalRedpacketAmt", 0);
            JsonArray months = new JsonArray();
            months.add(month);
            JsonObject info = new JsonObject();
            info.addProperty("totalValue", total);
            info.addProperty("totalRedpacketAmt", 0);
            info.add("records", months);
            JsonObject o = ok();
            o.add("billInfo", info);
            return o;
        });
        s.addRoute("api/trade/getBaseInfo", r -> {
            User me = r.me();
            JsonObject o = ok();
            JsonObject info = new JsonObject();
            int live = 0;
            int gifts = 0;
            int week = 0;
            long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            for (JsonObject b : r.state.bills) {
                if (b.get("uid").getAsLong() != me.uid || b.get("type").getAsInt() != 2
                        || b.get("value").getAsInt() <= 0) {
                    continue;
                }
                int v = b.get("value").getAsInt();
                if ("通话收益".equals(b.get("desc").getAsString())) {
                    live += v;
                } else {
                    gifts += v;
                }
                if (b.get("time").getAsLong() >= weekAgo) {
                    week += v;
                }
            }
            info.addProperty("weekScore", week);
            info.addProperty("giftScore", gifts);
            info.addProperty("liveScore", live);
            info.addProperty("redpacketAmt", 0);
            info.addProperty("inviteSwitch", 1);
            o.add("baseWithdrawInfo", info);
            o.addProperty("ruleUrl", r.server.getBaseUrl() + "withdraw/rule");
            o.addProperty("withdrawUrl", r.server.getBaseUrl() + "withdraw/page?uid=" + me.uid);
            // without an ID check the withdraw button leads to it first (IDCardAuthActivity)
            o.addProperty("skipType", me.idCard == null ? 1 : 0);
            return o;
        });
        s.addRoute("api/withdraw/getBaseInfo", WalletApi::withdrawInfo);
        s.addRoute("api/withdraw/handleWithdraw", WalletApi::withdraw);
        // the ID check (IDCardAuthActivity: name, certificationId, phoneNumber, front, back) and
        // the payee account (BindAccountActivity: name, certificationId, account) share this path
        s.addRoute("api/withdraw/certification", r -> {
            User me = r.me();
            String name = r.str("name", "").trim();
            String id = r.str("certificationId", "").trim();
            if (name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
                return fail(1, "请填写正确的姓名和身份证号");
            }
            String number = r.str("phoneNumber", "").trim();
            if (r.has("phoneNumber") && !number.matches("1\\d{10}")) {
                return fail(1, "请输入正确的手机号码");
            }
            String account = r.str("account", "").trim();
            if (r.has("account") && account.isEmpty()) {
                return fail(1, "请输入收款账号");
            }
            me.realName = name;
            me.idCard = id;
            if (r.has("phoneNumber")) {
                me.certNumber = number;
                me.idFront = r.str("front");
                me.idBack = r.str("back");
            }
            if (r.has("account")) {
                me.payAccount = account;
            }
            return ok("提交成功");
        });
        s.addRoute("api/withdraw/getCertification", r -> {
            User me = r.me();
            JsonObject o = ok();
            if (me.idCard != null) {
                JsonObject data = new JsonObject();
                data.addProperty("name", me.realName);
                data.addProperty("identity", me.idCard);
                data.addProperty("number", me.certNumber == null ? "" : me.certNumber);
                o.add("data", data);
            }
            return o;
        });
        // ---- tasks and rewards ----
        s.addRoute("api/task/getNewSignInTaskList", r -> {
            User me = r.me();
            // finishState: 2 signed, 1 today's day to sign, 3 not yet due
            int streak = streak(me);
            boolean signed = signedToday(me);
            JsonArray a = new JsonArray();
            for (int day = 1; day <= 7; day++) {
                JsonObject t = new JsonObject();
                t.addProperty("id", day);
                t.addProperty("description", "第" + day + "天");
                t.addProperty("balance", DAILY_SIGN_IN * day);
                t.addProperty("finishState", day <= streak ? 2 : day == streak + 1 && !signed ? 1 : 3);
                a.add(t);
            }
            JsonObject o = ok();
            o.add("taskInfos", a);
            o.addProperty("signed", signed);
            return o;
        });
        s.addRoute("api/task/signInNew", r -> {
            User me = r.me();
            if (signedToday(me)) {
                return fail(1, "今天已经签到过了");
            }
            int day = streak(me) + 1;
            if (r.has("id") && r.lng("id") != day) {
                return fail(1, "时间未到");
            }
            me.signInDays = day;
            me.lastSignIn = System.currentTimeMillis();
            int reward = DAILY_SIGN_IN * day;
            me.jewel += reward;
            r.state.bill(me.uid, 1, reward, "签到奖励");
            JsonObject o = ok("签到成功，获得" + reward + "钻石");
            o.addProperty("jewel", reward);
            return o;
        });
        s.addRoute("api/task/getTaskList", r -> {
            User me = r.me();
            JsonArray a = new JsonArray();
            for (int id = 1; id <= 2; id++) {
                a.add(task(r.state, me, id));
            }
            JsonObject o = ok();
            o.add("taskInfos", a);
            return o;
        });
        s.addRoute("api/task/updateTask", r -> {
            User me = r.me();
            JsonObject t = task(r.state, me, r.integer("id", 0));
            if (t == null) {
                return fail(4, "任务不存在");
            }
            if (t.get("finishState").getAsInt() == 2) {
                return fail(1, "已领取过该奖励");
            }
            if (t.get("finishState").getAsInt() == 0) {
                return fail(1, "任务未完成");
            }
            int reward = t.get("balance").getAsInt();
            me.jewel += reward;
            r.state.bill(me.uid, 1, reward, "任务奖励");
            r.state.taskClaims.add(me.uid + ":" + t.get("id").getAsInt() + ":" + today());
            return ok("领取奖励成功");
        });
        s.addRoute("api/treasurebox/getTreasureBoxList", r -> {
            JsonObject o = ok();
            o.add("list", new JsonArray());
            return o;
        });
        s.addRoute("api/share/getInfo", r -> {
            User me = r.me();
            JsonObject o = ok();
            o.addProperty("title", "一起来聊天");
            o.addProperty("description", "邀请码 " + me.inviteCode);
            o.addProperty("img", "");
            o.addProperty("link", r.server.getBaseUrl() + "share/" + me.inviteCode);
            return o;
        });
        s.addRoute("api/share/success", r -> {
            User me = r.me();
            if (r.str("shareCode", "").trim().isEmpty()) {
                return fail(1, "分享参数错误");
            }
            // one reward a day: a later share that day is recorded without one
            JsonObject o = ok();
            if (sameDay(me.lastShareReward)) {
                return o;
            }
            me.lastShareReward = System.currentTimeMillis();
            me.jewel += SHARE_REWARD;
            r.state.bill(me.uid, 1, SHARE_REWARD, "分享奖励");
            JsonObject reward = new JsonObject();
            reward.addProperty("jewel", SHARE_REWARD);
            reward.addProperty("type", 1);
            o.addProperty("rewardInfo", reward.toString());
            return o;
        });
    }

    // ---- helpers ----

    static Map<Integer, Integer> backpack(State state, long uid) {
        Map<Integer, Integer> bp = state.backpacks.get(uid);
        if (bp == null) {
            bp = new java.util.LinkedHashMap<>();
            state.backpacks.put(uid, bp);
        }
        return bp;
    }

    static void recordGift(State state, long from, long to, int code, int num, long callId) {
        JsonObject g = new JsonObject();
        g.addProperty("fromUid", from);
        g.addProperty("toUid", to);
        g.addProperty("giftCode", code);
        g.addProperty("num", num);
        g.addProperty("price", gift(code).get("price").getAsInt());
        g.addProperty("time", System.currentTimeMillis());
        if (callId != 0) {
            g.addProperty("callId", callId);
        }
        state.giftRecords.add(g);
    }

    private static JsonObject sendGift(Req r, boolean fromBackpack) {
        User me = r.me();
        User t = r.other("toUid", "tid");
        if (t == me) {
            return fail(1, "不能给自己送礼物");
        }
        JsonObject gift = gift(r.integer("giftCode", 0));
        if (gift == null) {
            return fail(4, "礼物不存在");
        }
        int num = Math.max(1, r.integer("giftNum", 1));
        int cost = gift.get("price").getAsInt() * num;
        if (fromBackpack) {
            Map<Integer, Integer> bp = backpack(r.state, me.uid);
            int have = bp.containsKey(gift.get("giftCode").getAsInt()) ? bp.get(gift.get("giftCode").getAsInt()) : 0;
            if (have < num) {
                return fail(1, "背包礼物不足");
            }
            bp.put(gift.get("giftCode").getAsInt(), have - num);
        } else {
            if (me.jewel < cost) {
                return fail(600, "钻石不足，请充值");
            }
            me.jewel -= cost;
            r.state.bill(me.uid, 1, -cost, "送礼物");
        }
        t.score += cost;
        r.state.bill(t.uid, 2, cost, "礼物收益");
        long callId = r.has("callId") ? r.lng("callId") : 0;
        // the sender's app tells the receiver with its own IM gift message (APP:GifMsg); the
        // command 6002 is the app's violation notice, not a gift
        recordGift(r.state, me.uid, t.uid, gift.get("giftCode").getAsInt(), num, callId);
        JsonObject o = ok("赠送成功");
        o.addProperty("balance", me.jewel);
        JsonObject detail = new JsonObject();
        detail.addProperty("exp", cost);
        o.add("detail", detail);
        return o;
    }

    static JsonObject giftMessage(State state, JsonObject g) {
        User f = state.users.get(g.get("fromUid").getAsLong());
        User t = state.users.get(g.get("toUid").getAsLong());
        JsonObject gift = gift(g.get("giftCode").getAsInt());
        JsonObject m = new JsonObject();
        m.addProperty("fromUserName", f.name);
        m.addProperty("fromUserHead", f.head);
        m.addProperty("toUserName", t.name);
        m.addProperty("toUserHead", t.head);
        m.add("giftName", gift.get("giftName"));
        m.add("giftImage", gift.get("giftIcon"));
        m.addProperty("createTime", String.valueOf(g.get("time").getAsLong()));
        m.addProperty("time", new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA)
                .format(new java.util.Date(g.get("time").getAsLong())));
        return m;
    }

    static JsonObject lastGift(State state) {
        if (state.giftRecords.isEmpty()) {
            return null;
        }
        return giftMessage(state, state.giftRecords.get(state.giftRecords.size() - 1));
    }

    static List<JsonObject> wishes(State state, long uid) {
        List<JsonObject> w = state.wishes.get(uid);
        if (w == null) {
            w = new ArrayList<>();
            state.wishes.put(uid, w);
        }
        return w;
    }

    private static JsonObject wishReply(State state, long uid) {
        JsonObject res = new JsonObject();
        JsonArray a = new JsonArray();
        for (JsonObject w : wishes(state, uid)) {
            a.add(w);
        }
        // states 1-3 are notices the app shows instead of the list; 0 is the list
        res.addProperty("state", 0);
        res.add("userWish", a);
        JsonObject o = ok();
        o.addProperty("data", res.toString());
        return o;
    }

    static JsonObject catalog(int[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("code", c[0]);
        o.addProperty("name", c[1] + "钻石");
        o.addProperty("price", c[2] / 100);
        o.addProperty("jewel", c[1]);
        o.addProperty("awardExtra", 0);
        return o;
    }

    private static JsonObject preOrder(Req r, String kind) {
        User me = r.me();
        int code = r.integer("code", 0);
        int[] item = null;
        for (int[] c : CATALOG) {
            if (c[0] == code) {
                item = c;
            }
        }
        if (item == null) {
            return fail(4, "充值项不存在");
        }
        String orderId = "O" + r.state.id() + "-" + me.uid;
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", me.uid);
        order.addProperty("code", code);
        order.addProperty("jewel", item[1]);
        order.addProperty("amount", item[2]);
        order.addProperty("kind", kind);
        order.addProperty("chargeType", r.integer("chargeType", 0));
        order.addProperty("paid", false);
        r.state.orders.put(orderId, order);
        JsonObject o = ok();
        o.addProperty("orderId", orderId);
        o.addProperty("payUrl", r.server.getBaseUrl() + "pay/" + orderId);
        o.addProperty("payReferer", r.server.getBaseUrl());
        return o;
    }

    /** Credits a created, unpaid order; only a test calls this (StubServer.markPaid). */
    static boolean pay(State state, String orderId) {
        JsonObject order = state.orders.get(orderId);
        if (order == null || order.get("paid").getAsBoolean()) {
            return false;
        }
        order.addProperty("paid", true);
        User u = state.users.get(order.get("uid").getAsLong());
        int jewel = order.get("jewel").getAsInt();
        u.jewel += jewel;
        state.bill(u.uid, 1, jewel, "充值");
        JsonObject data = new JsonObject();
        data.addProperty("jewel", u.jewel);
        state.command(u.uid, 10001, "6001", data.toString());
        return true;
    }

    /** type 1 diamonds, 2 income */
    static JsonArray bills(State state, long uid, int type) {
        JsonArray a = new JsonArray();
        for (int i = state.bills.size() - 1; i >= 0; i--) {
            JsonObject b = state.bills.get(i);
            if (b.get("uid").getAsLong() == uid && b.get("type").getAsInt() == type) {
                JsonObject o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("desc", b.get("desc"));
                o.add("cost", b.get("value"));
                o.addProperty("tradeTime", String.valueOf(b.get("time").getAsLong()));
                o.addProperty("icon", "");
                o.addProperty("auditFlag", 0);
                o.addProperty("remark", "");
                o.addProperty("redpacketAmt", 0);
                a.add(o);
            }
        }
        return a;
    }

    private static JsonObject withdrawInfo(Req r) {
        User me = r.me();
        JsonObject info = new JsonObject();
        info.addProperty("name", me.realName == null ? "" : me.realName);
        info.addProperty("alipay", me.payAccount == null ? "" : me.payAccount);
        info.addProperty("bank", "");
        info.addProperty("openingBank", "");
        info.addProperty("remainAmt", me.score / SCORE_PER_YUAN);
        info.addProperty("remainScore", me.score);
        info.addProperty("remainGold", me.score);
        info.addProperty("phone", me.phone == null ? "" : me.phone);
        info.addProperty("certificationId", me.idCard == null ? "" : me.idCard);
        info.addProperty("serviceCharge", 0);
        info.addProperty("currentWithDrawCount", countWithdrawals(r.state, me.uid));
        JsonArray ratios = new JsonArray();
        for (int i = 0; i < WITHDRAW_AMOUNTS.length; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("id", i + 1);
            w.addProperty("score", WITHDRAW_AMOUNTS[i] * SCORE_PER_YUAN);
            w.addProperty("money", WITHDRAW_AMOUNTS[i]);
            ratios.add(w);
        }
        JsonObject o = ok();
        o.add("baseWithdrawInfo", info);
        o.add("withdrawalRatios", ratios);
        return o;
    }

    private static int countWithdrawals(State state, long uid) {
        int n = 0;
        for (JsonObject w : state.withdrawals) {
            if (w.get("uid").getAsLong() == uid) {
                n++;
            }
        }
        return n;
    }

    /** handleWithdrawUrl: withdrawAmt (yuan) must be one of WITHDRAW_AMOUNTS, paid in points. */
    private static JsonObject withdraw(Req r) {
        User me = r.me();
        if (me.payAccount == null) {
            return fail(1, "请先绑定收款账号");
        }
        if (me.idCard == null) {
            return fail(1, "请先完成实名认证");
        }
        int money = r.integer("withdrawAmt", 0);
        boolean offered = false;
        for (int a : WITHDRAW_AMOUNTS) {
            offered |= a == money;
        }
        if (!offered) {
            return fail(1, "提现金额不正确");
        }
        int score = money * SCORE_PER_YUAN;
        if (me.score < score) {
            return fail(600, "魅力值不足");
        }
        me.score -= score;
        r.state.bill(me.uid, 2, -score, "提现");
        JsonObject w = new JsonObject();
        w.addProperty("id", r.state.id());
        w.addProperty("uid", me.uid);
        w.addProperty("score", score);
        w.addProperty("money", money);
        w.addProperty("bankType", r.str("bankType", "ALIPAY"));
        w.addProperty("account", me.payAccount);
        w.addProperty("time", System.currentTimeMillis());
        w.addProperty("status", 0);
        r.state.withdrawals.add(w);
        return ok("提现申请已提交");
    }

    private static boolean inMonth(long time, int month) {
        if (month <= 0) {
            return true;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.MONTH) + 1 == month;
    }

    private static JsonObject billInfo(long id, String desc, int cost, long time, String icon, String remark,
                                       int auditFlag) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("desc", desc);
        o.addProperty("cost", cost);
        o.addProperty("tradeTime", time);
        o.addProperty("icon", icon);
        o.addProperty("auditFlag", auditFlag);
        o.addProperty("remark", remark);
        o.addProperty("redpacketAmt", 0);
        return o;
    }

    /** billRecordsUrl: diamonds gained (recharges, rewards) or spent (cost shown positive), newest first. */
    static JsonArray diamondBills(State state, long uid, boolean gained) {
        JsonArray a = new JsonArray();
        for (int i = state.bills.size() - 1; i >= 0; i--) {
            JsonObject b = state.bills.get(i);
            int v = b.get("value").getAsInt();
            if (b.get("uid").getAsLong() == uid && b.get("type").getAsInt() == 1 && (gained ? v > 0 : v < 0)) {
                a.add(billInfo(b.get("id").getAsLong(), b.get("desc").getAsString(), Math.abs(v),
                        b.get("time").getAsLong(), "", "", 0));
            }
        }
        return a;
    }

    /** Withdrawals in yuan; auditFlag 1 in review (status 0), 2 paid, 3 refused. */
    static JsonArray withdrawBills(State state, long uid, int month) {
        JsonArray a = new JsonArray();
        for (int i = state.withdrawals.size() - 1; i >= 0; i--) {
            JsonObject w = state.withdrawals.get(i);
            if (w.get("uid").getAsLong() == uid && inMonth(w.get("time").getAsLong(), month)) {
                int status = w.get("status").getAsInt();
                a.add(billInfo(w.get("id").getAsLong(), "提现到支付宝 " + w.get("account").getAsString(),
                        w.get("money").getAsInt(), w.get("time").getAsLong(), "",
                        status == 0 ? "审核中" : status == 1 ? "已到账" : "已驳回", status + 1));
            }
        }
        return a;
    }

    /** Income points earned (calls, gifts, wishes). */
    static JsonArray incomeBills(State state, long uid, int month) {
        JsonArray a = new JsonArray();
        for (int i = state.bills.size() - 1; i >= 0; i--) {
            JsonObject b = state.bills.get(i);
            if (b.get("uid").getAsLong() == uid && b.get("type").getAsInt() == 2 && b.get("value").getAsInt() > 0
                    && inMonth(b.get("time").getAsLong(), month)) {
                a.add(billInfo(b.get("id").getAsLong(), b.get("desc").getAsString(), b.get("value").getAsInt(),
                        b.get("time").getAsLong(), "", "", 0));
            }
        }
        return a;
    }

    /** Gifts received, with the sender's name and the gift's icon. */
    static JsonArray giftBills(State state, long uid, int month) {
        JsonArray a = new JsonArray();
        for (int i = state.giftRecords.size() - 1; i >= 0; i--) {
            JsonObject g = state.giftRecords.get(i);
            if (g.get("toUid").getAsLong() == uid && inMonth(g.get("time").getAsLong(), month)) {
                JsonObject gift = gift(g.get("giftCode").getAsInt());
                User from = state.users.get(g.get("fromUid").getAsLong());
                a.add(billInfo(i + 1, "收到" + gift.get("giftName").getAsString() + "x" + g.get("num").getAsInt(),
                        g.get("price").getAsInt() * g.get("num").getAsInt(), g.get("time").getAsLong(),
                        gift.get("giftIcon").getAsString(), from == null ? "" : from.name, 0));
            }
        }
        return a;
    }

    /**
     * A daily task of the user (1: a head picture, 2: a greeting sent) with finishState 0 not
     * done, 1 done, 2 reward taken today; null for an unknown id.
     */
    static JsonObject task(State state, User me, int id) {
        boolean done;
        JsonObject t = new JsonObject();
        if (id == 1) {
            t.addProperty("name", "完善资料");
            t.addProperty("description", "上传头像");
            t.addProperty("balance", 20);
            t.addProperty("skipUrl", "/api/user/update");
            done = !me.head.isEmpty();
        } else if (id == 2) {
            t.addProperty("name", "打个招呼");
            t.addProperty("description", "向一位异性打招呼");
            t.addProperty("balance", 10);
            t.addProperty("skipUrl", "/api/find/greet");
            done = false;
            for (String pair : state.chats) {
                done |= pair.startsWith(me.uid + ":");
            }
        } else {
            return null;
        }
        t.addProperty("id", id);
        t.addProperty("finishState", state.taskClaims.contains(me.uid + ":" + id + ":" + today()) ? 2 : done ? 1 : 0);
        return t;
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR);
    }

    /** Days signed in a row up to yesterday or today; 0 once a day was missed or a week is done. */
    private static int streak(User me) {
        if (signedToday(me)) {
            return me.signInDays;
        }
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_YEAR, -1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(me.lastSignIn);
        boolean yesterday = me.lastSignIn != 0 && y.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && y.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        return yesterday && me.signInDays < 7 ? me.signInDays : 0;
    }

    private static boolean signedToday(User me) {
        return sameDay(me.lastSignIn);
    }

    /** Whether the time (0 = never) falls on today. */
    private static boolean sameDay(long time) {
        if (time == 0) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
