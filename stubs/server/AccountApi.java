// Part of the server stand-in (see StubServer): sign-in, sessions, the user's own data, app configs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StubServer.fail;
import static server.StubServer.ok;

public class AccountApi {
    /** Purposes (api/user/purpose), id = index + 1. */
    static final String[] PURPOSES = {"交友", "聊天", "找对象", "打发时间"};

    static void register(StubServer s) {
        s.addRoute("api/phone/checkcode", AccountApi::sendCode);
        s.addRoute("api/user/login", AccountApi::login);
        s.addRoute("api/user/register", AccountApi::register);
        s.addRoute("api/phone/resetPwd", AccountApi::resetPwd);
        s.addRoute("api/user/oauth", AccountApi::oauth);
        s.addRoute("api/user/fastLogin", AccountApi::fastLogin);
        s.addRoute("sns/oauth2/access_token", AccountApi::wechatAccessToken);
        s.addRoute("api/user/check", AccountApi::check);
        s.addRoute("api/user/updateAsk", AccountApi::updateAsk);
        s.addRoute("api/user/loginOut", AccountApi::logout);
        s.addRoute("api/user/delUser", AccountApi::delUser);
        s.addRoute("api/user/self", r -> detail(r.me(), r.me(), r.state));
        s.addRoute("api/user/info", AccountApi::info);
        s.addRoute("api/user/update", AccountApi::update);
        s.addRoute("api/user/updateNewMsgInform", r -> {
            User me = r.me();
            int voice = r.integer("informVoice", me.informVoice);
            int shake = r.integer("informShake", me.informShake);
            if ((voice != 0 && voice != 1) || (shake != 0 && shake != 1)) {
                return fail(1, "参数错误");
            }
            me.informVoice = voice;
            me.informShake = shake;
            return ok();
        });
        s.addRoute("api/user/updatePosition", r -> {
            User me = r.me();
            if (!r.has("latitude") || !r.has("longitude")) {
                return fail(1, "缺少位置");
            }
            me.latitude = Double.parseDouble(r.str("latitude"));
            me.longitude = Double.parseDouble(r.str("longitude"));
            me.city = r.str("city", me.city);
            return ok();
        });
        s.addRoute("api/user/photo/del", r -> {
            User me = r.me();
            String url = r.str("url", r.str("photo"));
            if (url != null) {
                me.photos.remove(url);
            } else if (r.has("id")) {
                int i = (int) r.lng("id") - 1;
                if (i >= 0 && i < me.photos.size()) {
                    me.photos.remove(i);
                }
            }
            return ok();
        });
        s.addRoute("api/phone/bind", r -> {
            User me = r.me();
            checkCode(r, r.str("number"), r.str("checkCode"));
            User owner = r.state.userByPhone(r.str("number"));
            if (owner != null && owner != me) {
                return fail(5, "该手机号已绑定其他账号");
            }
            me.phone = r.str("number");
            return ok("绑定成功");
        });
        s.addRoute("api/user/searchUser", AccountApi::search);
        s.addRoute("api/user/purpose", r -> {
            r.me();
            JsonArray a = new JsonArray();
            for (int i = 0; i < PURPOSES.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("purpose", PURPOSES[i]);
                a.add(o);
            }
            JsonObject o = ok();
            o.add("data", a);
            return o;
        });
        s.addRoute("api/user/keyList", r -> {
            JsonObject o = ok();
            o.add("jobs", strings("学生", "教师", "医生", "工程师", "自由职业"));
            o.add("kinds", strings("温柔", "开朗", "安静", "幽默"));
            return o;
        });
        s.addRoute("api/userLabel/list", AccountApi::labels);
        s.addRoute("api/userLabel/getListByStar", AccountApi::labels);
        s.addRoute("api/user/setWechat", r -> {
            User me = r.me();
            String id = r.str("wechatId", "").trim();
            int need = r.integer("diamondNum", 0);
            if (!id.matches("1\\d{10}|[A-Za-z][-_A-Za-z0-9]{5,19}")) {
                return fail(1, "请输入正确的手机或微信号");
            }
            if (need < 52 || need > 1314) {
                return fail(1, "请输入范围内的亲密度");
            }
            // a new id goes to review again
            me.wechatId = id;
            me.wechatIntimacy = need;
            me.wechatState = 0;
            return ok("提交成功");
        });
        s.addRoute("api/user/getOnlineStatus", r -> {
            r.me();
            JsonArray a = new JsonArray();
            String ids = r.str("uids", r.str("tids", ""));
            for (String id : ids.replace("[", "").replace("]", "").split(",")) {
                id = id.trim().replace("\"", "");
                if (id.isEmpty()) {
                    continue;
                }
                User u = r.state.users.get(Long.parseLong(id));
                JsonObject o = new JsonObject();
                o.addProperty("uid", Long.parseLong(id));
                o.addProperty("status", u != null && u.online ? 0 : 2);
                a.add(o);
            }
            JsonObject o = ok();
            o.add("data", a);
            return o;
        });
        s.addRoute("api/user/userCertify", r -> {
            User me = r.me();
            String name = r.str("certName", "").trim();
            String no = r.str("certNo", "").trim();
            if (name.isEmpty() || !no.matches("\\d{17}[\\dXx]")) {
                return fail(1, "请填写正确的姓名和身份证号");
            }
            // the face check itself is done by the outside verification service (Alipay), which
            // reports its outcome for this certifyId (StubServer.passCertify)
            String certifyId = "C" + r.state.id() + "-" + me.uid;
            JsonObject c = new JsonObject();
            c.addProperty("uid", me.uid);
            c.addProperty("certName", name);
            c.addProperty("certNo", no);
            c.addProperty("passed", false);
            r.state.certifies.put(certifyId, c);
            me.certifyState = 1;
            JsonObject o = ok();
            o.addProperty("certifyId", certifyId);
            o.addProperty("url", r.server.getBaseUrl() + "certify/return?certifyId=" + certifyId);
            return o;
        });
        s.addRoute("api/user/certifyQuery", r -> {
            User me = r.me();
            JsonObject c = r.state.certifies.get(r.str("certifyId", ""));
            if (c == null || c.get("uid").getAsLong() != me.uid) {
                return fail(4, "认证记录不存在");
            }
            if (!c.get("passed").getAsBoolean()) {
                return fail(1, "人脸认证未通过");
            }
            me.certifyState = 2;
            me.realName = c.get("certName").getAsString();
            JsonObject o = ok("认证成功");
            o.addProperty("certifyState", me.certifyState);
            return o;
        });
        s.addRoute("api/version/getSystemConfig", r -> {
            JsonObject o = ok();
            JsonObject c = systemConfig();
            for (java.util.Map.Entry<String, String> e : r.state.config.entrySet()) {
                c.addProperty(e.getKey(), e.getValue());
            }
            o.add("data", c);
            return o;
        });
        s.addRoute("api/version/info", r -> {
            JsonObject o = ok();
            // a version the user chose to ignore is not offered again, unless it is required or
            // the user asks (isCheck 1)
            if (r.state.version != null && r.state.version.get("versionCode").getAsInt()
                    > Req.num(r.head, "version")
                    && (r.state.version.get("required").getAsInt() == 1
                    || r.integer("isCheck", 0) == 1
                    || !r.state.version.get("versionCode").equals(r.state.ignoredVersions.get(r.uid())))) {
                o.add("versionInfo", r.state.version);
            }
            o.add("bootimgs", r.state.bootimgs);
            return o;
        });
        s.addRoute("api/version/ignore", r -> {
            if (r.uid() == 0) {
                return fail(1, "参数错误");
            }
            if (r.state.version != null) {
                r.state.ignoredVersions.put(r.uid(), r.state.version.get("versionCode"));
            }
            return ok();
        });
        s.addRoute("api/version/push/updateToken", r -> ok());
        s.addRoute("api/version/getCacheUrl", r -> {
            JsonObject o = ok();
            o.add("urls", new JsonArray());
            return o;
        });
        s.addRoute("api/version/textConfig", r -> {
            JsonObject o = ok();
            o.addProperty("notice", "[]");
            return o;
        });
        s.addRoute("api/utils/ping", r -> {
            User me = r.session();
            if (me != null) {
                me.online = true;
            }
            return ok();
        });
        s.addRoute("api/app/config/", r -> {
            JsonObject o = ok();
            o.addProperty("value", "文明聊天，谨防诈骗");
            return o;
        });
        s.addRoute("api/idfa/boot", r -> ok());
        s.addRoute("api/user/config/mqtt", r -> ok());
    }

