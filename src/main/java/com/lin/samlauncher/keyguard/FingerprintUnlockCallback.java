/*
 * Hands a matched fingerprint to the pattern screen's unlocked(), which lets through the same
 * target as the right pattern would; the screen makes one of these for each authenticate call in
 * onResume.
 */
package com.lin.samlauncher.keyguard;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * A known fingerprint unlocks as the right pattern does.
 */
class FingerprintUnlockCallback extends FingerprintManagerCompat.AuthenticationCallback {
	final ActivityPatternUnlock activity;

	FingerprintUnlockCallback(ActivityPatternUnlock activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
		activity.unlocked();
	}
}
