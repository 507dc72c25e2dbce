/*
 * Offers a small animator API whose one implementation applies the target value at once. create
 * always returns a FrameAnimator, whose start calls the listener synchronously with the end value,
 * so setDuration and cancel do nothing and isRunning is always false.
 */
package com.live.android.erliaorio.face;

public abstract class AnimatorCompat {

	
	public static interface AnimationFrameUpdateListener {
		void onAnimationFrame(float value);
	}
	
	/**
	 * The from value is accepted but not kept, and listener must be non-null because start calls
	 * it without a check.
	 */
	public static final AnimatorCompat create(float from, float to, AnimationFrameUpdateListener listener) {
            return new FrameAnimator(from, to, listener);
	}
	
	/**
	 * Package-private, so subclasses can only be declared within this package.
	 */
	AnimatorCompat() {
	}
	
	public abstract void start();

	public abstract boolean isRunning();
	
	public abstract void setDuration(int duration);
	
	public abstract void cancel();
	
	
	// Jumps straight to the end value without animating
	private static class FrameAnimator extends AnimatorCompat {
            
            private final AnimationFrameUpdateListener listener;
            private final float to;

        public FrameAnimator(float from, float to, AnimationFrameUpdateListener listener) {
            this.listener = listener;
            this.to = to;
        }

        @Override
        public void start() {
            listener.onAnimationFrame(to);
        }

        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public void setDuration(int duration) {
        }


        @Override
        public void cancel() {
        }

    }
}
