/*
 * Holds session-wide user state in a lazily created singleton. Most fields are plain values that
 * callers set and read. A gift flag lives in preferences, and gender is read from stored user
 * info. setStateChanged pushes each change to the single registered listener.
 */
package com.live.android.erliaorio.click;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;

public class UserStateManager {
    private static UserStateManager instance;
    private UserDetailInfo userDetail;
    private String sessionKey;
    private String giftTip;
    /**
     * Caches the last value read by isMaleUser; it stays -1 until the first call.
     */
    private int gender = -1; //1 是男
    private long lastGiftTime = 0;
    /**
     * Written by setGiftTaken; isGiftAvailable reads the stored preference, not this field.
     */
    private boolean giftTaken = false;
    private boolean stateChanged = false;
    private StateListener listener;
    /**
     * Set only through setMale and independent of isMaleUser, which reads the stored gender.
     */
    private boolean male = false;
    private int count;
    private int tabIndex;
    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int giftCount = 0;
    public static UserStateManager getInstance() {
        if (instance == null) {
            instance = new UserStateManager();
        }
        return instance;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public UserDetailInfo getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetailInfo userDetail) {
        this.userDetail = userDetail;
    }

    public void setGiftTip(String giftTip) {
        this.giftTip = giftTip;
    }

    public String getGiftTip() {
        return giftTip;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * True only when the stored FEMALE_TAKE_GIFT value is 1 and the stored gender is not 1.
     */
    public boolean isGiftAvailable() {
        if ( ((int)SharedPreferencesUtil.getData(ErliaoApplication.getInstance(), "FEMALE_TAKE_GIFT", 0) == 1) && !isMaleUser()) {
            return true;
        }
        return false;
    }

    public void setGiftTaken(boolean taken) {
        giftTaken = taken;
        // The flag is written as 0 whatever the argument, so isGiftAvailable returns false until 1
        // is stored again.
        SharedPreferencesUtil.saveData(ErliaoApplication.getInstance(), "FEMALE_TAKE_GIFT", 0);
    }

    public boolean isMaleUser() {
        // A missing gender defaults to 1, so a user with nothing stored counts as male.
        gender = UserInfoSharedPreference.getUserInfoInt(ErliaoApplication.getInstance(), "gender", 1);
        return gender == 1;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int count) {
        giftCount = count;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public boolean isStateChanged() {
        return stateChanged;
    }

    public void setStateChanged(boolean stateChanged) {
        // The listener is notified on every call, even if the value is unchanged; only the last
        // listener set receives it.
        this.stateChanged = stateChanged;
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public interface StateListener {
        void onStateChanged();
    }
}
