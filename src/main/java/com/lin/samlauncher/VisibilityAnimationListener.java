/*
 * Used only when visible is false: it hides the view when the animation starts and shows it again
 * when the animation ends. With visible true, both callbacks do nothing.
 */
package com.lin.samlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimationListener extends AnimatorListenerAdapter {
	final Launcher launcher;
	final boolean         visible;
	final View            view;

	VisibilityAnimationListener(Launcher launcher, boolean visible, View v) {
		this.launcher = launcher;
		this.visible = visible;
		view = v;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!visible)
			view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (!visible)
			view.setVisibility(View.INVISIBLE);
	}
}
