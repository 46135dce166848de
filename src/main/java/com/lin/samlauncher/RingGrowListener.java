package com.lin.samlauncher;

import android.animation.ValueAnimator;

/**
 * Each frame of the ring's grow-in animation redraws the preload icon at the animation's value.
 */
class RingGrowListener implements ValueAnimator.AnimatorUpdateListener {
	final PreloadIconDrawable drawable;

	RingGrowListener(PreloadIconDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		drawable.animationProgress = (float) animation.getAnimatedValue();
		drawable.invalidateSelf();
	}
}
