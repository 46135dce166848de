/*
 * Cycles the app sort order on each click and saves the matching value under "order". It then
 * re-sorts the apps view if one exists.
 */
package com.lin.samlauncher;

import android.content.SharedPreferences;
import android.view.View;

class OrderToggleListener implements View.OnClickListener {
	final Launcher launcher;
	/**
	 * labels and values are parallel arrays: labels[i] is the text shown and values[i] is the
	 * stored preference.
	 */
	final String[]	labels;
	final SharedPreferences	preferences;
	final String[]	values;

	OrderToggleListener(Launcher launcher, String[] orderLabels,
                        SharedPreferences prefs, String[] orderValues) {
		this.launcher = launcher;
		labels = orderLabels;
		preferences = prefs;
		values = orderValues;
	}

	@Override
	public void onClick(View v) {
		// Example with labels {A,B,C}: text B matches at i=1 and becomes C, storing values[2].
		// Text C wraps to A, storing values[0]. Text that matches no label changes nothing.
		for (int i = 0; i < labels.length; ++i) {
			String cur = launcher.orderText.getText().toString();
			if (cur.equals(labels[i])) {
				if (i == labels.length - 1) {
					launcher.orderText.setText(labels[0]);
					preferences.edit().putString("order", values[0]).commit();
					if (launcher.appsView != null)
						launcher.appsView.setApps(launcher.allApps);
				} else {
					launcher.orderText.setText(labels[i + 1]);
					preferences.edit().putString("order", values[i + 1]).commit();
					if (launcher.appsView != null)
						launcher.appsView.setApps(launcher.allApps);
				}
				// The break is required because cur is re-read on each pass. Without it, the label
				// just set would match on the next pass and advance again.
				break;
			}
		}
	}
}
