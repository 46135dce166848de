/*
 * Each time the checkbox changes, its state is committed synchronously into PrefDesktop's
 * preferences as pref_settings_transition_desktop_only.
 */
package com.lin.samlauncher.mconfig;

import android.widget.CompoundButton;

class DesktopTransitionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PrefDesktop desktop;

	DesktopTransitionCheckListener(PrefDesktop desktop) {
		this.desktop = desktop;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		desktop.prefs.edit().putBoolean("pref_settings_transition_desktop_only", isChecked).commit();
	}
}
