package com.lin.samlauncher;

import android.view.View;

/**
 * Tests an item and its view; folderIcon is the folder holding it, or null.
 */
public interface ItemFilter {
    boolean matches(ItemInfo info, View view, View folderIcon);
}
