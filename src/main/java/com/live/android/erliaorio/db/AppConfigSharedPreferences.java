/*
 * Static helpers that read and write typed app settings, ad banner data and a list of guide URLs
 * in one private SharedPreferences file named by name ("_app"). Every getter takes a default
 * returned when the key is absent, and every writer uses commit, so the write reaches disk before
 * the method returns. The ad and guide helpers store their data as plain strings under fixed keys
 * and rebuild an object or list on read.
 */
package com.live.android.erliaorio.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.live.android.erliaorio.bean.BannerInfo;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppConfigSharedPreferences implements UserAppConfig {

    /**
     * File name shared by all methods; some methods spell out the same "_app" literal, so changing
     * this field alone would split the data across two files.
     */
    private static String name = "_app";


    public static boolean getAppInfoBoolean(Context context, String code, boolean defau) {
        // Mode 0 is Context.MODE_PRIVATE. Reading a key with a different type than it was written
        // with throws ClassCastException, so each key must keep one type.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        return sharedPreferences.getBoolean(code, defau);
    }

    public static void setAppInfoBoolean(Context context, String name, boolean is) {
        // The parameter name shadows the static field, so the file name has to be qualified with
        // the class.
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfigSharedPreferences.name, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(name, is);
        editor.commit();
    }

    public static void setAppInfoLong(Context context, String name, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfigSharedPreferences.name, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    public static void setAppInfoFloat(Context context, String name, float value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfigSharedPreferences.name, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(name, value);
        editor.commit();
    }

    public static float getAppInfoFloat(Context context, String code, float defau) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        return sharedPreferences.getFloat(code, defau);
    }

    public static long getAppInfoLong(Context context, String code, long defau) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        return sharedPreferences.getLong(code, defau);
    }


    public static String getAppInfoString(Context context, String code, String defau) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        return sharedPreferences.getString(code, defau);
    }

    public static int getAppInfoInt(Context context, String code, int defau) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        return sharedPreferences.getInt(code, defau);
    }

    public static void setAppInfoString(Context context, String name, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfigSharedPreferences.name, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public static void setAppInfoInt(Context context, String name, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("_app", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(name, value);
        editor.commit();
    }


    /**
     * Returns null when the stored image URL is blank, even if a jump URL exists; after
     * clearAdvInfo both keys are empty, so this returns null.
     */
    public static BannerInfo getAdvInfo(Context context) {
        BannerInfo bannerInfo = new BannerInfo();
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        bannerInfo.setJumpUrl(sharedPreferences.getString("adv_jump_url", ""));
        bannerInfo.setImgUrl(sharedPreferences.getString("adv_image", ""));
        if (StringUtils.isBlank(bannerInfo.getImgUrl())) {
            return null;
        }
        return bannerInfo;

    }

    public static void clearAdvInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("_app", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writes empty strings rather than removing the keys, which getAdvInfo treats the same as
        // absent.
        editor.putString("adv_jump_url", "");
        editor.putString("adv_image", "");
        editor.commit();
    }


    public static void setAdvInfo(Context context, BannerInfo bannerInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("_app", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("adv_image", bannerInfo.getImgUrl());
        editor.putString("adv_jump_url", bannerInfo.getJumpUrl());
        editor.commit();
    }

    /**
     * Null or empty input returns early and leaves any earlier stored list unchanged. Otherwise
     * each entry is followed by a semicolon, e.g. [a, b] is stored as "a;b;".
     */
    public static void setGuideUrl(Context context, List<String> guideUrlList) {
        if (guideUrlList == null || guideUrlList.size() == 0) {
            return;
        }
        StringBuffer strGuideUrl = new StringBuffer();
        for (int i = 0; i < guideUrlList.size(); i++) {
            strGuideUrl.append(guideUrlList.get(i));
            strGuideUrl.append(";");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("_app", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("author_guide_url", strGuideUrl.toString());
        editor.commit();
    }

    public static List<String> getGuideUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        List<String> result = new ArrayList<>();
        String guideUrl = sharedPreferences.getString("author_guide_url", "");
        if (StringUtils.isBlank(guideUrl)) {
            return result;
        }
        // Splitting "a;b;" gives [a, b] because split drops trailing empty parts; blank parts
        // between separators are skipped below. An entry that itself contains a semicolon comes
        // back as several entries.
        String[] guideUrls = guideUrl.split(";");
        for (String url : guideUrls) {
            if (StringUtils.isBlank(url)) {
                continue;
            }
            result.add(url);
        }
        return result;
    }
}
