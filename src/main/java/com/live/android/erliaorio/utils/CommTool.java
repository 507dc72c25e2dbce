/*
 * Static helpers whose only state is the cached channel. They read the channel and version from
 * the package, rewrite ApiUrls server prefixes by reflection, and query network and device
 * identifiers. They also show or hide the soft keyboard, format stack traces, and style status
 * dots, gift tags and anchor-level badges for list items. Most system lookups catch their
 * exceptions and return an empty string, 0 or false instead.
 */
package com.live.android.erliaorio.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.api.url.ApiUrls;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 通用工具：渠道、版本、网络、设备信息、键盘及列表里的状态展示
 */
public class CommTool {

    /**
     * 渠道号，由 ErliaoApplication 启动时写入；没写入时从 manifest 的 meta-data 读取
     */
    private static String channel;

    /**
     * getStarString indexes this from 0, so the order here fixes which number maps to which sign.
     */
    private static final String[] STARS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * Names and colors share indices 0 to 5, and each setter clamps the level into its own array's
     * range.
     */
    private static final String[] ANCHOR_LEVEL_NAMES = {"新人", "青铜", "白银", "黄金", "铂金", "钻石"};

    private static final int[] ANCHOR_LEVEL_COLORS = {0xFF9E9E9E, 0xFFB87333, 0xFF90A4AE,
            0xFFFFB300, 0xFF26C6DA, 0xFFAB47BC};

    public static void setChannel(String value) {
        channel = value;
    }

