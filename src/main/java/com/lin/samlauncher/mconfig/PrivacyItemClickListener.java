/*
 * Routes taps on PrefPrivacy's safety list by row. Row 0 opens the pattern screen in set mode.
 * Rows 1 to 5 first require a saved pattern and otherwise only show a toast asking for one. Rows 1
 * to 4 each flip the Boolean under "checked" in safetyAdapter's row map, store the new value and
 * redraw the list; row 5 loads duration options instead. Row 1 stores through
 * LockHelper.setLockEnabled, rows 2 to 4 write lock preference keys directly, and row 2 also needs
 * fingerprint hardware, a secure keyguard and an enrolled fingerprint.
 */
package com.lin.samlauncher.mconfig;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.beldevia.mui.util.ToastUtils;
import com.lin.samlauncher.R;
import com.lin.samlauncher.keyguard.ActivityPatternUnlock;
import com.lin.samlauncher.keyguard.LockHelper;

import java.util.Map;

class PrivacyItemClickListener implements AdapterView.OnItemClickListener{
	final PrefPrivacy privacy;
	PrivacyItemClickListener(PrefPrivacy privacy) {
		this.privacy = privacy;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	if(position == 0) {
     	    // Setting a pattern needs no prior check, because this is the row that creates one.
     	    ActivityPatternUnlock.start(privacy, ActivityPatternUnlock.MODE_SET, null);
     	} else if(position == 1) {
     		// Without a saved pattern this row changes nothing. The same guard is repeated for
     		// rows 2 to 5.
     		if(!LockHelper.isPatternSet(privacy.getApplicationContext())) {
     			ToastUtils.showToast(privacy.getApplicationContext(), 
     					R.string.settings_privaccy_msg_set_pattern_lock_first, Toast.LENGTH_SHORT); 
     		} else {
             	// The row map must hold a Boolean under "checked". The map is updated first and
             	// the list is redrawn afterwards; for example, true becomes false and false is
             	// passed on.
             	Map<String, Object> item = privacy.safetyAdapter.getData().get(position);
             	boolean checked = (Boolean)item.get("checked");
             	item.put("checked", !checked);
             	
             	LockHelper.setLockEnabled(!checked);
             	privacy.safetyAdapter.notifyDataSetChanged();
     		}
     	} else if(position == 2){
    		// Fingerprint unlock is refused in three cases, each with a toast: no pattern, no
    		// fingerprint hardware, or a keyguard that is not secure or has no enrolled
    		// fingerprint.
    		KeyguardManager km = (KeyguardManager) privacy.getSystemService(Context.KEYGUARD_SERVICE);
     		FingerprintManagerCompat fm = FingerprintManagerCompat.from(privacy);
     		if(LockHelper.isPatternSet(privacy.getApplicationContext())) {
 	    		if (fm.isHardwareDetected() == false) {
 	    			ToastUtils.showToast(privacy, R.string.fingerprint_not_suport, Toast.LENGTH_SHORT);
 	    		} else {
 	    			boolean validFinger = true;
 	    			// Both conditions share one toast. validFinger stays true only when the
 	    			// keyguard is secure and at least one fingerprint is enrolled.
 	    			if (!km.isKeyguardSecure() || fm.hasEnrolledFingerprints() == false) {
 	    				ToastUtils.showToast(privacy, R.string.keyguard_set_fingerprint, Toast.LENGTH_SHORT);
 	    				validFinger = false;
 	    			}
 	    			if(validFinger){
 	    	        	Map<String, Object> item = privacy.safetyAdapter.getData().get(position);
 	    	        	boolean checked = (Boolean)item.get("checked");
 	    	        	item.put("checked", !checked);
 	    	        	
 	    	        	// The fingerprint choice is committed to the lock preferences directly,
 	    	        	// not through LockHelper as row 1 does.
 	    	        	PrefStore.getLockPrefs(privacy).edit().putBoolean("lock_privacy_fingerprint_unlock_settings", !checked).commit();
 	    	        	privacy.safetyAdapter.notifyDataSetChanged();
 	    			}
 	    		}
     		} else {
     			ToastUtils.showToast(privacy.getApplicationContext(), 
     					R.string.settings_privaccy_msg_set_pattern_lock_first, Toast.LENGTH_SHORT); 
     		}
     	} else if(position == 3) {
     		if(!LockHelper.isPatternSet(privacy.getApplicationContext())) {
     			ToastUtils.showToast(privacy.getApplicationContext(), 
     					R.string.settings_privaccy_msg_set_pattern_lock_first, Toast.LENGTH_SHORT); 
     		} else {
             	Map<String, Object> item = privacy.safetyAdapter.getData().get(position);
             	boolean checked = (Boolean)item.get("checked");
             	item.put("checked", !checked);
             	
             	// Rows 3 and 4 follow the same flip, commit and redraw steps as row 2, each under
             	// its own lock preference key.
             	PrefStore.getLockPrefs(privacy).edit().putBoolean("lock_privacy_settings", !checked).commit();
             	privacy.safetyAdapter.notifyDataSetChanged();
     		}
     	} else if(position == 4) {
     		if(!LockHelper.isPatternSet(privacy.getApplicationContext())) {
     			ToastUtils.showToast(privacy.getApplicationContext(), 
     					R.string.settings_privaccy_msg_set_pattern_lock_first, Toast.LENGTH_SHORT); 
     		} else {
             	Map<String, Object> item = privacy.safetyAdapter.getData().get(position);
             	boolean checked = (Boolean)item.get("checked");
             	item.put("checked", !checked);
             	
             	PrefStore.getLockPrefs(privacy).edit().putBoolean("lock_gesture_settings", !checked).commit();
             	privacy.safetyAdapter.notifyDataSetChanged();
     		}
     	} else if(position == 5) {
     		if(!LockHelper.isPatternSet(privacy.getApplicationContext())) {
     			ToastUtils.showToast(privacy.getApplicationContext(), 
     					R.string.settings_privaccy_msg_set_pattern_lock_first, Toast.LENGTH_SHORT); 
     		} else {
     			// Row 5 changes no row map; it only asks PrefPrivacy to load its duration options.
     			privacy.loadDurationOptions(1);
     		}
     	}
    }
}
