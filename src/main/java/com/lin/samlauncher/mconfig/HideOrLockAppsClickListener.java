/*
 * Flips the tapped row's check in the adapter data, then rebuilds the whole set of checked package
 * names and writes it under the screen's prefKey, so the hidden list and the locked list take the
 * same path.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

import com.lin.samlauncher.applock.AppLockService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A tap on an app's row turns its check over and keeps the checked apps in the lock prefs.
 */
class HideOrLockAppsClickListener implements AdapterView.OnItemClickListener {
	final SubPrefHideOrLockApps apps;

	HideOrLockAppsClickListener(SubPrefHideOrLockApps apps) {
		this.apps = apps;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> item = apps.adapter.getData().get(position);
		item.put(apps.mapKeys[2], !(Boolean) item.get(apps.mapKeys[2]));

		// A fresh set is built and stored each time, rather than changing the set that
		// getStringSet returned.
		Set<String> chosen = new HashSet<>();
		for (Map<String, Object> row : apps.adapter.getData())
			if ((Boolean) row.get(apps.mapKeys[2])) chosen.add((String) row.get(apps.mapKeys[3]));
		PrefStore.getLockPrefs(apps).edit().putStringSet(apps.prefKey, chosen).commit();
		AppLockService.reload(apps);
		apps.adapter.notifyDataSetChanged();
	}
}
