package com.lin.samlauncher.applock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.lin.samlauncher.Launcher;
import com.lin.samlauncher.keyguard.LockHelper;
import com.lin.samlauncher.mconfig.PrefStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The app lock. A locked app asks for the pattern unless it was unlocked since the last relock:
 * with "lock_again_duration" -1 apps relock when the screen goes off (ScreenOffReceiver), with a
 * number of minutes they relock that long after their unlock. The service receives the lock-all
 * broadcast (relock now) and the unlock-all one (after the pattern, every locked app opens).
 */
public class AppLockService extends Service {
	/** Unlocked packages and when (elapsed realtime) they were unlocked. */
	static final Map<String, Long> unlocked = new HashMap<>();
	static Set<String> lockedApps;
	static int lockAgainMinutes = -1;

	private final BroadcastReceiver receiver = new LockAllReceiver();

	/** The lock can work: a pattern is set. */
	public static boolean isEnabled(Context context) {
		return LockHelper.isPatternSet(context);
	}

	/** Reads the locked apps and the relock duration again. */
	public static synchronized void reload(Context context) {
		lockedApps = LockHelper.getLockedApps(context);
		for (Iterator<Long> it = unlocked.values().iterator(); it.hasNext();)
			if (expired(it.next())) it.remove(); // ran out under the duration in force: a new one can't unlock it again
		lockAgainMinutes = Integer.parseInt(PrefStore.getLockPrefs(context).getString("lock_again_duration", "-1"));
	}

	public static synchronized void relockApps(Context context) {
		unlocked.clear();
	}

	public static synchronized void unlockAll(Context context) {
		if (lockedApps == null) reload(context);
		for (String packageName : lockedApps) setUnlocked(context, packageName);
	}

	public static synchronized void setUnlocked(Context context, String packageName) {
		unlocked.put(packageName, SystemClock.elapsedRealtime());
	}

	/** Whether tapping this app must ask for the pattern now. */
	public static synchronized boolean needsUnlock(Context context, String packageName) {
		if (lockedApps == null) reload(context);
		if (!lockedApps.contains(packageName) || !isEnabled(context) || !LockHelper.isLockEnabled(context))
			return false;
		Long since = unlocked.get(packageName);
		return since == null || expired(since);
	}

	private static boolean expired(long since) {
		return lockAgainMinutes > 0 && SystemClock.elapsedRealtime() - since >= lockAgainMinutes * 60000L;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		reload(this);
		IntentFilter filter = new IntentFilter(Launcher.ACTION_LOCK_ALL);
		filter.addAction(Launcher.ACTION_UNLOCK_ALL);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
