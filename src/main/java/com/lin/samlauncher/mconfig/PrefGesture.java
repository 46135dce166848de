/*
 * Lets the user bind each hotseat and desktop gesture to an app, an app-shortcut activity or a
 * lock-all/unlock-all action. Each gesture row holds its label, the icon of the stored action and
 * its pref key. Row clicks go to listener classes, and showAppPicker fills a picker dialog with a
 * leading "none" row followed by the cached activity list. The picker is recreated on each
 * onResume, so it exists only after the first resume, and it is dismissed in onDestroy. onCreate
 * may start the pattern unlock screen once the lists are built.
 */
package com.lin.samlauncher.mconfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.beldevia.mui.util.DrawableUtil;
import com.lin.samlauncher.Launcher;
import com.lin.samlauncher.R;
import com.lin.samlauncher.applock.AppLockService;
import com.lin.samlauncher.keyguard.ActivityPatternUnlock;
import com.lin.samlauncher.keyguard.LockHelper;
import com.lin.samlauncher.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefGesture
		extends ThemedPrefActivity
{
	private       ListView    hotseatList;
	private       ListView    desktopList;
	ListDataAdapter           hotseatAdapter;
	ListDataAdapter           desktopAdapter;
	/**
	 * Created in onResume, so it is null until the first resume.
	 */
	Dialog                    appDialog;
	private final String TAG     = PrefGesture.class.getSimpleName();
	/**
	 * The value holds the preference key in gesture rows and the ResolveInfo in picker rows. It is
	 * paired with ListDataAdapter.TAG_ID instead of a view id.
	 */
	final         String[] mapKeys = new String[] { "title", "image", "value" };
	private final int[]    viewIds = new int[] { R.id.pref_item_title, R.id.pref_item_image, ListDataAdapter.TAG_ID };
	/**
	 * Filled on the first showAppPicker call and reused afterwards; later calls in this activity
	 * never query the package manager again.
	 */
	private       List     resolveInfos = null;

	/**
	 * Every insert is at index 0, so the final order is: shortcut activities in reverse query
	 * order, then unlock, then lock, then the launcher apps.
	 */
	private void addShortcutEntries(List resolveInfos)
	{
		//add lock/unlock all apps shortcuts
		ResolveInfo ri = new ResolveInfo();
		// These entries are built here rather than found by a query. Only name, enabled and
		// exported are set, so they pass the picker filter, and there is no package to load a
		// label from.
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.enabled = true;
		ri.activityInfo.exported = true;
		ri.activityInfo.name = "com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP";
		resolveInfos.add(0, ri);

		ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.enabled = true;
		ri.activityInfo.exported = true;
		ri.activityInfo.name = "com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP";
		resolveInfos.add(0, ri);

		//Add app shortcuts
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory("com.lin.samlauncher.SHORTCUT");
		List<ResolveInfo> shortcutsList = getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo shortcutResolveInfo : shortcutsList)
			resolveInfos.add(0, shortcutResolveInfo);

	}

	/**
	 * itemMap is the gesture row being edited; it is handed to the pick listener.
	 */
	void showAppPicker(Map itemMap)
	{
		if (resolveInfos == null)
		{
			PackageManager pm = this.getPackageManager();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveInfos = pm.queryIntentActivities(mainIntent, 0);
			addShortcutEntries(resolveInfos);
		}

		// Does nothing before the first onResume has created the dialog, or while the picker is
		// already open.
		if (appDialog != null && !appDialog.isShowing())
		{
			appDialog.show();
			ListView lv = (ListView) appDialog.findViewById(R.id.dlg_listview);

			//prepare list data
			List<Map<String, Object>> items = new ArrayList<>();

			// The leading row has a title under a bound key but no "value" entry, so a lookup of
			// mapKeys[2] on it returns null.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", this.getString(R.string.gestrue_action_null));
			map.put("icon", null);
			map.put("info", null);
			items.add(map);

			for (Object o : resolveInfos)
			{
				ResolveInfo info = (ResolveInfo) o;

				// Skips null entries, this launcher's own Launcher activity, and disabled or
				// unexported activities.
				if (info != null && info.activityInfo != null && !info.activityInfo.name.equals
						(Launcher.class.getName()) && info.activityInfo.enabled && info.activityInfo.exported)
				{
					map = new HashMap<String, Object>();

					// The two built-in actions get bundled strings and icons because they have no
					// package; every other entry loads its label and icon from the PackageManager.
					boolean shortcut = false;
					if ("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP".equals(info.activityInfo.name))
					{
						map.put(mapKeys[0], getString(R.string.samba_shortcut_lock_all_apps));
						map.put(mapKeys[1], DrawableUtil.getDrawable(this, R.drawable.ic_action_lock_apps));
						shortcut = true;
					}
					else if ("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP".equals(info.activityInfo.name))
					{
						map.put(mapKeys[0], getString(R.string.samba_shortcut_unlock_all_apps));
						map.put(mapKeys[1], DrawableUtil.getDrawable(this, R.drawable.ic_action_unlock_apps));
						shortcut = true;
					}
					if (!shortcut)
					{
						map.put(mapKeys[0], info.loadLabel(getPackageManager()));
						map.put(mapKeys[1], info.loadIcon(getPackageManager()));
					}
					// Picker rows keep the ResolveInfo itself as their value, whereas gesture rows
					// keep a pref key.
					map.put(mapKeys[2], info);
					items.add(map);
				}
			}

			lv.setAdapter(new ListDataAdapter(this, items, R.layout.pref_item2, mapKeys, viewIds));
			lv.setVerticalScrollBarEnabled(false);
			// A fresh listener bound to this gesture row replaces the previous one each time the
			// picker opens.
			lv.setOnItemClickListener(new GestureIconPickListener(this, itemMap));
		}
	}

	/**
	 * Index 0 and 1 map to fixed pref keys and every higher index maps to the third key. For
	 * example, a three-label hotseat array gives swipe_up_hotseat, swipe_left_hotseat and
	 * swipe_right_hotseat.
	 */
	private void setupGestureLists()
	{

		hotseatList = (ListView) findViewById(R.id.pref_gesture_hotseat_list);
		desktopList = (ListView) findViewById(R.id.pref_gesture_desktop_list);

		String[] sHotseat = getResources().getStringArray(R.array.gesture_hotseat);
		String[] sDesktop = getResources().getStringArray(R.array.gesture_desktop);
		List<Map<String, Object>> hotseatItems = new ArrayList<>();
		List<Map<String, Object>> desktopItems = new ArrayList<>();
		Map<String, Object> map;
		String action;

		for (int i = 0; i < sHotseat.length; ++i)
		{
			map = new HashMap<String, Object>();
			map.put(mapKeys[0], sHotseat[i]);

			// The gesture prefs are fetched again on each pass of the loop.
			final SharedPreferences sp = PrefStore.getGesturesPrefs(this);
			if (i == 0)
			{
				action = sp.getString("swipe_up_hotseat", null);
				map.put(mapKeys[2], "swipe_up_hotseat");
			}
			else if (i == 1)
			{
				action = sp.getString("swipe_left_hotseat", null);
				map.put(mapKeys[2], "swipe_left_hotseat");
			}
			else
			{
				action = sp.getString("swipe_right_hotseat", null);
				map.put(mapKeys[2], "swipe_right_hotseat");
			}

			// No action, or an app that no longer resolves, stores a resource id (Integer) under
			// "image"; the other branches store a Drawable.
			if (action == null) map.put(mapKeys[1], R.drawable.ic_null_op);
			else if (action.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"))
			{
				map.put(mapKeys[1], DrawableUtil.getDrawable(this, R.drawable.ic_action_lock_apps));
			}
			else if (action.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"))
			{
				map.put(mapKeys[1], DrawableUtil.getDrawable(this, R.drawable.ic_action_unlock_apps));
			}
			else
			{
				// E.g. "pkg/pkg.Main" splits into package "pkg" and class "pkg.Main". A value
				// without "/" throws at cn[1]; a component that no longer resolves shows
				// ic_null_op, so another app can be picked.
				String[] cn = action.split("/");
				Intent intent = new Intent(Intent.ACTION_MAIN);    //set the action
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(new ComponentName(cn[0], cn[1]));
				List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, 0);

				map.put(mapKeys[1], resInfos.isEmpty() ? R.drawable.ic_null_op
						: resInfos.get(0).activityInfo.loadIcon(getPackageManager()));
			}

			hotseatItems.add(map);
		}

		// Kept in a field, so the row maps stay reachable after setup.
		hotseatAdapter = new ListDataAdapter(this, hotseatItems, R.layout.pref_item2, mapKeys, viewIds);
		hotseatList.setAdapter(hotseatAdapter);
		// The hotseat and desktop lists use different listener classes.
		hotseatList.setOnItemClickListener(new GestureGridItemClickListener(this));


		for (int i = 0; i < sDesktop.length; ++i)
		{
			map = new HashMap<String, Object>();
			map.put(mapKeys[0], sDesktop[i]);

			final SharedPreferences sp = PrefStore.getGesturesPrefs(this);
			if (i == 0)
			{
				action = sp.getString("swipe_up_desktop", null);
				map.put(mapKeys[2], "swipe_up_desktop");
			}
			else if (i == 1)
			{
				action = sp.getString("swipe_down_desktop", null);
				map.put(mapKeys[2], "swipe_down_desktop");
			}
			else
			{
				action = sp.getString("double_tap_desktop", null);
				map.put(mapKeys[2], "double_tap_desktop");
			}

			// The same icon rules as the hotseat rows: no action or an unresolved component gives
			// the ic_null_op resource id, and anything else gives a Drawable.
			if (action == null) map.put(mapKeys[1], R.drawable.ic_null_op);
			else if (action.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"))
			{
				map.put(mapKeys[1], DrawableUtil.getDrawable(this, R.drawable.ic_action_lock_apps));
			}
			else if (action.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"))
			{
				map.put(mapKeys[1], DrawableUtil.getDrawable(this, R.drawable.ic_action_unlock_apps));
			}
			else
			{
				// Split as in the hotseat loop: package before "/", class after it.
				String[] cn = action.split("/");
				Intent intent = new Intent(Intent.ACTION_MAIN);    //set the action
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(new ComponentName(cn[0], cn[1]));
				List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, 0);

				map.put(mapKeys[1], resInfos.isEmpty() ? R.drawable.ic_null_op
						: resInfos.get(0).activityInfo.loadIcon(getPackageManager()));
			}

			desktopItems.add(map);
		}

		// Kept in a field like the hotseat adapter.
		desktopAdapter = new ListDataAdapter(this, desktopItems, R.layout.pref_item2, mapKeys, viewIds);
		desktopList.setAdapter(desktopAdapter);
		desktopList.setOnItemClickListener(new GestureListItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setActionBarTitle(R.string.settings_gestures);
		this.setContentView(R.layout.pref_gesture);

		this.setupGestureLists();


		// Runs after the lists are built; when both checks pass, the pattern unlock screen is
		// started for "activity_gestures".
		if (LockHelper.isLockEnabled(this) && AppLockService.isEnabled(this))
			ActivityPatternUnlock.startUnlock(this, ActivityPatternUnlock.MODE_UNLOCK, "activity_gestures");
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The picker is rebuilt on every resume, after dismissing a showing one.
		if (appDialog != null && appDialog.isShowing()) appDialog.dismiss();
		// A new picker is built on every resume. It gets the MyDlg theme only from Lollipop on.
		appDialog =
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
				new AlertDialog.Builder(this, R.style.MyDlg)
						.setTitle(R.string.gestrue_select_app)
						.setView(this.getLayoutInflater().inflate(R.layout.dlg_listview, null, false))
						.create() :
				new AlertDialog.Builder(this)
						.setTitle(R.string.gestrue_select_app)
						.setView(this.getLayoutInflater().inflate(R.layout.dlg_listview, null, false))
						.create();


		// Section titles use the section colour under the default theme and the theme bar colour
		// otherwise.
		if (ThemeUtils.isDefaultTheme(this))
		{
			((TextView) this.findViewById(R.id.pref_gesture_section_hotseat)).setTextColor(DrawableUtil.getColor(this, R.color.pref_section_title));
			((TextView) this.findViewById(R.id.pref_gesture_section_desktop)).setTextColor(DrawableUtil.getColor(this, R.color.pref_section_title));
		}
		else
		{
			((TextView) this.findViewById(R.id.pref_gesture_section_hotseat)).setTextColor(ThemeUtils.getThemeBarColor(this, 1));
			((TextView) this.findViewById(R.id.pref_gesture_section_desktop)).setTextColor(ThemeUtils.getThemeBarColor(this, 1));
		}
	}

	@Override
	protected void onDestroy()
	{
		// Dismissed before super.onDestroy so the picker window is not left attached to a
		// destroyed activity.
		if (appDialog != null) appDialog.dismiss();
		super.onDestroy();
	}
}
