/*
 * Builds reusable view animations that each last TIME milliseconds: a fade-out, a slide up by the
 * parent's full height, both of those played together as one set, and a slide from one parent
 * height below back into place. init() must run before the getters, which return null until then.
 * Changing TIME only affects animations built by a later init(). When the upward slide or the
 * combined set ends, the countdown timer passed to setCountDownTimerUtil is started, if one was
 * given.
 */
package com.live.android.erliaorio.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

	public int TIME = 500;
	private AlphaAnimation alphaAni;
	private TranslateAnimation up;
	private TranslateAnimation down;
	private AnimationSet mAnimationSet;
	private CountDownTimerUtil mCountDownTimerUtil;

    public AnimationSet getAnimationSet() {
        return mAnimationSet;
    }

    public TranslateAnimation getDown() {
        return down;
    }

    public TranslateAnimation getUp() {
        return up;
    }

    public void setCountDownTimerUtil(CountDownTimerUtil countDownTimerUtil) {
		mCountDownTimerUtil = countDownTimerUtil;
	}



	public void init() {

		alphaAni = new AlphaAnimation(1, 0);
		alphaAni.setDuration(TIME);
		alphaAni.setRepeatCount(0);
		alphaAni.setRepeatMode(Animation.RESTART);

		down = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, -1.00f);
		down.setDuration(TIME);
		down.setRepeatCount(0);
		down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The null check lets these animations run without any timer attached.
				if (mCountDownTimerUtil != null) {
					mCountDownTimerUtil.start();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		down.setRepeatMode(Animation.RESTART);


		// false lets each child keep its own interpolator instead of sharing one from the set.
		mAnimationSet = new AnimationSet(false);
		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mCountDownTimerUtil != null) {
					mCountDownTimerUtil.start();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mAnimationSet.addAnimation(alphaAni);
		mAnimationSet.addAnimation(down);



		up = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.00f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		up.setDuration(TIME);
		up.setRepeatCount(0);
		up.setRepeatMode(Animation.RESTART);
	}


}
