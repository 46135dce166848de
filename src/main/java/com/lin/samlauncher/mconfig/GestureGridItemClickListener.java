/*
 * Passes a tapped row of PrefGesture's hotseat list to showAppPicker. It takes the row map from
 * hotseatAdapter at the tapped position so the picker updates that same entry.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class GestureGridItemClickListener implements AdapterView.OnItemClickListener {

	final PrefGesture gesture;

	GestureGridItemClickListener(PrefGesture gesture) {
		this.gesture = gesture;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> item = gesture.hotseatAdapter.getData().get(position);
		gesture.showAppPicker(item);
	}
}
