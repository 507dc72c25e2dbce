// Part of the server stand-in (see StubServer): uploads (token + the bytes, kept in memory and served
// back under files/), anchor workstation, prices, posts (zones), help texts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;

import static server.StubServer.fail;
import static server.StubServer.ok;

/**
 * The shared State object holds what these routes change: the uploads map of file bytes, the zones
 * list of JSON posts that likes and deletes change in place, and the users' anchor fields. The
 * anchor steps go in order: update and certificate fill in the profile and real name, and submit
 * moves anchorStatus from 0 or 2 to 1 only after both steps are done. The workstation and info
 * routes read that status. upload parses multipart bodies itself through Part and links a file to
 * a user through the x: fields and the "up-<uid>-<n>" shape of the token issued by getToken.
 */
public class ContentApi {

    static void register(StubServer s) {
        s.addRoute("api/qiniu/getToken", r -> {
            User me = r.me();
            int type = r.integer("type", 0);
            String fileName = "u" + me.uid + "-" + type + "-" + r.state.id();
            JsonObject o = ok();
            o.addProperty("uptoken", "up-" + me.uid + "-" + r.state.id());
            o.addProperty("fileName", fileName);
            o.addProperty("key", "files/");
            o.addProperty("host", r.server.getBaseUrl() + "upload");
            return o;
        });
        // Qiniu's form upload (multipart: token, key, file) and a plain upload (the body is the
        // file, ?key= names it)
        s.addRoute("", ContentApi::upload);
        s.addRoute("upload", ContentApi::upload);
        // ---- anchor workstation ----
        s.addRoute("api/user/anchor/index", ContentApi::workStation);
        s.addRoute("api/user/anchor/info", r -> {
            User me = r.me();
            JsonObject o = ok();
            o.addProperty("head", me.head);
            o.addProperty("name", me.name);
            o.addProperty("about", me.about);
            o.addProperty("selfie", me.selfie == null ? "" : me.selfie);
            o.addProperty("exampleSelfie", r.server.getBaseUrl() + "static/example_selfie.jpg");
            // the notice over the form: the review is running, or why it was refused
            o.addProperty("mask", me.anchorStatus == 1 || me.anchorStatus == 2 ? 1 : 0);
            o.addProperty("maskTitle", me.anchorStatus == 1 ? "资料审核中" : me.anchorStatus == 2 ? "审核未通过" : "");
            o.addProperty("maskTitle2", me.anchorStatus == 2 ? me.anchorReason : "");
            return o;
        });
        s.addRoute("api/user/anchor/update", r -> {
            User me = r.me();
            if (me.anchorStatus == 1) {
                return fail(1, "资料审核中，暂不能修改");
            }
            String name = r.str("name", "").trim();
            String about = r.str("about", "").trim();
            if (name.isEmpty() || name.length() > 8) {
                return fail(1, "昵称为1-8个字");
            }
            if (about.isEmpty() || about.length() > 20) {
                return fail(1, "签名为1-20个字");
            }
            if (r.str("head", "").isEmpty()) {
                return fail(1, "请先上传头像");
            }
            me.name = name;
            me.about = about;
            me.head = r.str("head");
            if (!r.str("selfie", "").isEmpty()) {
                me.selfie = r.str("selfie");
            }
            JsonObject o = ok("保存成功");
            o.addProperty("result", "保存成功");
            return o;
        });
        s.addRoute("api/user/anchor/submit", r -> {
            User me = r.me();
            if (me.anchorStatus == 1 || me.anchorStatus == 3) {
                return fail(1, me.anchorStatus == 1 ? "资料审核中" : "已通过认证");
            }
            if (!baseInfoDone(me) || me.realName == null) {
                return fail(1, "请先完成所有认证步骤");
            }
            me.anchorStatus = 1;
            me.anchorReason = null;
            JsonObject o = ok("提交成功，等待审核");
            o.addProperty("result", "提交成功，等待审核");
            return o;
        });
        s.addRoute("api/user/anchor/certificate", r -> {
            User me = r.me();
            String name = r.str("name", "").trim();
            String id = r.str("idCard", "").trim();
            if (name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
                return fail(1, "请填写正确的姓名和身份证号");
            }
            if (r.has("phone")) {
                AccountApi.checkCode(r, r.str("phone"), r.str("code"));
            }
            me.realName = name;
            me.idCard = id;
            JsonObject o = ok("认证成功");
            o.addProperty("result", "认证成功");
            return o;
        });
        s.addRoute("api/user/anchor/price", ContentApi::price);
        s.addRoute("api/user/getAnchorPrice", ContentApi::price);
        s.addRoute("api/user/updateAnchorPrice", r -> {
            User me = r.me();
            int video = r.integer("videoPrice", me.videoPrice);
            int voice = r.integer("voicePrice", me.voicePrice);
            int chat = r.integer("chatPrice", me.chatPrice);
            if (!among(video, CALL_PRICES) || !among(voice, CALL_PRICES) || !among(chat, CHAT_PRICES)) {
                return fail(1, "价格超出范围");
            }
            me.videoPrice = video;
            me.voicePrice = voice;
            me.chatPrice = chat;
            return ok("设置成功");
        });
        // ---- posts ----
        s.addRoute("api/zone/addZone", r -> {
            User me = r.me();
            String content = r.str("content", "").trim();
            if (content.isEmpty() && !r.has("imgs")) {
                return fail(1, "请输入内容");
            }
            JsonObject z = new JsonObject();
            z.addProperty("id", r.state.id());
            z.addProperty("uid", me.uid);
            z.addProperty("content", content);
            z.add("imgs", r.has("imgs") ? r.body.get("imgs") : new JsonArray());
            z.addProperty("time", System.currentTimeMillis());
            z.addProperty("likeNum", 0);
            z.add("likes", new JsonArray());
            r.state.zones.add(z);
            return ok("发布成功");
        });
        s.addRoute("api/zone/getZoneList", r -> zones(r, 0));
        s.addRoute("api/zone/getUserZoneList", r -> zones(r, r.has("tid") ? r.lng("tid") : r.me().uid));
        s.addRoute("api/zone/getFollowZoneList", r -> zones(r, -1));
        s.addRoute("api/zone/getTopicZoneList", r -> zones(r, 0));
        s.addRoute("api/zone/getZoneTopicList", r -> {
            JsonObject o = ok();
            o.addProperty("data", "[]");
            return o;
        });
        s.addRoute("api/zone/getZone", r -> {
            r.me();
            JsonObject z = zone(r, r.lng("id"));
            JsonObject o = ok();
            o.addProperty("data", z.toString());
            return o;
        });
        s.addRoute("api/zone/likeZone", r -> {
            User me = r.me();
            JsonObject z = zone(r, r.lng("id") != 0 ? r.lng("id") : r.lng("zoneId"));
            JsonArray likes = z.getAsJsonArray("likes");
            boolean liked = false;
            for (Iterator<com.google.gson.JsonElement> it = likes.iterator(); it.hasNext(); ) {
                if (it.next().getAsLong() == me.uid) {
                    it.remove();
                    liked = true;
                }
            }
            if (!liked) {
                likes.add(me.uid);
            }
            z.addProperty("likeNum", likes.size());
            return ok(liked ? "已取消" : "点赞成功");
        });
        s.addRoute("api/zone/delZone", r -> {
            User me = r.me();
            JsonObject z = zone(r, r.lng("id") != 0 ? r.lng("id") : r.lng("zoneId"));
            if (z.get("uid").getAsLong() != me.uid) {
                return fail(1, "只能删除自己的动态");
            }
            r.state.zones.remove(z);
            return ok("删除成功");
        });
        // ---- help ----
        s.addRoute("api/question/getCommonQuestion", r -> {
            JsonArray vo = new JsonArray();
            String[][] qa = {{"如何充值？", "在“我的-充值”中选择金额并支付。"},
                    {"如何提现？", "绑定收款账号并完成实名认证后，在“我的收益”中申请提现。"},
                    {"如何举报？", "在对方主页或聊天页点击“举报”。"}};
            for (String[] q : qa) {
                JsonObject k = new JsonObject();
                k.addProperty("question", q[0]);
                k.addProperty("answer", q[1]);
                vo.add(k);
            }
            JsonObject d = new JsonObject();
            d.add("vo", vo);
            JsonObject o = ok();
            o.add("data", d);
            return o;
        });
    }

