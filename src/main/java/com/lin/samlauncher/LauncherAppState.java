package com.lin.samlauncher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one app-wide holder of the database, the model and the device profile. The Launcher sets
 * the application context first; the model listens for package events from then on.
 */
public class LauncherAppState {
	private static Context appContext;
	private static LauncherAppState instance;

	private final Context context;
	private final SQLiteOpenHelper dbHelper;
	private final InvariantDeviceProfile profile;
	private final ItemInfoDb model;

	private LauncherAppState(Context context) {
		this.context = context;
		dbHelper = new LauncherDbHelper(context);
		profile = new InvariantDeviceProfile(context);
		model = new ItemInfoDb(this, new IconCache(this));

		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
		context.registerReceiver(model, filter);
		filter = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
		context.registerReceiver(model, filter);
	}

	/** A new application context (a new process, or a new test) starts a new holder. */
	public static synchronized void setApplicationContext(Context context) {
		Context app = context.getApplicationContext();
		if (app != appContext) {
			appContext = app;
			instance = null;
		}
	}

	public static synchronized LauncherAppState getInstance() {
		if (instance == null) {
			instance = new LauncherAppState(appContext);
		}
		return instance;
	}

	public static LauncherAppState getInstance(Context context) {
		setApplicationContext(context);
		return getInstance();
	}

	/** True once the model has bound its items to a Launcher, so new items may be bound now. */
	public static synchronized boolean isAllowedToBind() {
		return instance != null && instance.model.loaded && instance.model.getCallbacks() != null;
	}

	public Context getContext() {
		return context;
	}

	public SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	public ItemInfoDb getModel() {
		return model;
	}

	public InvariantDeviceProfile getInvariantDeviceProfile() {
		return profile;
	}
}
