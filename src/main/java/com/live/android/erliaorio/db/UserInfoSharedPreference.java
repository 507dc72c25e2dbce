/*
 * Wraps the app-private preferences file "user" with typed getters and setters. It also maps a
 * UserDetailInfo to flat keys and reads them back into a UserBaseInfo. Two writers share most
 * keys: saveUserInfoLoginRegister also stores uid, loginKey, inviteUrl and the anchor JSON, while
 * saveUserInfoMe refreshes profile fields and anchorLevel but leaves uid and loginKey alone. The
 * full detail can also be kept as JSON under USER_DETAIL and parsed back with Gson. ClientParams
 * and UserStateManager read uid, loginKey and gender from this file through the getters, so values
 * written here show up in their later reads.
 */
package com.live.android.erliaorio.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.live.android.erliaorio.bean.UserAnchorInfo;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StringUtils;

public class UserInfoSharedPreference implements UserInfoConfig {
    /**
     * Every method opens this file with mode 0, which makes it private to the app.
     */
    private static final String SHARED_PREFERENCE_NAME = "user";
    private static final String USER_DETAIL = "USER_DETAIL";

    /**
     * Each getter returns defaultValue when the key is absent. Reading a key stored as another
     * type throws ClassCastException, so uid must be read as a long and gender as an int.
     */
    public static String getUserInfoString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static int getUserInfoInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getUserInfoLong(Context context, String key, long defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static boolean getUserInfoBool(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * commit writes to disk before returning; its boolean result is ignored here.
     */
    public static void saveUserInfoString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void saveUserInfoBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static void saveUserInfoInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void saveUserInfoLong(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, value);
        edit.commit();
    }


    /**
     * Removes every key in this file, including loginKey, uid and USER_DETAIL.
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor eidt = sharedPreferences.edit();
        eidt.clear();
        eidt.commit();

    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background.
     */
    public static void clearChildUserInfo(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void saveUserDetailString(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_DETAIL, value);
        editor.apply();
    }

    /**
     * 使用Gson将含有userDetail字符串转化为对象
     */
    public static UserDetailInfo getUserDetailInfo(Context context) {
        // Returns null for a null context or when no detail string was saved.
        if (context == null) return null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        String userDetail = sharedPreferences.getString(USER_DETAIL, null);
        if (userDetail == null) return null;
        return GsonTools.fromJson(userDetail, UserDetailInfo.class);
    }

    public static void saveUserInfoLoginRegister(Context context, UserDetailInfo userDetail) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A blank loginKey leaves the stored one in place rather than erasing it.
        if (!StringUtils.isBlank(userDetail.getLoginKey())){
            editor.putString("loginKey", userDetail.getLoginKey());
        }
        editor.putString("inviteUrl", userDetail.getInviteUrl());
        editor.putString("consortiaUrl", userDetail.getConsortiaUrl());
        editor.putInt("new_fan_num", userDetail.getNewFansNum());

        UserAnchorInfo anchor = userDetail.getAnchor();
        UserBaseInfo user = userDetail.getUser();
        // With no user object, uid, gender and the other profile keys keep their old values.
        if (user != null) {
            editor.putLong("uid", user.getUid());
            editor.putLong("shortID", user.getShortId());
            editor.putString("name", user.getName());
            editor.putString("head",user.getHead());
            editor.putString("head_hd",user.getHeadHD());
            editor.putString("birthday",user.getBirthday());
            editor.putInt("age", user.getAge());
            editor.putInt("star_sign",user.getStarSign());
            editor.putInt("gender", user.getGender());
            editor.putString("about", user.getAbout());
            editor.putString("phone", user.getNumber());
            editor.putInt("userType",user.getUserType());
            editor.putInt("jewel", user.getJewel());
            editor.putInt("doNotDisturb", user.getDoNotDisturb());
            editor.putInt("fans_num", user.getFansNum());
            editor.putInt("follow_num",user.getFollowNum());
        }
        if (anchor != null) {
            // The anchor JSON goes through SharedPreferencesUtil, not this editor, so it is not
            // part of the commit below.
            SharedPreferencesUtil.saveData(context, "ANCHOR_DATA", GsonTools.toJson(anchor));
            editor.putInt("authenticate",anchor.getAuthenticate());
            editor.putInt("verify_status", anchor.getVerify_status());
        }
        editor.putInt("anchorStatus", userDetail.getAnchorStatus());
        // All puts on this editor take effect together at this commit.
        editor.commit();
    }

    /**
     * Unlike the login writer, this leaves uid, loginKey, inviteUrl and consortiaUrl unchanged. It
     * writes anchorLevel instead of verify_status and uses apply.
     */
    public static void saveUserInfoMe(Context context, UserDetailInfo userDetail) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        UserAnchorInfo anchor = userDetail.getAnchor();
        UserBaseInfo user = userDetail.getUser();
        editor.putInt("new_fan_num", userDetail.getNewFansNum());
        if (user != null) {
            editor.putLong("shortID", user.getShortId());
            editor.putString("name", user.getName());
            editor.putString("head",user.getHead());
            editor.putString("head_hd",user.getHeadHD());
            editor.putString("birthday",user.getBirthday());
            editor.putInt("age", user.getAge());
            editor.putInt("star_sign",user.getStarSign());
            editor.putInt("gender", user.getGender());
            editor.putString("about", user.getAbout());
            editor.putString("phone", user.getNumber());
            editor.putInt("userType",user.getUserType());
            editor.putInt("jewel", user.getJewel());
            editor.putInt("doNotDisturb", user.getDoNotDisturb());
            editor.putInt("fans_num", user.getFansNum());
            editor.putInt("follow_num",user.getFollowNum());
        }
        if (anchor != null) {
            editor.putInt("authenticate",anchor.getAuthenticate());
            editor.putInt("anchorLevel",anchor.getAnchorLevel());
        }
        editor.putInt("anchorStatus", userDetail.getAnchorStatus());
        editor.apply();
    }

    /**
     * 获取用户基本信息
     */
    public static UserBaseInfo getUserInfo(Context context) {
        // Unset fields fall back to defaults: gender reads 0 here, while ClientParams and
        // UserStateManager default it to 1, and age reads 1.
        UserBaseInfo userInfo = new UserBaseInfo();
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        userInfo.setUid(sp.getLong("uid", 0));
        userInfo.setHeadHD(sp.getString("head_hd", ""));
        userInfo.setHead(sp.getString("head", ""));
        userInfo.setName(sp.getString("name", ""));
        userInfo.setGender(sp.getInt("gender", 0));
        userInfo.setAbout(sp.getString("about", ""));
        userInfo.setBirthday(sp.getString("birthday", ""));
        userInfo.setFollowNum(sp.getInt("follow_num", 0));
        userInfo.setFansNum(sp.getInt("fans_num", 0));
        userInfo.setStarSign(sp.getInt("star_sign", 0));
        userInfo.setAge(sp.getInt("age",1));
        userInfo.setShortId(sp.getLong("shortID", 0));
        userInfo.setJewel(sp.getInt("jewel", 0));
        // authenticate and anchorLevel come from the anchor keys. anchorLevel is written only by
        // saveUserInfoMe, so until that method has run it reads 0.
        userInfo.setAuthenticate(sp.getInt("authenticate", 0));
        userInfo.setAnchorLevel(sp.getInt("anchorLevel", 0));
        userInfo.setUserType(sp.getInt("userType", 0));
        return userInfo;
    }
}