    /** Call prices (diamonds a minute) and text prices (diamonds a message) to choose from. */
    static final int[] CALL_PRICES = {0, 10, 20, 30, 50, 80, 100};
    static final int[] CHAT_PRICES = {0, 1, 2, 5, 10};

    private static boolean among(int price, int[] options) {
        for (int p : options) {
            if (p == price) {
                return true;
            }
        }
        return false;
    }

    /** Video prices an anchor may choose on the workstation (diamonds a minute). */
    static final int[] ANCHOR_PRICES = {20, 30, 50, 80, 100};

    static boolean offersPrice(int price) {
        return among(price, ANCHOR_PRICES);
    }

    private static boolean baseInfoDone(User me) {
        return !me.head.isEmpty() && !me.about.isEmpty() && me.selfie != null && !me.selfie.isEmpty();
    }

    /** A step of the workstation: a hualove:// link to the screen that does it (JumpActivityUtils). */
    private static JsonObject stage(String text, int target, boolean done) {
        JsonObject jump = new JsonObject();
        jump.addProperty("target", target);
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("location", "hualove://" + java.util.Base64.getEncoder()
                .encodeToString(jump.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        o.addProperty("state", done ? 2 : 0);
        return o;
    }

    /** anchorIndexUrl: WorkStationInfo; status 0 steps open, 1 in review, 2 refused, 3 anchor. */
    private static JsonObject workStation(Req r) {
        User me = r.me();
        JsonObject o = ok();
        o.addProperty("status", me.anchorStatus);
        JsonObject user = new JsonObject();
        user.addProperty("uid", me.uid);
        user.addProperty("head", me.head);
        user.addProperty("headHD", me.head);
        user.addProperty("name", me.name);
        user.addProperty("videoPrice", me.videoPrice);
        user.addProperty("anchorLevel", me.anchorStatus == 3 ? 1 : 0);
        user.addProperty("score", 5.0);
        user.addProperty("successRate", 100.0);
        user.addProperty("totalTime", "0分钟");
        user.addProperty("weekTime", "0分钟");
        o.add("user", user);
        o.addProperty("levelUrl", r.server.getBaseUrl() + "static/anchor_level.png");
        o.addProperty("ruleUrl", r.server.getBaseUrl() + "anchor/rule");
        JsonArray prices = new JsonArray();
        for (int p : ANCHOR_PRICES) {
            JsonObject price = new JsonObject();
            price.addProperty("price", p);
            price.addProperty("levelStr", p + "钻石/分钟");
            prices.add(price);
        }
        o.add("prices", prices);
        JsonArray stages = new JsonArray();
        stages.add(stage("基本资料", 10, baseInfoDone(me)));
        stages.add(stage("实名认证", 9, me.realName != null));
        o.add("stages", stages);
        boolean open = me.anchorStatus == 0 || me.anchorStatus == 2;
        o.addProperty("canSubmit", open && baseInfoDone(me) && me.realName != null ? 1 : 0);
        o.addProperty("title1", me.anchorStatus == 1 ? "资料审核中" : me.anchorStatus == 2 ? "审核未通过"
                : "完成以下步骤后提交认证");
        o.addProperty("title2", me.anchorStatus == 2 && me.anchorReason != null ? me.anchorReason : "");
        return o;
    }

    private static JsonObject price(Req r) {
        User me = r.me();
        JsonObject o = ok();
        o.addProperty("videoPrice", me.videoPrice);
        o.addProperty("voicePrice", me.voicePrice);
        JsonArray prices = new JsonArray();
        for (int p : CALL_PRICES) {
            prices.add(p);
        }
        JsonArray chatPrices = new JsonArray();
        for (int p : CHAT_PRICES) {
            chatPrices.add(p);
        }
        o.add("videoPrices", prices);
        o.add("voicePrices", prices);
        o.addProperty("chatPrice", me.chatPrice);
        o.add("chatPrices", chatPrices);
        JsonObject data = new JsonObject();
        data.addProperty("videoPrice", me.videoPrice);
        data.addProperty("voicePrice", me.voicePrice);
        data.add("videoPrices", prices);
        data.add("voicePrices", prices);
        o.add("data", data);
        return o;
    }

    private static JsonObject zone(Req r, long id) {
        for (JsonObject z : r.state.zones) {
            if (z.get("id").getAsLong() == id) {
                return z;
            }
        }
        throw new Req.Refused(4, "动态不存在");
    }

    /** uid 0: everybody's, -1: of the users I follow, else that user's. */
    private static JsonObject zones(Req r, long uid) {
        User me = r.me();
        JsonArray a = new JsonArray();
        for (int i = r.state.zones.size() - 1; i >= 0; i--) {
            JsonObject z = r.state.zones.get(i);
            long author = z.get("uid").getAsLong();
            boolean show = uid == 0 || (uid == -1 ? r.state.follows.contains(State.pair(me.uid, author)) : author == uid);
            if (show && !r.state.blacks.contains(State.pair(me.uid, author))) {
                JsonObject c = z.deepCopy();
                c.add("user", r.state.users.get(author).base());
                boolean liked = false;
                for (com.google.gson.JsonElement e : z.getAsJsonArray("likes")) {
                    liked |= e.getAsLong() == me.uid;
                }
                c.addProperty("isLike", liked);
                a.add(c);
            }
        }
        JsonObject o = ok();
        o.addProperty("data", SocialApi.page(r, a).toString());
        return o;
    }

    private static JsonObject upload(Req r) throws Exception {
        String key = null;
        String token = "";
        byte[] file = null;
        // the uploader's own fields ("x:uid", "x:type", "x:second"...), as Qiniu hands them back to the app server
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        String type = r.contentType == null ? "" : r.contentType;
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            String boundary = type.substring(b + 9).replace("\"", "").trim();
            for (Part p : Part.parse(r.raw, boundary)) {
                if ("key".equals(p.name)) {
                    key = new String(p.data, StandardCharsets.UTF_8);
                } else if ("file".equals(p.name)) {
                    file = p.data;
                } else if ("token".equals(p.name)) {
                    token = new String(p.data, StandardCharsets.UTF_8);
                } else if (p.name != null && p.name.startsWith("x:")) {
                    fields.put(p.name.substring(2), new String(p.data, StandardCharsets.UTF_8));
                }
            }
        } else {
            key = r.query("key");
            file = r.raw;
        }
        if (file == null || file.length == 0) {
            return fail(1, "没有文件");
        }
        if (key == null || key.isEmpty()) {
            // With no key, Qiniu saves the file under its hash unless the token's policy sets a
            // saveKey; this stub names it "f" plus a fresh state id instead.
            key = "f" + r.state.id();
        }
        r.state.uploads.put(key, file);
        String url = r.server.getBaseUrl() + "files/" + key;
        // a say-hi voice becomes the uploader's voice greeting (the say-hi editor keeps one)
        User uploader = fields.containsKey("uid") ? r.state.users.get(parseLong(fields.get("uid"))) : null;
        if (uploader != null && "sayHiVoice".equals(fields.get("type"))) {
            JsonObject voice = SocialApi.firstOf(r.state, uploader.uid, 2);
            int second = (int) parseLong(fields.get("second"));
            if (voice != null) {
                voice.addProperty("content", url);
                voice.addProperty("second", second);
            } else {
                SocialApi.addGreeting(r.state, uploader.uid, 2, "语音招呼", url, second);
            }
        }
        // Qiniu's hash field is its own etag, a URL-safe Base64 of a prefixed SHA-1. This stub
        // returns the plain hex SHA-1, so the value never matches what Qiniu would send for the
        // same bytes.
        StringBuilder hash = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest(file)) {
            hash.append(String.format("%02x", x));
        }
        JsonObject o = ok();
        o.addProperty("key", key);
        o.addProperty("hash", hash.toString());
        o.addProperty("url", url);
        // as the upload callback answers: the file under "data"; an avatar or a cover photo goes
        // to the profile of the user the token was issued to (getToken: "up-<uid>-<n>")
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("url", url);
        data.addProperty("url1", url);
        // Qiniu refuses a form upload whose token does not verify. This stub never checks the
        // token; it only splits it to find the owner's uid, and any token that is not in three
        // dash-separated parts leaves no owner.
        String[] t = token.split("-");
        User owner = t.length == 3 ? r.state.users.get(Long.parseLong(t[1])) : null;
        if (owner != null && "userHead".equals(fields.get("type"))) {
            owner.head = url;
        } else if (owner != null && "userBg".equals(fields.get("type"))) {
            owner.photos.add(url);
            data.addProperty("id", owner.photos.size());
        }
        o.add("data", data);
        return o;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        byte[] data;

        static java.util.List<Part> parse(byte[] body, String boundary) {
            java.util.List<Part> parts = new java.util.ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                int n = head.indexOf("name=\"");
                if (n >= 0) {
                    p.name = head.substring(n + 6, head.indexOf('"', n + 6));
                }
                int dataEnd = next - 2;
                p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                parts.add(p);
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
