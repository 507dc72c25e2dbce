/*
 * Static read-outs of the signed-in user's data from UserInfoSharedPreference: gender, uid and
 * login key, each with a default when nothing is stored.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;

import com.live.android.erliaorio.db.UserInfoSharedPreference;

public class CommonUtils {


    /**
     * 判断是男的还是女的
     */
    public static boolean isMale(Context mContext) {
        // A missing gender is read as 1, so a user with no stored gender counts as male.
        return UserInfoSharedPreference.getUserInfoInt(mContext, "gender", 1) == 1;
    }

    /**
     * 获取当前用户的uid
     */
    public static long getCurrentLoginUid(Context context) {
        // Returns 0 when no uid is stored.
        return UserInfoSharedPreference.getUserInfoLong(context, "uid", 0L);
    }

    /**
     * 获取当前用户的loginkey
     */
    public static String getLoginKey(Context context) {
        return UserInfoSharedPreference.getUserInfoString(context, "loginKey", "");
    }

    public static int getUserGender(Context context) {
        // Reads through the full user-info object, not the "gender" key with default 1 that isMale
        // uses.
        return UserInfoSharedPreference.getUserInfo(context).getGender();
    }
}
