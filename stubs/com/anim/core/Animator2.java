/*
 * Stand-in for an animation package reached only by obfuscated names (com.anim.core): not served by
 * the registry. An animation over the platform's android.animation.Animator; listeners hear about
 * this wrapper.
 */
package com.anim.core;

import android.animation.Animator;
import android.animation.TimeInterpolator;

public abstract class Animator2 {
    protected final Animator animator;

    protected Animator2(Animator animator) {
        this.animator = animator;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public Animator2 setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addListener(final AnimatorListener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(Animator2.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(Animator2.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(Animator2.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(Animator2.this);
            }
        });
    }

    public interface AnimatorListener {

        void onAnimationStart(Animator2 animation);

        void onAnimationEnd(Animator2 animation);

        void onAnimationCancel(Animator2 animation);

        void onAnimationRepeat(Animator2 animation);
    }
}
