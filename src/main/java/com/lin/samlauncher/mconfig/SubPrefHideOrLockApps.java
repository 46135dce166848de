/*
 * Lists every launchable app except this launcher, sorted by label, as rows of label, icon, check
 * state and package name. Taps go to HideOrLockAppsClickListener, which reads adapter, mapKeys and
 * prefKey from this activity to store the checked packages.
 */
package com.lin.samlauncher.mconfig;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.lin.samlauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The apps to hide from the apps pane ("activity_type" 1, the default) or to lock (2), one row
 * per app with a check box; the checked package names are kept in the lock prefs under
 * "hidden_apps" or "locked_apps".
 */
public class SubPrefHideOrLockApps
		extends ThemedPrefActivity
{
	/**
	 * Order matters: the click listener reads index 2 as the check and index 3 as the package, and
	 * each key binds to the view id at the same index.
	 */
	final String[] mapKeys = { "title", "image", "checked", "value" };
	private final int[] viewIds = { R.id.privacy_app_title, R.id.privacy_app_image, R.id.privacy_app_check, ListDataAdapter.TAG_ID };
	ListDataAdapter adapter;
	String prefKey;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only 2 means the locked list; 1, a missing extra or any other value shows the hidden
		// list.
		boolean lock = getIntent().getIntExtra("activity_type", 1) == 2;
		prefKey = lock ? "locked_apps" : "hidden_apps";

		this.setActionBarTitle(lock ? R.string.activity_title_locked_apps : R.string.activity_title_hidden_apps);
		this.setContentView(R.layout.pref_hide_or_lock_apps);

		Set<String> chosen = PrefStore.getLockPrefs(this).getStringSet(prefKey, new HashSet<String>());
		PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		// Sorting before deduplication means that, for an app with several launcher activities,
		// the row kept is the one whose label sorts first.
		Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));

		// seen.add returns false for a package already added, which skips that app's later
		// launcher activities.
		Set<String> seen = new HashSet<>();
		List<Map<String, Object>> items = new ArrayList<>();
		for (ResolveInfo info : infos)
		{
			String pkg = info.activityInfo.packageName;
			// One row per app, this launcher left out.
			if (pkg.equals(getPackageName()) || !seen.add(pkg)) continue;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(mapKeys[0], info.loadLabel(pm));
			map.put(mapKeys[1], info.loadIcon(pm));
			map.put(mapKeys[2], chosen.contains(pkg));
			map.put(mapKeys[3], pkg);
			items.add(map);
		}

		adapter = new ListDataAdapter(this, items, R.layout.privacy_app_item, mapKeys, viewIds);
		ListView list = (ListView) findViewById(R.id.privacy_apps_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new HideOrLockAppsClickListener(this));
	}
}
