/*
 * Click handler for the theme cards. A click on a card's image only logs. Any other click makes
 * the clicked card the single checked one, stores its package as the current theme when it
 * differs, and recolors the activity's bars.
 */
package com.lin.samlauncher.theme;

import android.view.View;

import com.beldevia.mui.util.Logger;
import com.beldevia.mui.widget.recycler.ItemClickListener;

import java.util.Map;

class ThemeItemClickListener implements ItemClickListener {
    final ThemeActivity activity;

    ThemeItemClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, View subButton, int position) {
        if (view.getId() == activity.itemViewIds[0]) {
            Logger.debug(activity.tag, "image click !");
        } else {
            //  update item status
            String currentThemePackage = ThemeUtils.getCurrentThemePackage(activity.getApplicationContext());
            // Every row is rewritten. For example, with three cards and position 2, rows 0 and 1
            // get false and row 2 gets true, then one notifyDataSetChanged redraws them all.
            for (int index = 0; index < activity.adapter.getData().size(); ++index) {
                @SuppressWarnings("unchecked")
                Map itemData = (Map) activity.adapter.getData().get(index);
                if (index == position) {
                    itemData.put(activity.itemKeys[2], true);
                    // choose theme package
                    if (!currentThemePackage.equals(itemData.get(activity.itemKeys[3]))) {
                        ThemeUtils.setCurrentTheme(activity.getApplicationContext(), (String) itemData.get(activity.itemKeys[3]));
                        // Marks the activity so that its onStop reloads the Launcher theme.
                        activity.themeChanged = true;
                        activity.applySystemBarColors();
                    }
                } else {
                    itemData.put(activity.itemKeys[2], false);
                }
            }

            // update view
            activity.adapter.notifyDataSetChanged();
        }
    }

}
