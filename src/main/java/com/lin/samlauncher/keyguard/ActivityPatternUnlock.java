package com.lin.samlauncher.keyguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevia.mui.util.ToastUtils;
import com.lin.samlauncher.Launcher;
import com.lin.samlauncher.R;
import com.lin.samlauncher.applock.AppLockService;
import com.lin.samlauncher.mconfig.PrefStore;

/**
 * The pattern screen. Mode 1 sets the pattern: drawn twice alike. Mode 2 asks
 * for it (or a fingerprint when that option is on and the device has one): the right one lets the
 * screen below, the app in the "intent" extra or the unlock of all apps through; back goes home.
 */
public class ActivityPatternUnlock extends Activity implements PatternView.OnPatternListener {
	public static final int MODE_SET = 1;
	public static final int MODE_UNLOCK = 2;

	int mode;
	String firstPattern;
	TextView message;
	PatternView patternView;
	CancellationSignal fingerprintSignal;

	public static void start(Context context, int mode, String screen) {
		start(context, mode, screen, null);
	}

	/**
	 * Asks for the pattern in front of a screen ("activity_gestures" or "activity_privacy") when
	 * that screen's lock option is on; otherwise the screen just shows. Callers start it only when
	 * the lock is on and a pattern is set.
	 */
	public static void startUnlock(Context context, int mode, String screen) {
		String key = "activity_gestures".equals(screen) ? "lock_gesture_settings"
				: "activity_privacy".equals(screen) ? "lock_privacy_settings" : null;
		if (key != null && PrefStore.getLockPrefs(context).getBoolean(key, false)) {
			start(context, mode, screen);
		}
	}

	/** Asks for the pattern, then starts the locked app's intent. */
	public static void startForApp(Context context, Intent appIntent) {
		start(context, MODE_UNLOCK, null, appIntent);
	}

	static void start(Context context, int mode, String screen, Intent appIntent) {
		Intent intent = new Intent(context, ActivityPatternUnlock.class);
		intent.putExtra("mode", mode);
		intent.putExtra("screen", screen);
		intent.putExtra("intent", appIntent);
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_unlock);
		mode = getIntent().getIntExtra("mode", MODE_UNLOCK);
		message = (TextView) findViewById(R.id.pattern_unlock_message);
		patternView = (PatternView) findViewById(R.id.pattern_unlock_view);
		patternView.setOnPatternListener(this);
		message.setText(mode == MODE_SET ? R.string.pattern_draw_new : R.string.pattern_draw_unlock);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FingerprintManagerCompat fm = FingerprintManagerCompat.from(this);
		if (mode == MODE_UNLOCK
				&& PrefStore.getLockPrefs(this).getBoolean("lock_privacy_fingerprint_unlock_settings", false)
				&& fm.isHardwareDetected() && fm.hasEnrolledFingerprints()) {
			fingerprintSignal = new CancellationSignal();
			fm.authenticate(null, 0, fingerprintSignal, new FingerprintUnlockCallback(this), null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (fingerprintSignal != null) fingerprintSignal.cancel();
		fingerprintSignal = null;
	}

	@Override
	public void onPatternDone(String pattern) {
		patternView.clear();
		if (mode == MODE_UNLOCK) {
			if (LockHelper.checkPattern(this, pattern)) unlocked();
			else message.setText(R.string.pattern_wrong);
		} else if (firstPattern == null) {
			firstPattern = pattern;
			message.setText(R.string.pattern_draw_again);
		} else if (firstPattern.equals(pattern)) {
			LockHelper.setPattern(this, pattern);
			ToastUtils.showToast(getApplicationContext(), R.string.pattern_saved, Toast.LENGTH_SHORT);
			finish();
		} else {
			firstPattern = null;
			message.setText(R.string.pattern_mismatch);
		}
	}

	void unlocked() {
		Intent appIntent = getIntent().getParcelableExtra("intent");
		if (appIntent != null) {
			AppLockService.setUnlocked(this, appIntent.getComponent().getPackageName());
			startActivity(appIntent);
		} else if (Launcher.ACTION_UNLOCK_ALL.equals(getIntent().getStringExtra("screen"))) {
			AppLockService.unlockAll(this);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		if (mode == MODE_SET) {
			super.onBackPressed();
			return;
		}
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setPackage(getPackageName());
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
		finish();
	}
}
