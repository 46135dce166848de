package com.lin.samlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of the user panel's slide its final layout is applied, once the frame is done.
 */
class SlideEndListener extends AnimatorListenerAdapter {
	final AnimatedLayout owner;

	SlideEndListener(AnimatedLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.post(new DelayedLayoutRunnable(owner));
	}
}
