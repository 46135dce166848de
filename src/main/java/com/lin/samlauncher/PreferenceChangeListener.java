/*
 * Keeps the user panel in step with preferences. A change to "nickname" or "email" pushes the new
 * value, which is an empty string if the key was removed. Other keys are ignored.
 */
package com.lin.samlauncher;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final Launcher launcher;

    PreferenceChangeListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("nickname")) {
            launcher.userPanel.setNickname(sharedPreferences.getString("nickname", ""));
        } else if (key.equals("email")) {
            launcher.userPanel.setEmail(sharedPreferences.getString("email", ""));
        }
    }
}
