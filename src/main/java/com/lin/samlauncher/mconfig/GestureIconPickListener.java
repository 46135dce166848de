/*
 * Applies an app or action picked for one gesture slot. The picker row's container tag holds a
 * ResolveInfo, or null for the empty choice. That tag decides the icon put into the slot's row map
 * under mapKeys[1] and the string saved in the gestures preferences under the slot key read from
 * mapKeys[2]. The matching list is redrawn and the picker dialog is cancelled.
 */
package com.lin.samlauncher.mconfig;

import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.beldevia.mui.util.DrawableUtil;
import com.lin.samlauncher.R;

import java.util.Map;

class GestureIconPickListener implements AdapterView.OnItemClickListener {
	final PrefGesture gesture;
	final Map itemMap;

	GestureIconPickListener(PrefGesture gesture, Map itemMap) {
		this.gesture = gesture;
		this.itemMap = itemMap;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences prefs = PrefStore.getGesturesPrefs(view.getContext());
		String key = itemMap.get(gesture.mapKeys[2]).toString();
		String val = null;
		// Two lock/unlock action names are recognised: each is stored as-is and gets a built-in
		// icon. Any other activity is stored as package/class and shows its own loaded icon.
		Object tag = view.findViewById(R.id.pref_item_container).getTag();
		if (tag != null) {
			ResolveInfo info = (ResolveInfo) tag;
			if (info.activityInfo.name.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP")) {
				val = "com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP";
				itemMap.put(gesture.mapKeys[1], DrawableUtil.getDrawable(gesture, R.drawable.ic_action_lock_apps));
			} else if (info.activityInfo.name.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP")) {
				val = "com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP";
				itemMap.put(gesture.mapKeys[1], DrawableUtil.getDrawable(gesture, R.drawable.ic_action_unlock_apps));
			} else {
				// For example, package p with activity p.Main is stored as p/p.Main.
				val = info.activityInfo.packageName + "/" + info.activityInfo.name;
				itemMap.put(gesture.mapKeys[1], info.loadIcon(gesture.getPackageManager()));
			}
		} else {
			// No tag means the empty choice: a placeholder drawable resource id goes into the map
			// and val stays null, so the key is removed below.
			itemMap.put(gesture.mapKeys[1], R.drawable.ic_null_op);
		}
		// Keys containing "desktop" belong to the desktop list; every other key is treated as a
		// hotseat slot.
		if (key.contains("desktop")) gesture.desktopAdapter.notifyDataSetChanged();
		else gesture.hotseatAdapter.notifyDataSetChanged();
		if (val != null) prefs.edit().putString(key, val).commit();
		else prefs.edit().remove(key).commit();
		gesture.appDialog.cancel();
	}
}
