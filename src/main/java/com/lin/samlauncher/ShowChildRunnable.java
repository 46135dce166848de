package com.lin.samlauncher;

import android.view.View;

/**
 * Where the drag view has arrived: shows the child it stood for, then runs onComplete and the
 * drag's own runnable.
 */
class ShowChildRunnable implements Runnable {
	final View child;
	final Runnable onComplete;
	final Runnable post;

	ShowChildRunnable(View child, Runnable onComplete, Runnable post) {
		this.child = child;
		this.onComplete = onComplete;
		this.post = post;
	}

	@Override
	public void run() {
		child.setVisibility(View.VISIBLE);
		if (onComplete != null)
			onComplete.run();
		if (post != null)
			post.run();
	}
}
