/*
 * Opens the SubPrefHideOrLockApps screen from the privacy list with an activity_type extra. Row 0
 * passes 1, and row 1 passes 2 but only once a lock pattern is set. Any other row starts the
 * screen with no activity_type extra.
 */
package com.lin.samlauncher.mconfig;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.beldevia.mui.util.ToastUtils;
import com.lin.samlauncher.R;
import com.lin.samlauncher.keyguard.LockHelper;

class PrivacyLockAppsClickListener implements AdapterView.OnItemClickListener{
	final PrefPrivacy privacy;
	PrivacyLockAppsClickListener(PrefPrivacy privacy) {
		this.privacy = privacy;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
   		Intent intent = new Intent(privacy, SubPrefHideOrLockApps.class);
   		// FLAG_ACTIVITY_NEW_TASK is set before the row is checked, so it applies to every row that
   		// reaches startActivity.
   		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	if(position == 0) {
			intent.putExtra("activity_type", 1);
     	} else if(position == 1) {
     		if(!LockHelper.isPatternSet(privacy.getApplicationContext())) {
     			ToastUtils.showToast(privacy.getApplicationContext(), 
     					R.string.settings_privaccy_msg_set_pattern_lock_first, Toast.LENGTH_SHORT); 
     			// Returning here skips startActivity, so without a pattern nothing opens and only
     			// the toast appears.
     			return;
     		} else {
     			intent.putExtra("activity_type", 2);
     		}
     	}
		privacy.startActivity(intent);
    }
}
