/*
 * Releases one app widget id through the launcher's AppWidgetHost on an AsyncTask background
 * thread. It returns null because no result is used.
 */
package com.lin.samlauncher;

import android.os.AsyncTask;

class DeleteWidgetTask extends AsyncTask<Void, Void, Void> {
	final Launcher launcher;
	final int           widgetId;

	DeleteWidgetTask(Launcher launcher, int widgetId) {
		this.launcher = launcher;
		this.widgetId = widgetId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		launcher.appWidgetHost.deleteAppWidgetId(widgetId);
		return null;
	}
}
