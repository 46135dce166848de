/*
 * Re-lays out the view's pages at its current measured size, but only once IconUtils reports the
 * view ready.
 */
package com.lin.samlauncher;

class RelayoutRunnable implements Runnable {
	final AppsCustomizePagedView view;

	RelayoutRunnable(AppsCustomizePagedView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (IconUtils.isReadyForRelayout(this.view)) {
			this.view.invalidateLayout();
			this.view.layoutPages(this.view.getMeasuredWidth(), this.view.getMeasuredHeight());
		}
	}
}
