package com.lin.samlauncher.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lin.samlauncher.Launcher;
import com.lin.samlauncher.keyguard.ActivityPatternUnlock;
import com.lin.samlauncher.keyguard.LockHelper;

/**
 * Lock-all relocks the apps now; unlock-all asks for the pattern, after which every locked app opens.
 */
class LockAllReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Launcher.ACTION_LOCK_ALL.equals(intent.getAction())) AppLockService.relockApps(context);
		else if (AppLockService.isEnabled(context) && LockHelper.isLockEnabled(context))
			ActivityPatternUnlock.start(context, ActivityPatternUnlock.MODE_UNLOCK, Launcher.ACTION_UNLOCK_ALL);
	}
}
