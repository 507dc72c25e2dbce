/*
 * Downloads a list of image URLs one at a time in the background, after fetching the list from
 * ApiUrls.versionCacheUrl. request() sends the list query through HomeDataCallback with code 1207;
 * handleResult forwards the reply to the handler, which stores the list and calls judgeSize to
 * take one URL and download it on a worker thread. That thread posts message 1 when done, so the
 * next URL follows, one per round trip. isRunning blocks overlapping calls and is cleared by every
 * handler message. Downloads pause during a call or off Wi-Fi, and fromResumeCheck restarts them.
 */
package com.live.android.erliaorio.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.live.android.erliaorio.http.handler.HomeDataCallback;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可在登陆前下载礼物动图
 */
public class RequestGiftWebpUtil implements ResponseListener {
    private boolean isRunning;
    private WallpaperUtil wallpaperUtil;
    private Handler handler;
    private List<String> urlList=new ArrayList<>();

    public RequestGiftWebpUtil() {
        wallpaperUtil = new WallpaperUtil(3);
        initHandler();
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void fromResumeCheck() {
        if (isRunning) {
            return;
        }
        judgeSize();
    }

    private void judgeSize() {
        // During a call nothing is taken from the list, so the remaining URLs stay queued for a
        // later fromResumeCheck.
        if (ErliaoApplication.getInstance()
                .isInCall()) {
            return;
        }
        // Takes the head of the list, e.g. a list of three URLs drains after three download round
        // trips.
        if (urlList.size() > 0 && CommTool.isWifiNetWork(ErliaoApplication.getInstance())) {
            startDownLoad(urlList.remove(0));
        }
    }

    private void initHandler() {
        // Bound to the constructing thread's looper, so messages posted from the worker thread are
        // handled on that thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Cleared before the switch for any message, including the 100000 posted on
                // request errors.
                isRunning = false;
                switch (msg.what) {
                    case 1: {
                        judgeSize();
                    }
                    break;
                    case 1207: {
                        // Replaces the queue with the fetched list; the cast is unchecked and
                        // assumes a List of String.
                        urlList = (List<String>) msg.obj;
                        judgeSize();
                    }
                    break;
                }
            }
        };
    }

    private void startDownLoad(final String url) {
        isRunning = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // An already saved URL is skipped, but message 1 is still sent so the queue keeps
                // advancing.
                if (!wallpaperUtil.IsExist(url)) {
                    wallpaperUtil.loadAndSaveTempImage(url);
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    public void request() {
        if (isRunning) {
            return;
        }
        // Set before sending the request; cleared when the handler receives the result or the
        // error message.
        isRunning = true;
        String mUrl = ApiUrls.versionCacheUrl;//礼物下载的url
        HomeDataCallback mCallback = new HomeDataCallback(this, mUrl, 1207);
        HashMap<String, Object> params = new HashMap<>();
        mCallback.sendRequest(params, 0, null);
    }

    public void logOutError(Object arg0, Object arg1, Object arg2) {
    }

    @Override
    public void handleErrorInfo(String errInfo, Object arg1, int code, int errCode, int status, int requestCode) {
        Message message = new Message();
        message.what = 100000;
        // what 100000 matches no case in the handler, so an error only resets isRunning.
        message.obj = code;
        handler.sendMessage(message);
    }

    @Override
    public void handleResult(Object arg, Object fromCache, Object status, Object noAva, int errCode, int code, int errCode2,
                             int requestCode) {
        Message msg = new Message();
        msg.obj = arg;
        // The errCode argument becomes the message what; the handler treats 1207 as the URL list
        // reply.
        msg.what = errCode;
        handler.sendMessage(msg);
    }
}
