/*
 * Process-wide Application that sets up SDKs and shared services in two phases and holds state
 * that screens reach through the static instance. onCreate publishes the instance, starts Activity
 * tracking and runs the early setup; initDelayed runs the rest at most once per process, guarded
 * by a flag. It also owns the per-user SQLite database, the call flag with its peer uid, and small
 * in-memory Bitmap and Drawable caches. Logout reads the user's uid and login key, reports the
 * logout, and only then clears stored user data, closes the database and logs out of IM.
 */
package com.live.android.erliaorio.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.net.shoot.sharetracesdk.ShareTrace;

import com.bumptech.glide.Glide;
import com.bytedance.applog.goto_;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.DBOpenHandler;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.location.LocationResultHandler;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.async.AsyncExecutor;
import com.live.android.erliaorio.init.UmengInitializer;
import com.live.android.erliaorio.login.OneKeyLoginManager;
import com.live.android.erliaorio.share.ShareRewardRequest;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.FileUtil;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.OaidHelper;
import com.live.android.erliaorio.utils.RequestGiftWebpUtil;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.utils.UrlRequest;
import com.live.android.erliaorio.utils.voice.DownLoadVoiceUtils;
import com.live.android.erliaorio.utils.voice.UploadChatVoiceUtils;
import com.opensource.svgaplayer.byte_;
import com.tencent.bugly.crashreport.CrashReport;
import com.try_.do_.case_;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ErliaoApplication extends Application {



    /**
     * Opened lazily by getDatabase for the uid stored at that moment and reset to null by
     * closeDatabase, so the next getDatabase call opens the file for whichever user is stored
     * then.
     */
    public SQLiteDatabase database = null;
    public String userKey = "";

    /** The uid of the other side of the running call (0 when unknown or no call). */
    public long callPeerUid = 0;


    private boolean inCall = false;
    /**
     * Created on the first get or put, and emptied in full once it holds 10 entries in
     * cacheBitmap.
     */
    private LinkedHashMap<String, Bitmap> bitmapCache;
    /**
     * Created by the first cacheDrawable call; until then getCachedDrawable returns null for every
     * id.
     */
    private LinkedHashMap<Integer, Drawable> drawableCache;
    /**
     * Set once by initDelayed so that later calls return at once.
     */
    private boolean initialized;

    public long launchTime;
    public boolean appInForeground;

    /**
     * Assigned at the start of onCreate; before that getInstance returns null.
     */
    public static ErliaoApplication instance;

    UploadChatVoiceUtils uploadVoiceUtils;

    private DownLoadVoiceUtils downLoadVoiceUtils;


    /**
     * Created by the first requestGiftWebp that passes its time check; resumeGiftWebp does nothing
     * while it is null.
     */
    private RequestGiftWebpUtil giftWebpUtil;

    public boolean isInCall() {
        // Only reports the flag last passed to setCallState; nothing here sets it on its own.
        return inCall;
    }

    /**
     * Stores the peer uid even when the flag is false, so a caller ending a call should pass the
     * uid it wants kept.
     */
    public void setCallState(boolean inCall, long callPeerUid) {
        this.callPeerUid = callPeerUid;
        this.inCall = inCall;
    }

    /**
     * The call has ended: clears the in-call flag and partner uid, and the picture-in-picture
     * state, whose listener shows again what is hidden during a call.
     */
    public void resetCallState() {
        setCallState(false, 0L);
        UserStateManager.getInstance().setStateChanged(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any setup because initDelayed passes getInstance() to several helpers,
        // which would receive null without this line.
        instance = this;


        registerActivityCallbacks();


        UmengInitializer.preInit(this);

        AsyncExecutor.getInstance().init();

        Fresco.initialize(this);
        com.previewlibrary.if__2.do__5().do__6(new PreviewImageLoader());  //初始化预览图片加载


        byte_.do__5.if__4().do__13(this);

        initFaceUnity();

        // On API 24 and later, installs a VM policy built from a fresh builder, replacing whatever
        // VM policy was set before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        case_.do__5(this);
        com.uuzuche.lib_zxing.activity.if__2.do__5(this);

    }

    private void registerActivityCallbacks() {
        //记录当前Activity
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the resume callback updates the tracker, so it holds the last resumed
                // Activity; pausing or destroying that Activity leaves the reference in place
                // until another one resumes or it is collected.
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });


    }

    private void initAppLog() {
        // The channel read here is stored in CommTool, and initDelayed later hands
        // CommTool.getChannel to crash reporting, so this step must run before that one.
        String channel = com.bytedance.do_.do_.do__2.do__5(this);
        CommTool.setChannel(channel);
        goto_ config = new goto_("YOUR_APPLOG_APP_ID", channel);
        config.do__5(0);
        config.do__6(ErliaoApplication::logError);
        config.if__4(false);
        config.int__4(false);
        config.do__7(true);

        com.bytedance.applog.do__2.do__6(this, config);
    }

    /**
     * Only the message is printed; the Throwable is dropped.
     */
    private static void logError(String msg, Throwable throwable) {
        LogDataUtils.printlnData(msg);
    }


    public void initDelayed() {
        // initialized is never reset in this class, so the setup below runs at most once per
        // process.
        if (initialized) {
            return;
        }
        initialized = true;

        IMUtil.initRongIM(this);


        initAppLog();
        /**
         * 设置组件化的Log开关
         */
        UMConfigure.setLogEnabled(true);

        //只有 友盟 在主进程才初始化
        if (UmengInitializer.isMainProcess(getInstance())) {
            //放入子线程初始化
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UmengInitializer.init(getApplicationContext());
                }
            }).start();
        }


        //oaid获取
        OaidHelper.getInstance().init(this, 3);

        OneKeyLoginManager.getInstance().init(this);

        initFaceUnity();

        ShareTrace.init(this);

        reportDailyActive(this);


        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppChannel(instance, CommTool.getChannel(instance));
    }

    /**
     * Sends the user_up event and then stores today's Calendar.DAY_OF_YEAR under CURRENT_TIME, so
     * later launches on the same day skip the event.
     */
    private void reportDailyActive(Context context) {
        Calendar calendar =Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_YEAR);

        if (isNewDay()) {
            MobclickAgent.onEvent(context, "user_up"); // 每天上报一次
            SharedPreferencesUtil.saveData(context, "CURRENT_TIME", dayOfWeek);
        }

    }

    private boolean isNewDay() {
        Calendar calendar =Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_YEAR);
        // Defaults to -1, which no DAY_OF_YEAR value (1 to 366) matches, so the first run always
        // counts as a new day; for example, a stored 45 against today's 46 gives true.
        int currentTime = (int) SharedPreferencesUtil.getData(this, "CURRENT_TIME", -1);
        return dayOfWeek != currentTime;
    }



    private void initFaceUnity() {
        com.faceunity.do__2.do__8(getApplicationContext());
    }


    /**
     * The downloader is created on first use and then reused, so every item is handed to the same
     * DownLoadVoiceUtils instance.
     */
    public void addVoiceItem(String data) {
        if (downLoadVoiceUtils == null) {
            downLoadVoiceUtils = new DownLoadVoiceUtils();
        }
        downLoadVoiceUtils.addItem(data);
    }

    public void startTask() {
        // Each call builds a new LocationResultHandler and starts one location request.
        new LocationResultHandler().requestLocation();
    }


    public void reportShareCode() {
        // Nothing is sent while the stored share code is blank; the reward request takes the uid,
        // room id, code, login key and link, each read from preferences with a default when
        // absent.
        String code = AppConfigSharedPreferences.getAppInfoString(getInstance(), "current_share_code", "");
        if (!StringUtils.isBlank(code)) {
            new ShareRewardRequest(null).requestShareReward(
                    UserInfoSharedPreference.getUserInfoLong(getInstance(), "uid", 0),
                    AppConfigSharedPreferences.getAppInfoLong(getInstance(), "current_share_room_id", 0),
                    code,
                    UserInfoSharedPreference.getUserInfoString(getInstance(), "loginKey", ""),
                    AppConfigSharedPreferences.getAppInfoString(getInstance(), "current_share_link", "") );
        }
    }

    public void handleScheme(String linkIO) {
        // Blank links stop here, so the handler below is called only with non-blank text.
        if (StringUtils.isBlank(linkIO)) {
            return;
        }
        case_.do__8(linkIO);
    }



    public synchronized SQLiteDatabase getDatabase() {
        // The uid is read on every call but used only when no database is open, so a cached
        // database stays bound to the uid it was opened with until closeDatabase runs; for
        // example, uid 12345 opens a database named "12345", and with no stored uid the name is
        // "0".
        long userId = UserInfoSharedPreference.getUserInfoLong(getInstance(), "uid", 0);
        if (database == null) {
            String name =  "" + userId;
            DBOpenHandler handler = new DBOpenHandler(this, name);
            database = handler.getWritableDatabase();
        }
        return database;
    }

    public void updateCrashUserId() {
        // Reports uid 0 when no user is stored.
        long userId = UserInfoSharedPreference.getUserInfoLong(getInstance(), "uid", 0);
        CrashReport.setUserId("" + userId);

    }

    public static ErliaoApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Removes every listener and any queued GlobalHandler messages before the executor is shut
        // down.
        GlobalHandler.getInstance().clearListeners();
        AsyncExecutor.getInstance().shutdown();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to Glide so it can release its caches.
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed unchanged to Glide's own trim handling.
        Glide.get(this).onTrimMemory(level);
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs from attachBaseContext, which the platform calls before onCreate, so secondary dex
        // files are loaded before any setup code there.
        MultiDex.install(this);
    }

    public synchronized void logout(boolean needToJumpToLoginPage) {
        uploadVoiceUtils = null;

        // The uid and login key are read before clearUserInfo below wipes them, so the logout
        // report still carries the outgoing user's credentials.
        long userId = UserInfoSharedPreference.getUserInfoLong(getInstance(), "uid", 0);
        String token = UserInfoSharedPreference.getUserInfoString(getInstance(), "loginKey", "");
        reportLogout(userId, token);

        UserInfoSharedPreference.clearUserInfo(getInstance());
        AppConfigSharedPreferences.setAppInfoString(getInstance(), "request_time", "");
        // Closing after the user info is cleared means the next getDatabase call opens the file
        // for the next stored uid instead of reusing this one.
        closeDatabase();
        IMUtil.imLogout();
        UserStateManager.getInstance().setUserDetail(null);


    }

    private void reportLogout(long uid, String token) {
        GreetRequest request = new GreetRequest(ApiUrls.logoutUrl, 1050);
        Map<String, Object> params = new HashMap<>();
        params.put("isCheck", 0);
        params.put("uid", uid);
        params.put("loginKey", token);
        request.sendRequest(params, 0, null);
    }

    public void uploadPushToken(long uid, String token, String loginKey) {
        GreetRequest request = new GreetRequest(ApiUrls.pushTokenUrl, 1203);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pushToken", token);
        params.put("loginKey", loginKey);
        request.sendRequest(params, 0, null);
    }

    public void requestGiftWebp() {
        if (!FileUtil.sdCardExist()) {
            return;
        }
        long time = System.currentTimeMillis();
        long lastTime = AppConfigSharedPreferences.getAppInfoLong(getInstance(), "request_webp_time", 0);
        // TimeUtils.checkTimeSecond decides from now, the last stored time (0 when none) and 600
        // whether to go ahead; the new time is saved before the request starts, so the next
        // attempt is held back whether or not this one succeeds.
        if (TimeUtils.checkTimeSecond(time, lastTime, 600)) {
            AppConfigSharedPreferences.setAppInfoLong(getInstance(), "request_webp_time", System.currentTimeMillis());
            if (giftWebpUtil == null) {
                giftWebpUtil = new RequestGiftWebpUtil();
            }
            giftWebpUtil.request();
        }
    }

    public void resumeGiftWebp() {
        // Resumes only after requestGiftWebp has created the helper, and only on a Wi-Fi
        // connection as CommTool reports it.
        if (giftWebpUtil != null && CommTool.isWifiNetWork(this)) {
            giftWebpUtil.fromResumeCheck();
        }
    }

    /**
     * Synchronized like getDatabase, so a close cannot interleave with a lazy open on another
     * thread.
     */
    public synchronized void closeDatabase() {
        if (this.database != null) {
            try {
                this.database.close();
                this.database = null;
            } catch (Exception e) {

            }
        }
    }


    public void requestAppUrl() {
        UrlRequest request = new UrlRequest();
        request.request(AppConstants.EMPTY_PLACEHOLDER, 1);

    }


    /**
     * Returns null both when the cache does not exist yet and when the id has no entry.
     */
    public Drawable getCachedDrawable(int resId) {
        if (drawableCache == null) {
            return null;
        }
        synchronized (drawableCache) {
            Drawable drawable = drawableCache.get(resId);
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    public void cacheDrawable(int resId, Drawable drawable) {
        if (drawableCache == null) {
            drawableCache = new LinkedHashMap<>();
        }
        drawableCache.put(resId, drawable);
    }

    public Bitmap getCachedBitmap(String k) {
        if (bitmapCache == null) {
            // A get on a missing cache creates it and returns null, so a later cacheBitmap finds
            // it ready.
            bitmapCache = new LinkedHashMap<>(10);
            return null;
        }
        synchronized (bitmapCache) {
            return bitmapCache.get(k);
        }
    }

    public void cacheBitmap(String k, Bitmap bmp) {
        if (bitmapCache == null) {
            bitmapCache = new LinkedHashMap<>(10);
        }
        synchronized (bitmapCache) {
            // A full cache is emptied rather than losing one entry: putting an eleventh key into
            // 10 leaves only that key, and the clear happens even when the key is already present.
            if (bitmapCache.size() >= 10) {
                bitmapCache.clear();
            }
            bitmapCache.put(k, bmp);
        }
    }






}
