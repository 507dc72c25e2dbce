// Part of the server stand-in (see StubServer): one account and its state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    /** The last position the app reported (updatePositionUrl). */
    public double latitude;
    public double longitude;
    public String job = "";
    public String wechatId = "";
    /** WeChat id shown to those who reach this intimacy (setWechat diamondNum); -1 none set,
     *  0 in review, 1 passed (StubServer.approveWechat). */
    public int wechatIntimacy;
    public int wechatState = -1;
    public String inviteCode;
    public String invitedBy;
    /** Diamonds the user can spend. */
    public int jewel;
    /** Income points (received gifts, calls), which can be withdrawn. */
    public int score;
    public int doNotDisturb;
    /** New-message sound and vibration (updateNewMsgInformUrl): 1 on, 0 off. */
    public int informVoice = 1;
    public int informShake = 1;
    public int videoPrice = 30;
    public int voicePrice = 20;
    /** Diamonds a text message to this anchor costs (ChargeSettingActivity). */
    public int chatPrice;
    /** Anchor review (workstation): 0 not submitted, 1 in review, 2 refused, 3 passed. */
    public int anchorStatus;
    /** The reviewer's reason when the anchor review was refused. */
    public String anchorReason;
    /** Face verification (AuthActivity): 0 none, 1 started, 2 passed. */
    public int certifyState;
    public String forbid;
    public boolean online;
    public boolean deleted;
    public long lastLogin;
    public int signInDays;
    public long lastSignIn;
    /** When the last share reward was given (api/share/success, one a day). */
    public long lastShareReward;
    public boolean everydayGiftTaken;
    public boolean comeBackAwardTaken;
    /** Signed in after a week away: the come-back award can be taken. */
    public boolean comeBackDue;
    public String realName;
    public String idCard;
    public String payAccount;
    /** Phone number given with the ID check for withdrawals, and the ID card images (urls). */
    public String certNumber;
    public String idFront;
    public String idBack;
    public String selfie;
    public final List<String> photos = new ArrayList<>();
    /** Purpose (交友目的) ids, see AccountApi.PURPOSES. */
    public final List<String> purposes = new ArrayList<>();
    /** Free-text profile fields as the edit screen sends them: height, emotion, salary, bust,
     *  waist, hip, canSex, kind, wechat, qq. */
    public final Map<String, String> profile = new LinkedHashMap<>();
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
        o.addProperty("informVoice", informVoice);
        o.addProperty("informShake", informShake);
        o.addProperty("videoPrice", videoPrice);
        o.addProperty("voicePrice", voicePrice);
        o.addProperty("videoPriceStr", videoPrice + "钻石/分钟");
        o.addProperty("voicePriceStr", voicePrice + "钻石/分钟");
        // the app reads 0 online, 1 busy, anything else offline (CommTool.setStatusImg)
        o.addProperty("status", online ? 0 : 2);
        o.addProperty("authenticate", certifyState == 2 ? 1 : 0);
        o.addProperty("anchorLevel", anchorStatus == 3 ? 1 : 0);
        o.addProperty("level", 1);
        o.addProperty("valid", deleted ? 0 : 1);
        o.addProperty("voice", voiceIntro);
        o.addProperty("voiceSecond", voiceSecond);
        for (Map.Entry<String, String> e : profile.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        JsonArray tags = new JsonArray();
        for (String id : purposes) {
            JsonObject t = new JsonObject();
            t.addProperty("id", Integer.parseInt(id));
            t.addProperty("purpose", AccountApi.PURPOSES[Integer.parseInt(id) - 1]);
            tags.add(t);
        }
        o.add("purPoseListIds", tags);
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
            o.addProperty("uid", uid);
            o.addProperty("pic", p);
            o.addProperty("picHD", p);
            o.addProperty("status", 1);
            a.add(o);
        }
        return a;
    }
}
