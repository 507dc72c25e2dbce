/*
 * Stand-in for an animation package reached only by obfuscated names (com.anim.core): not served by
 * the registry. Animates a property of a target (e.g. a view's "translationY") with the platform's
 * ObjectAnimator.
 */
package com.anim.core;

import android.animation.ObjectAnimator;

public class ViewAnimator extends Animator2 {

    private ViewAnimator(ObjectAnimator animator) {
        super(animator);
    }

    public static ViewAnimator ofFloat(Object target, String propertyName, float... values) {
        return new ViewAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
