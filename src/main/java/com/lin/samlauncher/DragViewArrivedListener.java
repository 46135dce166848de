package com.lin.samlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of the drag view's slide: takes it away and runs onEnd.
 */
class DragViewArrivedListener extends AnimatorListenerAdapter {
	final DragView dragView;
	final Runnable onEnd;

	DragViewArrivedListener(DragView dragView, Runnable onEnd) {
		this.dragView = dragView;
		this.onEnd = onEnd;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		dragView.remove();
		if (onEnd != null)
			onEnd.run();
	}
}