    /**
     * A call made before setChannel caches its result, the fallback included, so later calls
     * return the cached value until setChannel replaces it.
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The CHANNEL key wins, and the second key is read only when CHANNEL is absent;
                // any lookup failure leaves value null.
                Object meta = info.metaData.get("CHANNEL");
                if (meta == null) {
                    meta = info.metaData.get("UMENG_CHANNEL");
                }
                if (meta != null) {
                    value = meta.toString();
                }
            }
        } catch (Exception e) {
        }
        // 没有配置渠道时按官方渠道
        channel = TextUtils.isEmpty(value) ? "official" : value;
        return channel;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把 ApiUrls 里所有以旧地址开头的接口地址换成新地址
     *
     * @param oldBase 当前的服务器地址
     * @param newBase 新的服务器地址
     */
    public static synchronized void parseServerUrl(String oldBase, String newBase) {
        // Nothing changes when either base is empty or the new base lacks an http or https scheme;
        // synchronized keeps two replacements from interleaving their field updates.
        if (TextUtils.isEmpty(oldBase) || TextUtils.isEmpty(newBase)) {
            return;
        }
        if (!newBase.startsWith("http://") && !newBase.startsWith("https://")) {
            return;
        }
        // The trailing slash is added before the equality check, so an old base that ends in a
        // slash matches a new base given without one.
        if (!newBase.endsWith("/")) {
            newBase = newBase + "/";
        }
        if (newBase.equals(oldBase)) {
            return;
        }
        // Only static, non-final String fields can be rewritten. A field that starts with oldBase
        // keeps its remainder: oldBase followed by user/login becomes newBase followed by
        // user/login. Other fields, and fields that fail to read or write, keep their values.
        for (Field field : ApiUrls.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                    || field.getType() != String.class) {
                continue;
            }
            try {
                String value = (String) field.get(null);
                if (value != null && value.startsWith(oldBase)) {
                    field.set(null, newBase + value.substring(oldBase.length()));
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // Returns false when no network is active or the system service is unavailable.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWifiNetWork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // Only a connected active network of type WIFI counts, so mobile data returns false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 本机的 IPv4 地址，取不到时返回空串
     */
    public static String getIpAddressString() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Returns the first non-loopback IPv4 address in interface enumeration order and skips
            // IPv6, so with several interfaces the result depends on that order.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备号：有权限时取 IMEI，取不到时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            // TelephonyManager is only asked below API level 29. A permission failure is caught
            // and, like an empty id, falls back to ANDROID_ID, which itself falls back to an empty
            // string.
            if (Build.VERSION.SDK_INT < 29) {
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    id = manager.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
        }
        return id == null ? "" : id;
    }

    public static String getOaid(Context context) {
        String oaid = OaidHelper.getInstance().getOaId();
        return oaid == null ? "" : oaid;
    }

    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void goSettingPage(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // NEW_TASK lets this start from a context that is not an Activity; a failure to open
            // the settings page is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    /**
     * 异常的堆栈文字
     *
     * @param maxLength 最多保留的字符数，小于0时不截断
     */
    public static String getErrorStack(Throwable e, int maxLength) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        String stack = writer.toString();
        // maxLength 200 keeps the first 200 characters, as ImageUploader uses it for network
        // errors, and maxLength 0 gives an empty string.
        if (maxLength >= 0 && stack.length() > maxLength) {
            stack = stack.substring(0, maxLength);
        }
        return stack;
    }

    public static void closeKeyBord(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void openKeyBord(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // The view is made focusable and focused before showSoftInput, which targets the focused
        // view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 星座序号转文字，序号从0开始，超出范围时返回空串
     */
    public static String getStarString(int star) {
        // Valid indices run from 0 to 11; anything else, such as 12 or -1, gives an empty string.
        if (star < 0 || star >= STARS.length) {
            return "";
        }
        return STARS[star];
    }

    public static void setGenderImg(int gender, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // 1 男，其它女
        imageView.setImageResource(gender == 1 ? R.drawable.tag_male : R.drawable.tag_female);
    }

    /**
     * 状态点：0 在线（绿），1 忙碌（橙），其它离线（灰）
     */
    public static void setStatusImg(int status, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Making the view visible undoes a GONE set earlier by setStatusImgUserInfo.
        imageView.setImageDrawable(createDot(getStatusColor(status), imageView));
        imageView.setVisibility(View.VISIBLE);
    }

    public static void setStatusImgText(int status, ImageView imageView, TextView textView) {
        setStatusImg(status, imageView);
        if (textView != null) {
            textView.setText(getStatusText(status));
        }
    }

    /**
     * 个人资料页只在在线或忙碌时显示状态点
     */
    public static void setStatusImgUserInfo(int status, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (status == 0 || status == 1) {
            setStatusImg(status, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Status codes other than 0 and 1, negatives included, share the offline color, and
     * getStatusText uses the same split.
     */
    private static int getStatusColor(int status) {
        switch (status) {
            case 0:
                return 0xFF2ED573;
            case 1:
                return 0xFFFFA502;
            default:
                return 0xFFB2B2B2;
        }
    }

    private static String getStatusText(int status) {
        switch (status) {
            case 0:
                return "在线";
            case 1:
                return "忙碌";
            default:
                return "离线";
        }
    }

    private static GradientDrawable createDot(int color, View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // dip2px keeps the dot at 8dp on any screen density.
        int size = DisplayUtils.dip2px(view.getContext(), 8);
        drawable.setSize(size, size);
        return drawable;
    }

    /**
     * 颜色值为 ARGB，没有透明度部分时按不透明处理
     */
    public static void setTextColor(long color, TextView textView) {
        if (textView == null) {
            return;
        }
        // For example, 0x336699 has no alpha byte and becomes 0xFF336699, while 0x80336699 already
        // has one and is only narrowed to int, keeping its alpha.
        int value = (int) color;
        if ((color & 0xFF000000L) == 0) {
            value = (int) (color | 0xFF000000L);
        }
        textView.setTextColor(value);
    }

    /**
     * 礼物角标，没有角标文字时隐藏
     */
    public static void setGiftTag(String tag, int tagColor, TextView textView) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(tag);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DisplayUtils.dip2px(textView.getContext(), 6));
        // A tagColor of 0 selects the default color; any other value has its alpha forced to full,
        // so a translucent color draws opaque.
        background.setColor(tagColor == 0 ? 0xFFFF4757 : (tagColor | 0xFF000000));
        textView.setBackground(background);
    }

    public static void setGiftUserName(String name, TextView textView) {
        if (textView == null) {
            return;
        }
        // An empty or null name hides the view instead of showing a blank label.
        if (TextUtils.isEmpty(name)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(name);
        }
    }

    public static void setAnchorLevel(int level, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Level 9 clamps to index 5 and -1 clamps to index 0, so out-of-range levels show the
        // highest or lowest badge.
        int index = Math.max(0, Math.min(level, ANCHOR_LEVEL_COLORS.length - 1));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ANCHOR_LEVEL_COLORS[index]);
        // The badge is a 16dp colored circle with a 1dp white outline.
        drawable.setStroke(DisplayUtils.dip2px(imageView.getContext(), 1), Color.WHITE);
        int size = DisplayUtils.dip2px(imageView.getContext(), 16);
        drawable.setSize(size, size);
        imageView.setImageDrawable(drawable);
    }

    public static void setAnchorLevelName(int level, TextView textView) {
        if (textView == null) {
            return;
        }
        // Clamped like setAnchorLevel, so level 7 shows the last name.
        int index = Math.max(0, Math.min(level, ANCHOR_LEVEL_NAMES.length - 1));
        textView.setText(ANCHOR_LEVEL_NAMES[index]);
    }
}
