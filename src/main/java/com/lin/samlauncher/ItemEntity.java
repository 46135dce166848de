/*
 * Reads the four shortcut extras of an install request once, when it is built, and turns them into
 * a ShortcutInfo. applyTo copies the name and intent and gets the bitmap from loadIcon, which
 * prefers the bitmap extra and otherwise loads the named resource through the model's icon cache.
 */
package com.lin.samlauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.app.launcher.compat.UserHandleCompat;

/**
 * An install-shortcut request: its name, intent and icon (a bitmap or an icon resource).
 */
public class ItemEntity {
	public final String name;
	public final Intent intent;
	public final Bitmap icon;
	public final Intent.ShortcutIconResource iconResource;
	/**
	 * Set to the current user's handle for every request, whatever the intent carries;
	 * processPending compares it when dropping queued requests of removed packages.
	 */
	public final UserHandleCompat user = UserHandleCompat.myUserHandle();

	public ItemEntity(Intent data) {
		name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
	}

	String getPackageName() {
		// An explicit component's package wins; an intent without a component falls back to its
		// package, which may be null. intent itself must not be null here.
		return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
	}

	public Bitmap loadIcon(Context context) {
		// The bitmap wins when both extras are present; with neither, null is returned.
		if (icon == null && iconResource != null) {
			return IconUtils.loadIcon(iconResource.packageName, iconResource.resourceName,
					LauncherAppState.getInstance(context).getModel().iconCache, context);
		}
		return icon;
	}

	/** The item takes this request's name, intent and icon. */
	public void applyTo(ShortcutInfo info, Context context) {
		// Type 1 marks a shortcut; the icon is loaded at this point, so a resource icon is read
		// once now.
		info.itemType = 1;
		info.title = name;
		info.intent = intent;
		info.iconResource = iconResource;
		info.setIcon(loadIcon(context));
	}
}
