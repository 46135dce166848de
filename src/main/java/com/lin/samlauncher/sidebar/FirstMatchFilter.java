/*
 * Wraps another ItemFilter and, each time that filter accepts an item, stores the item's view in
 * slot 0 of an array the caller supplied, so the caller can read the matched view back.
 */
package com.lin.samlauncher.sidebar;

import android.view.View;

import com.lin.samlauncher.ItemFilter;
import com.lin.samlauncher.ItemInfo;

class FirstMatchFilter implements ItemFilter {
    final Sidebar sidebar;
    final ItemFilter delegate;
    final View[] matchedViews;

    FirstMatchFilter(Sidebar sidebar, ItemFilter delegate, View[] matchedViews) {
        this.sidebar = sidebar;
        this.delegate = delegate;
        this.matchedViews = matchedViews;
    }

    @Override
    public boolean matches(ItemInfo itemInfo, View view, View folderIcon) {
        if (!delegate.matches(itemInfo, view, folderIcon)) {
            return false;
        }

        // Each accepted item overwrites slot 0, so the array needs a length of at least 1.
        matchedViews[0] = view;

        return true;
    }
}
