/*
 * Handles a choice in the privacy duration dialog. The tapped row's flag under keys[1] becomes
 * true and all others false, and the tapped view's tag is saved as lock_again_duration in the lock
 * preferences. AppLockService.reload is then called with PrefPrivacy, and the dialog is cancelled.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.lin.samlauncher.applock.AppLockService;

import java.util.List;
import java.util.Map;

class PrivacyDurationClickListener implements AdapterView.OnItemClickListener {
	final PrefPrivacy privacy;

	PrivacyDurationClickListener(PrefPrivacy privacy) {
		this.privacy = privacy;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<Map<String, Object>> rows = ((ListDataAdapter) parent.getAdapter()).getData();
		for (int i = 0; i < rows.size(); i++) {
			Map<String, Object> item = rows.get(i);
			if (i == position) {
				item.put(privacy.keys[1], true);
			} else {
				item.put(privacy.keys[1], false);
			}

			// The tag string is the stored value, so each row view needs a non-null tag.
			String value = view.getTag().toString();
			PrefStore.getLockPrefs(view.getContext()).edit().putString("lock_again_duration", value).commit();
			AppLockService.reload(privacy);
			privacy.durationDialog.cancel();
		}
	}
}