    // ---- codes and sign-in ----

    private static JsonObject sendCode(Req r) {
        String phone = r.str("number", "").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail(1, "请输入正确的手机号码");
        }
        int type = r.integer("checkCodeType", 6);
        User u = r.state.userByPhone(phone);
        if (type == 1 && u != null && u.pwd != null) {
            return fail(5, "该手机号已注册");
        }
        if (type == 4 && u == null) {
            return fail(4, "该手机号未注册");
        }
        String code = String.valueOf(100000 + r.state.random.nextInt(900000));
        r.state.codes.put(phone, code);
        JsonObject o = ok("验证码已发送");
        JsonObject data = new JsonObject();
        // the code goes by SMS only: nothing to fill in automatically
        data.addProperty("checkCode", 0);
        o.add("data", data);
        return o;
    }

    /** Refuses with result 3 unless the code is the last one issued to the phone; uses it up. */
    static void checkCode(Req r, String phone, String code) {
        String issued = phone == null ? null : r.state.codes.get(phone);
        if (issued == null || code == null || !issued.equals(code.trim())) {
            throw new Req.Refused(3, "验证码错误");
        }
        r.state.codes.remove(phone);
    }

    private static JsonObject login(Req r) {
        String phone = r.str("number", "").trim();
        checkCode(r, phone, r.str("CheckCode", r.str("checkCode")));
        User u = r.state.userByPhone(phone);
        if (u == null) {
            u = r.state.newUser(phone);
        }
        return signIn(r, u);
    }

    private static JsonObject register(Req r) {
        String phone = r.str("number", "").trim();
        String pwd = r.str("pwd", "");
        if (pwd.isEmpty()) {
            return fail(1, "请输入密码");
        }
        User u = r.state.userByPhone(phone);
        if (u != null && u.pwd != null) {
            return fail(5, "该手机号已注册");
        }
        checkCode(r, phone, r.str("checkCode"));
        if (u == null) {
            u = r.state.newUser(phone);
        }
        u.pwd = pwd;
        return signIn(r, u);
    }

    private static JsonObject resetPwd(Req r) {
        String phone = r.str("number", "").trim();
        User u = r.state.userByPhone(phone);
        if (u == null) {
            return fail(4, "该手机号未注册");
        }
        checkCode(r, phone, r.str("checkCode"));
        u.pwd = r.str("pwd", u.pwd);
        r.state.login(u);
        JsonObject o = ok("密码修改成功");
        o.addProperty("loginKey", u.loginKey);
        JsonObject data = new JsonObject();
        data.addProperty("uid", u.uid);
        o.add("data", data);
        return o;
    }

    private static JsonObject oauth(Req r) {
        String openId = r.str("srcId", "");
        if (openId.isEmpty() || !openId.equals(r.state.wechatTokens.get(r.str("srcToken", "")))) {
            return fail(1, "授权失败");
        }
        User u = null;
        for (User x : r.state.users.values()) {
            if (!x.deleted && openId.equals(x.wxOpenId)) {
                u = x;
            }
        }
        if (u == null) {
            u = r.state.newUser(null);
            u.wxOpenId = openId;
        }
        return signIn(r, u);
    }

    /**
     * WeChat's sign-in service (GET sns/oauth2/access_token?appid&secret&code&grant_type): a code
     * that WeChat handed out (StubServer.issueWechatCode) is exchanged once for an access token of
     * its openid.
     */
    private static JsonObject wechatAccessToken(Req r) {
        // The code is looked up by the code query alone and removed on first use, so it works only
        // once, as at WeChat. Unlike WeChat, the appid and secret are never read, so a wrong appid
        // or secret is not refused. An unused code also never expires here, while WeChat drops it
        // after five minutes.
        String openId = r.state.wechatCodes.remove(String.valueOf(r.query("code")));
        JsonObject o = new JsonObject();
        if (openId == null || !"authorization_code".equals(r.query("grant_type"))) {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
            return o;
        }
        String token = "wx-at-" + r.state.id();
        // The token is kept with no expiry, so oauth accepts it at any later time. WeChat's access
        // token lapses after the 7200 seconds that expires_in reports.
        r.state.wechatTokens.put(token, openId);
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", "wx-rt-" + r.state.id());
        o.addProperty("openid", openId);
        o.addProperty("scope", "snsapi_userinfo");
        // A unionid is always sent here. WeChat returns one only when the app is bound to an Open
        // Platform account.
        o.addProperty("unionid", "u-" + openId);
        return o;
    }

    /**
     * The one-key login token the carrier SDK wrapper builds: "A" + carrier code + "-" + the
     * URL-safe Base64 of AES/CBC JSON, keyed by the MD5 hex of the app id (first 16 characters the
     * key, the rest the IV); its "tk" is the carrier's access code. Any other text is taken as the
     * access code itself.
     */
    static String carrierAccessCode(String token, String appId) {
        int dash = token.indexOf('-');
        if (!token.startsWith("A") || dash < 0 || appId == null) {
            return token;
        }
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(appId.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(hex.substring(0, 16).getBytes("UTF-8"), "AES"),
                    new javax.crypto.spec.IvParameterSpec(hex.substring(16).getBytes("UTF-8")));
            byte[] plain = cipher.doFinal(java.util.Base64.getUrlDecoder().decode(token.substring(dash + 1)));
            return StubServer.parseObject(new String(plain, "UTF-8")).get("tk").getAsString();
        } catch (Exception e) {
            return token;
        }
    }

    private static JsonObject fastLogin(Req r) {
        String phone = r.state.fastTokens.remove(carrierAccessCode(r.str("token", ""), r.str("appid")));
        if (phone == null) {
            return fail(5, "一键登录失败，请使用其他方式登录");
        }
        User u = r.state.userByPhone(phone);
        if (u == null) {
            u = r.state.newUser(phone);
        }
        return signIn(r, u);
    }

    private static JsonObject signIn(Req r, User u) {
        if (u.forbid != null) {
            return forbidden(u);
        }
        // back after a week away: the come-back award waits for the user (once)
        u.comeBackDue = !u.comeBackAwardTaken && u.lastLogin > 0
                && System.currentTimeMillis() - u.lastLogin >= 7 * 86400000L;
        r.state.login(u);
        return detail(u, u, r.state);
    }

    static JsonObject forbidden(User u) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", u.uid);
        info.addProperty("content", u.forbid);
        info.addProperty("title", "账号已被封禁");
        info.addProperty("unTime", "永久");
        info.addProperty("tip", "如有疑问请联系客服");
        info.addProperty("waiterUrl", "");
        JsonObject o = fail(120, "账号已被封禁");
        o.addProperty("forbid", info.toString());
        return o;
    }

    private static JsonObject check(Req r) {
        User u = r.session();
        if (u == null || u.deleted) {
            return fail(2, "登录已失效，请重新登录");
        }
        if (u.forbid != null) {
            return forbidden(u);
        }
        u.online = true;
        if (!r.state.tokens.containsKey(u.imToken)) {
            r.state.tokens.put(u.imToken, String.valueOf(u.uid));
        }
        return detail(u, u, r.state);
    }

    private static JsonObject updateAsk(Req r) {
        User me = r.me();
        int gender = r.integer("gender", 0);
        if (gender != 1 && gender != 2) {
            return fail(1, "请选择性别");
        }
        String invite = r.str("inviteCode");
        if (invite != null && !invite.isEmpty()) {
            boolean known = false;
            for (User u : r.state.users.values()) {
                known |= invite.equals(u.inviteCode) && u != me;
            }
            if (!known) {
                return fail(1, "邀请码不存在");
            }
            me.invitedBy = invite;
        }
        me.gender = gender;
        me.name = r.str("name", me.name);
        me.head = r.str("head", me.head);
        me.birthday = r.str("birthday", me.birthday);
        me.age = r.integer("age", me.age);
        me.starSign = r.integer("starSign", me.starSign);
        me.ask = false;
        return detail(me, me, r.state);
    }

    private static JsonObject logout(Req r) {
        User me = r.session();
        if (me != null) {
            r.state.tokens.remove(me.imToken);
            me.loginKey = null;
            me.online = false;
        }
        return ok();
    }

    private static JsonObject delUser(Req r) {
        User me = r.me();
        r.state.tokens.remove(me.imToken);
        me.deleted = true;
        me.loginKey = null;
        me.online = false;
        me.phone = null;
        me.wxOpenId = null;
        JsonObject o = ok("账号已注销");
        return o;
    }

    private static JsonObject info(Req r) {
        User me = r.me();
        User other = r.has("tid") ? r.other("tid") : me;
        if (other.deleted) {
            return fail(4, "该用户已注销");
        }
        if (other.forbid != null && other != me) {
            return fail(4, "对方涉嫌违规，已被封号");
        }
        return detail(other, me, r.state);
    }

    private static JsonObject update(Req r) {
        User me = r.me();
        if (r.has("videoPrice")) {
            // the video price is the certified anchor's (WorkStationActivity), one of the offered ones
            if (me.anchorStatus != 3) {
                return fail(1, "认证主播才能设置价格");
            }
            if (!ContentApi.offersPrice(r.integer("videoPrice", 0))) {
                return fail(1, "价格不在可选范围");
            }
        }
        if (r.has("name")) {
            String name = r.str("name").trim();
            if (name.isEmpty()) {
                return fail(1, "昵称不能为空");
            }
            me.name = name;
        }
        me.about = r.str("about", me.about);
        me.head = r.str("head", me.head);
        me.birthday = r.str("birthday", me.birthday);
        me.age = r.integer("age", me.age);
        me.starSign = r.integer("starSign", me.starSign);
        me.job = r.str("job", me.job);
        me.city = r.str("city", me.city);
        me.doNotDisturb = r.integer("doNotDisturb", me.doNotDisturb);
        me.videoPrice = r.integer("videoPrice", me.videoPrice);
        me.voicePrice = r.integer("voicePrice", me.voicePrice);
        me.voiceIntro = r.str("voice", me.voiceIntro);
        me.voiceSecond = r.integer("second", me.voiceSecond);
        for (String key : new String[]{"height", "emotion", "salary", "bust", "waist", "hip", "kind", "wechat", "qq"}) {
            if (r.has(key)) {
                me.profile.put(key, r.str(key).trim());
            }
        }
        // canSex carries either the date choice (可约 / 保密) or the chosen purpose ids ("1, 3")
        String canSex = r.str("canSex");
        if (canSex != null && canSex.matches("[1-4](\\s*,\\s*[1-4]){0,2}")) {
            me.purposes.clear();
            for (String id : canSex.split(",")) {
                me.purposes.add(id.trim());
            }
        } else if (canSex != null) {
            me.profile.put("canSex", canSex);
        }
        for (String key : new String[]{"photo", "photos", "img"}) {
            if (r.has(key)) {
                JsonElement e = r.body.get(key);
                if (e.isJsonArray()) {
                    for (JsonElement p : e.getAsJsonArray()) {
                        me.photos.add(p.getAsString());
                    }
                } else {
                    for (String p : e.getAsString().split(",")) {
                        if (!p.trim().isEmpty()) {
                            me.photos.add(p.trim());
                        }
                    }
                }
            }
        }
        return ok("修改成功");
    }

    private static JsonObject search(Req r) {
        User me = r.me();
        String v = r.str("searchValue", "").trim();
        if (v.isEmpty()) {
            return fail(1, "请输入搜索内容");
        }
        for (User u : r.state.users.values()) {
            if (u.deleted || u == me) {
                continue;
            }
            if (v.equals(String.valueOf(u.shortId)) || v.equals(String.valueOf(u.uid))
                    || v.equals(u.phone)) {
                JsonObject o = ok();
                o.add("data", u.base());
                return o;
            }
        }
        return fail(4, "用户不存在");
    }

    private static JsonObject labels(Req r) {
        JsonObject o = ok();
        String[][] names = {{"温柔", "耐心"}, {"有趣", "健谈"}, {"热情", "大方"}, {"颜值高", "声音好听"},
                {"准时", "有礼貌"}};
        long id = 1;
        JsonArray all = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonArray a = new JsonArray();
            for (String n : names[i]) {
                JsonObject l = new JsonObject();
                l.addProperty("id", id++);
                l.addProperty("name", n);
                a.add(l);
                all.add(l);
            }
            o.add("list" + (i + 1), a);
        }
        o.add("list", all);
        return o;
    }

    static JsonArray strings(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    /** UserDetailInfo as the app reads it; the IM token is only in one's own detail. */
    static JsonObject detail(User u, User viewer, State state) {
        JsonObject o = ok();
        boolean self = u == viewer;
        if (self) {
            o.addProperty("loginKey", u.loginKey);
        }
        o.addProperty("ask", u.ask);
        JsonObject user = u.base();
        user.addProperty("fansNum", count(state, u.uid, false));
        user.addProperty("followNum", count(state, u.uid, true));
        o.add("user", user);
        JsonObject anchor = new JsonObject();
        anchor.addProperty("uid", u.uid);
        anchor.addProperty("name", u.name);
        anchor.addProperty("head", u.head);
        anchor.addProperty("headHD", u.head);
        anchor.addProperty("anchorLevel", u.anchorStatus == 3 ? 1 : 0);
        anchor.addProperty("authenticate", u.certifyState == 2 ? 1 : 0);
        anchor.addProperty("certifyState", u.certifyState);
        anchor.addProperty("videoPrice", u.videoPrice);
        anchor.addProperty("voicePrice", u.voicePrice);
        anchor.addProperty("chatPrice", u.chatPrice);
        anchor.addProperty("score", 5.0);
        anchor.addProperty("successRate", 1.0);
        anchor.addProperty("verify_status", verifyStatus(u));
        anchor.add("userLabels", new JsonArray());
        o.add("anchor", anchor);
        o.addProperty("anchorStatus", u.anchorStatus);
        o.addProperty("followFlag", state.follows.contains(State.pair(viewer.uid, u.uid)));
        // the viewer has blocked this user (the profile's menu offers 取消拉黑)
        o.addProperty("pullblackFlag", state.blacks.contains(State.pair(viewer.uid, u.uid)));
        Integer f = state.friends.get(State.pair(Math.min(u.uid, viewer.uid), Math.max(u.uid, viewer.uid)));
        // -1 none, 0 the viewer has applied, 2 the user has applied to the viewer, 1 friends
        boolean viewerApplied = f != null && (f == 1) == (viewer.uid < u.uid);
        o.addProperty("friendFlag", f == null ? -1 : f == 2 ? 1 : viewerApplied ? 0 : 2);
        JsonObject intimacy = new JsonObject();
        intimacy.addProperty("intimacy", SocialApi.intimacy(state, u.uid, viewer.uid));
        intimacy.addProperty("hint", SocialApi.INTIMACY_HINT);
        o.add("intimacyInfo", intimacy);
        // minutes left of a guard between the two, either way
        long guardEnd = Math.max(state.guards.containsKey(State.pair(viewer.uid, u.uid)) ? state.guards.get(State.pair(viewer.uid, u.uid)) : 0,
                state.guards.containsKey(State.pair(u.uid, viewer.uid)) ? state.guards.get(State.pair(u.uid, viewer.uid)) : 0);
        o.addProperty("guardTime", Math.max(0, (guardEnd - System.currentTimeMillis()) / 60000));
        o.add("photeList", u.photoArray());
        o.add("giftList", SocialApi.receivedGifts(state, u.uid));
        String inviteUrl = StubServer.get().getBaseUrl() + "invite?code=" + u.inviteCode;
        o.addProperty("inviteUrl", inviteUrl);
        JsonObject invite = new JsonObject();
        invite.addProperty("inviteCode", u.inviteCode);
        invite.addProperty("inviteUrl", inviteUrl);
        o.add("inviteInfoVO", invite);
        o.addProperty("inviteSwitch", u.invitedBy == null ? 1 : 0);
        o.addProperty("everydayGift", u.gender == 2 && !u.everydayGiftTaken ? 1 : 0);
        o.addProperty("newFansNum", 0);
        o.addProperty("newVisitNum", 0);
        o.addProperty("weChatIdState", u.wechatState == 1 ? 1 : 0);
        if (self) {
            JsonObject wechat = new JsonObject();
            wechat.addProperty("wechatId", u.wechatId);
            wechat.addProperty("diamondNum", u.wechatIntimacy);
            wechat.addProperty("state", u.wechatState);
            o.add("userWechat", wechat);
        }
        o.addProperty("verify_status", verifyStatus(u));
        o.addProperty("auchorAuditText", u.anchorStatus == 1 ? "资料正在审核中，请耐心等待"
                : u.anchorStatus == 2 ? u.anchorReason : "");
        o.addProperty("fansNum", count(state, u.uid, false));
        o.addProperty("followNum", count(state, u.uid, true));
        o.addProperty("friendPriceStr", systemConfig().get("addFriendPrice").getAsInt() + "钻石");
        JsonObject im = new JsonObject();
        im.addProperty("userId", String.valueOf(u.uid));
        im.addProperty("token", self ? u.imToken : "");
        o.add("rcIMInfo", im);
        o.addProperty("comeBackAward", self && u.comeBackDue ? WalletApi.COME_BACK_AWARD : 0);
        return o;
    }

    /** The anchor review as the detail reports it: 1 in review, 2 passed, 3 refused, 0 none. */
    static int verifyStatus(User u) {
        return u.anchorStatus == 1 ? 1 : u.anchorStatus == 2 ? 3 : u.anchorStatus == 3 ? 2 : 0;
    }

    static int count(State state, long uid, boolean following) {
        int n = 0;
        for (String p : state.follows) {
            String[] ab = p.split(":");
            if (Long.parseLong(following ? ab[0] : ab[1]) == uid) {
                n++;
            }
        }
        return n;
    }

    static JsonObject systemConfig() {
        JsonObject c = new JsonObject();
        c.addProperty("sendGiftRemind", 1);
        c.addProperty("sendGiftAddIntimacy", 1);
        c.addProperty("onlineCustomerService", 0);
        c.addProperty("certifyAwardSwitch", 0);
        c.addProperty("noDisturbSwitch", 1);
        c.addProperty("voiceChatSwitch", 1);
        c.addProperty("videoChatSwitch", 1);
        c.addProperty("womanSearchSwitch", 1);
        c.addProperty("manSearchSwitch", 1);
        c.addProperty("womanCallDisconnect", "通话不满10分钟主动挂断会影响您的收益，确定挂断吗？");
        c.addProperty("chatFreeSwitch", 0);
        c.addProperty("batchGreetSwitch", 1);
        c.addProperty("foulHintGrayBar", "");
        c.addProperty("anchorPriceSwitch", 1);
        c.addProperty("userGuardSwitch", 1);
        c.addProperty("updateSexSwitch", 0);
        c.addProperty("giftSwitch", 1);
        c.addProperty("videoCallMute", 1);
        c.addProperty("guardTxt", "守护TA");
        c.addProperty("sendImages", 1);
        c.addProperty("wishTxt", "");
        c.addProperty("showCity", 1);
        c.addProperty("telephoneCustomerService", "");
        c.addProperty("friendApplySwitch", 1);
        c.addProperty("addFriendPrice", 20);
        c.addProperty("addFriendPriceTxt", "添加好友需要20钻石");
        c.addProperty("registerMaxAge", 60);
        c.addProperty("waiterUrl", "");
        c.addProperty("addFriendMinIntimacy", 0);
        c.addProperty("chatPageRemind", "");
        c.addProperty("cannotReceiveMsg", 0);
        c.addProperty("redpackSwitch", 0);
        c.addProperty("greetSwitch", 1);
        c.addProperty("isAudit", false);
        c.addProperty("chatMessageHint", "");
        c.addProperty("wishSwitch", 1);
        c.addProperty("giftTVSwitch", 1);
        return c;
    }
}
