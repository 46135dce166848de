/*
 * Wraps the system AppWidgetManager to list the installed widget providers, and loads a provider's
 * label through this context's package manager.
 */
package com.app.launcher.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.List;

/**
 * The widget providers and their labels.
 */
public class AppWidgetManagerCompat {
	private final Context context;
	private final AppWidgetManager manager;

	AppWidgetManagerCompat(Context context) {
		this.context = context;
		this.manager = AppWidgetManager.getInstance(context);
	}

	/**
	 * Makes a new wrapper on each call, so nothing is cached or shared between callers.
	 */
	public static AppWidgetManagerCompat getInstance(Context context) {
		return new AppWidgetManagerCompat(context);
	}

	public String loadLabel(AppWidgetProviderInfo info) {
		return info.loadLabel(context.getPackageManager());
	}

	public List<AppWidgetProviderInfo> getAllProviders() {
		return manager.getInstalledProviders();
	}
}
