/*
 * Single callback that QqShareHelper uses to report login results, with code 25.
 */
package com.live.android.erliaorio.share;

public interface ShareListener {
    void onResult(Object object,Object extra,int code);
}
