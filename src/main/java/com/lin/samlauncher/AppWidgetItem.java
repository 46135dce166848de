package com.lin.samlauncher;

import android.content.ComponentName;

/**
 * A widget (itemType 4): its id from the Launcher's AppWidgetHost and its provider.
 */
public class AppWidgetItem extends ItemInfo {
	public int appWidgetId;
	public ComponentName component;

	public AppWidgetItem(int appWidgetId, ComponentName component) {
		itemType = 4;
		this.appWidgetId = appWidgetId;
		this.component = component;
	}
}
