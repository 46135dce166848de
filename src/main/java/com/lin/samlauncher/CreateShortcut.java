/*
 * List screen offering launcher shortcuts: every activity that answers ACTION_MAIN with the app's
 * SHORTCUT category, plus two fixed action intents for locking and unlocking all apps. onResume
 * gets the PackageManager and rebuilds the list, in which each row maps a title, an icon resource
 * and its intent. A tap reads the intent from the row view's tag and wraps it in a result carrying
 * a shortcut name and icon resource. The screen then returns RESULT_OK and finishes.
 */
package com.lin.samlauncher;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.beldevia.mui.util.Logger;
import com.lin.samlauncher.mconfig.SubPrefHideOrLockApps;
import com.lin.samlauncher.theme.ThemeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateShortcut extends ListActivity {

    private final String TAG = CreateShortcut.class.getSimpleName();

    PackageManager packageManager;
    ListDataAdapter adapter;

    /**
     * Rows follow the order of getShortcutIntents. A component other than the two known classes,
     * or an unknown action, gets a row holding only its intent, with no title or image.
     */
    private void populateShortcutList() {

        List intentsList = getShortcutIntents();
        String[] from = {"title", "image", "value"};
        // The intent under "value" is bound to ListDataAdapter.TAG_ID, and onListItemClick expects
        // to read it back from the row view's tag.
        int[] to = {R.id.pref_item_title, R.id.pref_item_image, ListDataAdapter.TAG_ID};
        List<Map<String, Object>> list = new ArrayList<>();

        for (Object mIntent : intentsList) {
            Intent intent = (Intent) mIntent;
            ComponentName component = intent.getComponent();
            String action = intent.getAction();
            HashMap<String, Object> map = new HashMap<>();

            if (component != null) {
                if (component.getClassName().equals(SubPrefHideOrLockApps.class.getName())) {
                    map.put(from[0], getString(R.string.activity_title_hidden_apps));
                    map.put(from[1], R.drawable.ic_action_hide_apps);
                } else if (component.getClassName().equals(ThemeActivity.class.getName())) {
                    map.put(from[0], getString(R.string.theme));
                    map.put(from[1], R.drawable.ic_action_theme);
                }
            } else {
                if (action != null) {
                    if (action.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP")) {
                        map.put(from[0], getString(R.string.samba_shortcut_lock_all_apps));
                        map.put(from[1], R.drawable.ic_action_lock_apps);
                    } else if (action.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP")) {

                        map.put(from[0], getString(R.string.samba_shortcut_unlock_all_apps));
                        map.put(from[1], R.drawable.ic_action_unlock_apps);
                    }
                }
            }

            map.put(from[2], intent);
            list.add(map);
        }

        adapter = new ListDataAdapter(
                CreateShortcut.this,
                list,
                R.layout.pref_item2,
                from,
                to);

        setListAdapter(adapter);
        Logger.debug(TAG, "adapter.size() = " + adapter.getData().size());
    }

    /**
     * Needs packageManager, which onResume sets before calling. Each resolved activity becomes an
     * explicit component intent, and the two action intents go last. For example, two matching
     * activities give four entries, with lock at index 2 and unlock at index 3.
     */
    protected List getShortcutIntents() {

        List shortcutIntents = new ArrayList<>();

        // Get all custom shortcuts
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("com.lin.samlauncher.SHORTCUT");

        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            if (info.activityInfo != null) {
                Intent i = new Intent();

                ComponentName component = new ComponentName(info.activityInfo.packageName,
                        info.activityInfo.name);
                i.setComponent(component);
                shortcutIntents.add(i);
            }
        }

        shortcutIntents.add(new Intent("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"));
        shortcutIntents.add(new Intent("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"));
        return shortcutIntents;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {

        super.onCreate(savedInstanceState, persistentState);
        Logger.debug(TAG, "onCreate()");
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        Intent mIntent = (Intent) v.getTag();
        // setFlags replaces any flags the intent already had, rather than adding to them.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Intent shortcutIntent;
        ComponentName component = mIntent.getComponent();
        String action = mIntent.getAction();

        shortcutIntent = new Intent();
        // The launch intent goes in EXTRA_SHORTCUT_INTENT; the branches below add a name and an
        // icon resource that match the list row.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mIntent);

        if (component != null) {
            // Load icon and name
            if (component.getClassName().equals(SubPrefHideOrLockApps.class.getName())) {
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_action_hide_apps));
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        getString(R.string.activity_title_hidden_apps));
            } else if (component.getClassName().equals(ThemeActivity.class.getName())) {
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_action_theme));
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        getString(R.string.theme));
            }
        } else if (action != null) {
            // Any action other than lock-all falls through to the unlock-all branch.
            if (action.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP")) {
                // for lock all
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_action_lock_apps));
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        getString(R.string.samba_shortcut_lock_all_apps));
            } else {
                // for unlock all
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_action_unlock_apps));
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        getString(R.string.samba_shortcut_unlock_all_apps));
            }
        }

        setResult(RESULT_OK, shortcutIntent);
        finish();
    }

    @Override
    protected void onResume() {

        super.onResume();
        Logger.debug(TAG, "onResume()");

        // Fetched once and kept, because getShortcutIntents needs it.
        if (packageManager == null) {
            packageManager = getPackageManager();
        }

        // Window features can only be requested before the list content is set
        if (adapter == null) {
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        }
        // The list is rebuilt on every resume, with the progress indicator shown around the
        // rebuild.
        setProgressBarIndeterminateVisibility(true);
        populateShortcutList();
        setProgressBarIndeterminateVisibility(false);
    }
}
