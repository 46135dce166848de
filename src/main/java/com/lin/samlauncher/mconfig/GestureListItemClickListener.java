/*
 * Passes a tapped row of PrefGesture's desktop gesture list to showAppPicker, reading the row map
 * from desktopAdapter at the tapped position.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class GestureListItemClickListener implements AdapterView.OnItemClickListener {

	final PrefGesture gesture;

	GestureListItemClickListener(PrefGesture gesture) {
		this.gesture = gesture;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> item = gesture.desktopAdapter.getData().get(position);
		gesture.showAppPicker(item);
	}
}
