/*
 * Loads AppsData off the UI thread through Launcher.loadAppsData. On the UI thread it then stores
 * the result in the static Launcher.appsData and notifies the launcher. The loading and delivery
 * steps are protected methods that subclasses can override.
 */
package com.lin.samlauncher;

import android.os.AsyncTask;

class LoadDataTask extends AsyncTask<Void, Void, AppsData> {
	final Launcher launcher;

	LoadDataTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	protected AppsData doInBackground(Void... params) {
		return loadData();
	}

	protected AppsData loadData() {
		final AppsData appsData = new AppsData();
		Launcher.loadAppsData(launcher, appsData);

		return appsData;
	}

	@Override
	protected void onPostExecute(AppsData appsData) {
		onDataLoaded(appsData);
	}

	protected void onDataLoaded(AppsData appsData) {
		// The static field is set before the callback, so onAppsDataLoaded already sees the new
		// data.
		Launcher.appsData = appsData;
		launcher.onAppsDataLoaded();
	}
}
