/*
 * Adapts the ResponseListener callbacks into the two abstract methods onSuccess and onFailure by
 * re-posting each call through GlobalHandler, so subclasses handle it on that handler's thread
 * rather than the calling one. Only cmd, the result, the data and its two ints, or the error text
 * and id are forwarded; type, extra, netType and the error's ints are dropped.
 */
package com.live.android.erliaorio.int_.callback;

import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.GlobalHandler;

/**
 * 主线程监听
 */
public abstract class MainThreadListener implements ResponseListener {

    /**
     * Bundles the data payload with its two accompanying ints so onSuccess receives them as one
     * argument.
     */
    public static class ResultInfo {
        public Object data;
        public int firstInt;
        public int secondInt;

        public ResultInfo(Object data, int firstInt, int secondInt) {
            this.data = data;
            this.firstInt = firstInt;
            this.secondInt = secondInt;
        }
    }

    @Override
    public void handleResult(final Object result,
                             final Object data, Object type,
                             Object extra, final int cmd,
                             final int firstInt, final int secondInt, int netType) {

        // Posting at the front of the queue runs this ahead of any messages already waiting on the
        // handler.
        GlobalHandler.getInstance().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                onSuccess(cmd, result, new ResultInfo(data, firstInt, secondInt));
            }
        });
    }

    @Override
    public void handleErrorInfo(final String errorText, Object extra,
                                final int errorId, final int cmd, int firstInt, int secondInt) {
        GlobalHandler.getInstance().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                onFailure(cmd, errorText, errorId);
            }
        });
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(int cmd,
                                   Object result, ResultInfo info);

    /**
     * 请求失败
     */
    public abstract void onFailure(int cmd,
                                   String errorText, int errorId);
}
