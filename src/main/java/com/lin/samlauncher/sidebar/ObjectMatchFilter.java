/*
 * ItemFilter that accepts an item only when its ItemInfo is the very object given as the target.
 * Both views are ignored.
 */
package com.lin.samlauncher.sidebar;

import android.view.View;

import com.lin.samlauncher.ItemFilter;
import com.lin.samlauncher.ItemInfo;

class ObjectMatchFilter implements ItemFilter {
    final Sidebar sidebar;
    final Object target;

    ObjectMatchFilter(Sidebar sidebar, Object target) {
        this.sidebar = sidebar;
        this.target = target;
    }

    @Override
    public boolean matches(ItemInfo itemInfo, View view, View folderIcon) {
        // Compares references, not equals(), so an equal but distinct ItemInfo is rejected.
        return itemInfo == target;
    }
}
