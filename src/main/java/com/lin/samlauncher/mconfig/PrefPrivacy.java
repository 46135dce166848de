/*
 * Fills two lists from string-array resources through rows(): safety rows whose switch states come
 * from the "lock" prefs and LockHelper, and app rows with no switch, each list with its own tap
 * listener given this activity. The relock duration dialog is made once in onCreate and refilled
 * by loadDurationOptions each time it opens; onCreate may also put the pattern screen in front.
 */
package com.lin.samlauncher.mconfig;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.beldevia.mui.util.DrawableUtil;
import com.lin.samlauncher.R;
import com.lin.samlauncher.applock.AppLockService;
import com.lin.samlauncher.keyguard.ActivityPatternUnlock;
import com.lin.samlauncher.keyguard.LockHelper;
import com.lin.samlauncher.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Privacy settings. The safety list rows, in the order PrivacyItemClickListener reads them: set
 * pattern, lock on/off, fingerprint, lock this screen, lock the gesture screen, relock duration.
 * The apps list: hidden apps, locked apps.
 */
public class PrefPrivacy
		extends ThemedPrefActivity
{
	ListDataAdapter     safetyAdapter;
	/**
	 * Made in onCreate; loadDurationOptions does nothing while it is null or already showing.
	 */
	Dialog              durationDialog;
	/**
	 * Duration dialog rows: label, radio state, stored value. The value goes to the row view's
	 * tag, where PrivacyDurationClickListener reads it.
	 */
	final String[] keys = { "title", "selection", "value" };
	private final int[] keyViewIds = { R.id.item_selection_name, R.id.item_selection_btn, ListDataAdapter.TAG_ID };

	private void setupLists()
	{
		String[] mapKeys = { "title", "summary", "checked" };
		int[] viewIds = { R.id.pref_item_title, R.id.pref_item_summary, R.id.pref_item_switch };
		SharedPreferences prefs = PrefStore.getLockPrefs(this);

		// Rows 1 to 4 have a switch; rows 0 and 5 have none.
		Boolean[] checked = { null, LockHelper.isLockEnabled(this),
				prefs.getBoolean("lock_privacy_fingerprint_unlock_settings", false),
				prefs.getBoolean("lock_privacy_settings", false),
				prefs.getBoolean("lock_gesture_settings", false), null };
		ListView safetyList = (ListView) findViewById(R.id.pref_privacy_list_safety);
		safetyAdapter = new ListDataAdapter(this, rows(R.array.pref_privacy_safety_titles,
				R.array.pref_privacy_safety_summaries, checked, mapKeys), R.layout.pref_item, mapKeys, viewIds);
		safetyList.setAdapter(safetyAdapter);
		safetyList.setOnItemClickListener(new PrivacyItemClickListener(this));

		ListView appsList = (ListView) findViewById(R.id.pref_privacy_list_apps);
		// new Boolean[2] is all null, so neither app row gets a "checked" entry.
		appsList.setAdapter(new ListDataAdapter(this, rows(R.array.pref_privacy_apps_titles,
				R.array.pref_privacy_apps_summaries, new Boolean[2], mapKeys), R.layout.pref_item, mapKeys, viewIds));
		appsList.setOnItemClickListener(new PrivacyLockAppsClickListener(this));
	}

	/**
	 * Pairs titles and summaries by index; checked and summaries need at least as many items as
	 * titles, or the indexing throws. A null in checked leaves out that row's "checked" key.
	 */
	private List<Map<String, Object>> rows(int titlesId, int summariesId, Boolean[] checked, String[] mapKeys)
	{
		String[] titles = getResources().getStringArray(titlesId);
		String[] summaries = getResources().getStringArray(summariesId);
		List<Map<String, Object>> items = new ArrayList<>();
		for (int i = 0; i < titles.length; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(mapKeys[0], titles[i]);
			map.put(mapKeys[1], summaries[i]);
			if (checked[i] != null) map.put(mapKeys[2], checked[i]);
			items.add(map);
		}
		return items;
	}

	/**
	 * Shows the relock duration choices (type 1, the only choice list here) with the stored one
	 * marked; -1 relocks when the screen goes off, other values are minutes.
	 */
	void loadDurationOptions(int type)
	{
		if (durationDialog == null || durationDialog.isShowing()) return;
		// The dialog is shown before the lookup, since its content holding dlg_listview is only
		// set up once it is shown.
		durationDialog.show();
		ListView lv = (ListView) durationDialog.findViewById(R.id.dlg_listview);

		// With nothing stored, "-1" (relock when the screen goes off) counts as the current
		// choice.
		String current = PrefStore.getLockPrefs(this).getString("lock_again_duration", "-1");
		String[] entries = getResources().getStringArray(R.array.pref_privacy_duration_entries);
		String[] values = getResources().getStringArray(R.array.pref_privacy_duration_values);
		List<Map<String, Object>> items = new ArrayList<>();
		for (int i = 0; i < entries.length; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(keys[0], entries[i]);
			// Only the row whose value equals the stored string gets its radio on; a stored value
			// that is not in the values array marks no row.
			map.put(keys[1], current.equals(values[i]));
			map.put(keys[2], values[i]);
			items.add(map);
		}
		// values must have at least as many items as entries, since the two are paired by index.
		lv.setAdapter(new ListDataAdapter(this, items, R.layout.list_item_radio_selection, keys, keyViewIds));
		lv.setOnItemClickListener(new PrivacyDurationClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setActionBarTitle(R.string.settings_privacy);
		this.setContentView(R.layout.pref_privacy);

		this.setupLists();
		durationDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDlg)
				.setTitle(R.string.pref_privacy_duration_title)
				.setView(getLayoutInflater().inflate(R.layout.dlg_listview, null, false))
				.create();

		// Both switches must be on; startUnlock then asks only when "lock_privacy_settings" is
		// also set, and this screen stays beneath the pattern screen.
		if (LockHelper.isLockEnabled(this) && AppLockService.isEnabled(this))
			ActivityPatternUnlock.startUnlock(this, ActivityPatternUnlock.MODE_UNLOCK, "activity_privacy");
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Read on each resume: the app's own section colour for the default theme, otherwise theme
		// bar colour 1, the same one ThemedPrefActivity gives the action bar.
		int color = ThemeUtils.isDefaultTheme(this) ? DrawableUtil.getColor(this, R.color.pref_section_title)
				: ThemeUtils.getThemeBarColor(this, 1);
		((TextView) this.findViewById(R.id.pref_privacy_section_safety)).setTextColor(color);
		((TextView) this.findViewById(R.id.pref_privacy_section_apps)).setTextColor(color);
	}
}
