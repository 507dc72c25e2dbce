// Part of the server stand-in (see StubServer): one account and its state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class User {
    public final long uid;
    public final long shortId;
    public String phone;
    public String pwd;
    public String wxOpenId;
    public String loginKey;
    public String imToken;
    /** True until the user has chosen a gender (SelectGenderActivity, updateAskUrl). */
    public boolean ask = true;
    public int gender = 1;
    public String name;
    public String head = "";
    public String birthday = "2000-01-01";
    public int age = 24;
    public int starSign = 1;
    public String about = "";
    public String city = "";
    public String job = "";
    public String wechatId = "";
    public String inviteCode;
    public String invitedBy;
    /** Diamonds the user can spend. */
    public int jewel;
    /** Income points (received gifts, calls), which can be withdrawn. */
    public int score;
    public int doNotDisturb;
    public int newMsgInform = 1;
    public int videoPrice = 30;
    public int voicePrice = 20;
    public int anchorStatus;
    public int certifyState;
    public String forbid;
    public boolean online;
    public boolean deleted;
    public long lastLogin;
    public int signInDays;
    public long lastSignIn;
    public boolean everydayGiftTaken;
    public boolean comeBackAwardTaken;
    public String realName;
    public String idCard;
    public String payAccount;
    public final List<String> photos = new ArrayList<>();
    public final List<String> purposes = new ArrayList<>();
    public String voiceIntro = "";
    public int voiceSecond;

    User(long uid) {
        this.uid = uid;
        this.shortId = 100000 + uid;
        this.name = "用户" + uid;
        this.inviteCode = "I" + uid;
    }

    public String newSession() {
        loginKey = UUID.randomUUID().toString().replace("-", "");
        imToken = "im-" + uid + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        lastLogin = System.currentTimeMillis();
        return loginKey;
    }

    /** The base user object (UserBaseInfo / userSimple) as the app reads it. */
    public JsonObject base() {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("shortId", shortId);
        o.addProperty("name", name);
        o.addProperty("head", head);
        o.addProperty("headHD", head);
        o.addProperty("birthday", birthday);
        o.addProperty("age", age);
        o.addProperty("starSign", starSign);
        o.addProperty("gender", gender);
        o.addProperty("about", about);
        o.addProperty("city", city);
        o.addProperty("job", job);
        o.addProperty("number", phone == null ? "" : phone);
        o.addProperty("userType", 0);
        o.addProperty("jewel", jewel);
        o.addProperty("score", score);
        o.addProperty("doNotDisturb", doNotDisturb);
        o.addProperty("informVoice", newMsgInform);
        o.addProperty("informShake", newMsgInform);
        o.addProperty("videoPrice", videoPrice);
        o.addProperty("voicePrice", voicePrice);
        o.addProperty("videoPriceStr", videoPrice + "钻石/分钟");
        o.addProperty("voicePriceStr", voicePrice + "钻石/分钟");
        // the app reads 0 online, 1 busy, anything else offline (CommTool.setStatusImg)
        o.addProperty("status", online ? 0 : 2);
        o.addProperty("authenticate", certifyState == 2 ? 1 : 0);
        o.addProperty("anchorLevel", anchorStatus == 2 ? 1 : 0);
        o.addProperty("level", 1);
        o.addProperty("valid", deleted ? 0 : 1);
        o.addProperty("voice", voiceIntro);
        o.addProperty("voiceSecond", voiceSecond);
        return o;
    }

    public JsonArray photoArray() {
        JsonArray a = new JsonArray();
        int i = 1;
        for (String p : photos) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i++);
            o.addProperty("url", p);
            o.addProperty("imgUrl", p);
            a.add(o);
        }
        return a;
    }
}
