/*
 * Finishes a transition when its animator ends. It sends transition-end events, hides the outgoing
 * view and drops hardware layers.
 */
package com.lin.samlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PagedViewAnimationListener extends AnimatorListenerAdapter {
	final Launcher launcher;
	final View          view;
	final boolean       animate;
	final AppsCustomizeTabHost host;
	final View           primaryView;
	final View           secondaryView;
	final boolean       showBackgrounds;
	final AppsCustomizePagedView pagedView;

	PagedViewAnimationListener(Launcher launcher, View viewToShow,
                               boolean animated, AppsCustomizeTabHost appsPane, View primaryView,
                               View secondaryView, boolean workspaceBackgroundVisible,
                               AppsCustomizePagedView appsPagedView) {
		this.launcher = launcher;
		view = viewToShow;
		animate = animated;
		host = appsPane;
		this.primaryView = primaryView;
		this.secondaryView = secondaryView;
		showBackgrounds = workspaceBackgroundVisible;
		pagedView = appsPagedView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Both the view being shown and the apps tab host get the end event, with the stored
		// animate flag and false.
		launcher.dispatchTransitionEnd(view, animate, false);
		launcher.dispatchTransitionEnd(host, animate, false);
		// The primary view is hidden and its layer reset to LAYER_TYPE_NONE. The secondary view,
		// if any, only has its layer reset.
		primaryView.setVisibility(View.INVISIBLE);
		primaryView.setLayerType(View.LAYER_TYPE_NONE, null);

		if (secondaryView != null)
			secondaryView.setLayerType(View.LAYER_TYPE_NONE, null);
		// Page backgrounds are turned back on only when the workspace background was visible at
		// construction.
		if (showBackgrounds)
			pagedView.setPageBackgroundsVisible(true);
		if (launcher.searchDropTargetBar != null)
			launcher.searchDropTargetBar.hideDropBar(false);
		// Clearing stateAnimation tells the launcher no state animation is running any more.
		launcher.stateAnimation = null;
	}
}
