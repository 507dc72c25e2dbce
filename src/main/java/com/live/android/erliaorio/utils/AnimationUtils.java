package com.live.android.erliaorio.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    /**
     * 初始化设置大小的动画
     *
     * @param time    动画时间
     * @param fromX   动画起始时的 X轴缩放比例 1.0表示无变化
     * @param fromY   动画起始时的Y轴缩放比例
     * @param toX     动画结束后的X轴缩放比例
     * @param toY     动画结束后的Y轴缩放比例
     * @param centerX 缩放中心的X坐标
     * @param centerY 缩放中心的Y坐标
     */
    public static Animation getScaleAnimationfromto(long time, float fromX, float fromY, float toX, float toY, float centerX, float centerY) {
        // The pivot is relative to the view itself, so 0.5f, 0.5f scales about its centre.
        Animation mAnimaScale = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, centerX, Animation.RELATIVE_TO_SELF, centerY);
        mAnimaScale.setDuration(time);
        return mAnimaScale;
    }

    /**
     * 初始化放大缩小的动画
     */
    public static Animation getScaleAnimation5(long time, float fromX, float fromY, float toX, float toY) {
        // Same as getScaleAnimationfromto, but the pivot is fixed at the view's centre.
        Animation mAnimaScale =
                new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimaScale.setDuration(time);
        return mAnimaScale;
    }

    /**
     * 透明度动画
     *
     * @param fromAlpha 动画对象起始的透明度
     * @param toAlpha   动画对象结束的透明度
     * @param duration  透明度动画持续的时间
     */
    public static Animation getAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        Animation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        // fillAfter keeps the final alpha once the animation ends. Without it, the view jumps back
        // to its original alpha.
        alpha.setFillAfter(true);
        return alpha;
    }


    /**
     * 旋转动画
     *
     * @param fromDegrees 动画起始角度
     * @param toDegrees   动画结束角度
     * @param duration    动画持续时间
     */
    public static Animation getRotateAnimation(float fromDegrees, float toDegrees, long duration) {
        // Rotates about the view's centre, with both pivots at 0.5 relative to itself, and holds
        // the end angle afterwards.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setFillAfter(true);
        return rotate;
    }


    /**
     * 位移动画
     *
     * @param duration  位移动画持续的时间
     * @param fromTOXvalue    起始X坐标
     * @param toTOXvalue      结束X坐标
     * @param fromTOYvalue    起始Y坐标
     * @param toTOYvalue      结束Y坐标
     */
    public static Animation getTranslateAnimation(float fromTOXvalue, float toTOXvalue,
                                                  float fromTOYvalue, float toTOYvalue,long duration) {
        // This constructor takes absolute pixel deltas, not fractions of the view or parent. For
        // example, 0 to 100 moves the view 100px right.
        Animation animation = new TranslateAnimation(fromTOXvalue, toTOXvalue, fromTOYvalue, toTOYvalue);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

}
