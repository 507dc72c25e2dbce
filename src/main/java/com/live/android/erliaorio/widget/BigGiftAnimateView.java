/*
 * Plays animated gift images one at a time over its own content, queuing any that arrive while one
 * is showing. addAnimationData either starts a gift or appends it to giftInfos. Playback uses a
 * locally cached file when WallpaperUtil reports one, and otherwise the gift URL, in a full-size
 * drawee view. When the final image is set, a main-looper handler message fires after the gift's
 * duration, removes the view and starts the next queued gift; failures skip ahead the same way.
 * The isAnimation flag is the shared guard that keeps only one gift playing.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.ChannelGiftEntity;
import com.live.android.erliaorio.bean.GiftEntity;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.WallpaperUtil;

import java.util.ArrayList;
import java.util.List;

public class BigGiftAnimateView extends RelativeLayout {
    private WallpaperUtil wallpaperUtil;
    private static final String TAG = "ChannelBigGiftAnimateVi";
    private boolean isInit;
    List<ChannelGiftEntity> giftInfos = new ArrayList<>();
    private Handler handler;
    /**
     * True from the moment a gift starts until its timed message, a failure or clear resets it;
     * while true, new gifts are queued.
     */
    private boolean isAnimation;
    private SimpleDraweeView sdvAnimate;
    private Context mContext;

    public BigGiftAnimateView(Context context) {
        super(context);
        mContext = context;
        wallpaperUtil = new WallpaperUtil(3);
    }

    /**
     * Run lazily by the first addAnimationData, so the handler exists before any load can post to
     * it.
     */
    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_big_gift_animation_view, this);
        isInit = true;
        initHandler();
    }

    private void initHandler() {
        // Bound to the main looper so the timed end-of-gift message runs on the UI thread, where
        // removeView and the next load must happen.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 marks the end of the current gift's display time.
                if (msg.what == 1) {
                    isAnimation = false;
                    removeView(sdvAnimate);
                    if (giftInfos.size() > 0) {
                        addAnimationData(giftInfos.remove(0));
                    }
                }
            }
        };
    }

    public void addAnimationData(String url, int time) {
        ChannelGiftEntity giftInfo = new ChannelGiftEntity();
        GiftEntity giftEntity = new GiftEntity();
        // A time of 0 falls back to 8330 ms.
        giftEntity.setGifTime(time == 0 ? 8330 : time);
        giftEntity.setGifUrl(url);
        giftInfo.setGift(giftEntity);
        addAnimationData(giftInfo);
    }

    public void addAnimationData(ChannelGiftEntity giftInfo) {
        if (isAnimation) {
            giftInfos.add(giftInfo);
        } else {
            isAnimation = true;
            if (!isInit) {
                init();
            }
            final GiftEntity gift = giftInfo.getGift();
            // A gift with no entity or a blank URL is skipped and the next queued gift starts at
            // once; several bad entries in a row are drained by this recursion.
            if (gift != null && !StringUtils.isBlank(gift.getGifUrl())) {
                loadWebpData(gift);
            } else {
                isAnimation = false;
                if (giftInfos.size() > 0) {
                    addAnimationData(giftInfos.remove(0));
                }
            }
        }
    }

    private void loadWebpData(final GiftEntity gift) {
        // The drawee view is created once and reused. It is removed before being re-added, so it
        // is never added twice and sits on top of the other children.
        if (sdvAnimate == null) {
            sdvAnimate = new SimpleDraweeView(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            sdvAnimate.setLayoutParams(layoutParams);
        }
        removeView(sdvAnimate);
        addView(sdvAnimate);
        if (wallpaperUtil.IsExist(gift.getGifUrl())) {
            LogDataUtils.printlnData("存在缓存文件");
            // The cache file is named by the decimal hashCode of the gift URL inside the cache
            // directory.
            Uri uri = Uri.parse("file://" + wallpaperUtil.my_card_path + "/" +
                    String.valueOf(gift.getGifUrl().hashCode()));

            AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setUri(uri).setAutoPlayAnimations(true)).setControllerListener(new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String s, Object o) {
                    Log.i(TAG, "onSubmit: ");
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    Log.i(TAG, "onFinalImageSet: ");
                    // The gift stays on screen for getGifTime milliseconds after it finishes
                    // loading, then message 1 tears it down.
                    handler.sendEmptyMessageDelayed(1, gift.getGifTime());
                }

                @Override
                public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
                    Log.i(TAG, "onIntermediateImageSet: ");
                }

                @Override
                public void onIntermediateImageFailed(String s, Throwable throwable) {
                    Log.i(TAG, "onIntermediateImageFailed: ");
                    // Same teardown as message 1, without waiting: the view is removed and the
                    // next queued gift starts.
                    isAnimation = false;
                    removeView(sdvAnimate);
                    if (giftInfos.size() > 0) {
                        addAnimationData(giftInfos.remove(0));
                    }
                }

                @Override
                public void onFailure(String s, Throwable throwable) {
                    Log.i(TAG, "onFailure: ");
                    // the cached file could not be shown: drop it and load from the network instead
                    wallpaperUtil.deleteFile(gift.getGifUrl());
                    loadFromInternet(gift);
                }

                @Override
                public void onRelease(String s) {
                    Log.i(TAG, "onRelease: ");
                }
            }).build();
            sdvAnimate.setController(controller);
        } else {
            loadFromInternet(gift);
        }
    }

    private void loadFromInternet(final GiftEntity gift) {
        AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setUri(gift.getGifUrl()).setAutoPlayAnimations(true)).setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String s, Object o) {
                Log.i(TAG, "onSubmit: ");
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                Log.i(TAG, "onFinalImageSet: ");
                handler.sendEmptyMessageDelayed(1, gift.getGifTime());
            }

            @Override
            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
                Log.i(TAG, "onIntermediateImageSet: ");
            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {
                Log.i(TAG, "onIntermediateImageFailed: ");
                isAnimation = false;
                removeView(sdvAnimate);
                if (giftInfos.size() > 0) {
                    addAnimationData(giftInfos.remove(0));
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                Log.i(TAG, "onFailure: ");
                // A network failure leaves no further fallback, so the gift is dropped and the
                // queue advances.
                isAnimation = false;
                removeView(sdvAnimate);
                if (giftInfos.size() > 0) {
                    addAnimationData(giftInfos.remove(0));
                }
            }

            @Override
            public void onRelease(String s) {
                Log.i(TAG, "onRelease: ");
            }
        }).build();
        sdvAnimate.setController(controller);
    }


    /**
     * Drops any pending end-of-gift message and every queued gift, and unlocks playback so the
     * next addAnimationData starts immediately; the current drawee view is not removed here.
     */
    public void clear() {
        try {
            this.handler.removeCallbacksAndMessages(null);
            this.giftInfos.clear();
            this.isAnimation = false;
        } catch (Exception e) {
        }
    }
}
