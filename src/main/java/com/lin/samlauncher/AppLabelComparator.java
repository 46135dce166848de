/*
 * Sorts widget providers and resolved activities by display label, using the default-locale
 * Collator so names follow locale rules rather than raw character codes. Each label is loaded once
 * and cached under the compared object, since a sort calls compare many times for the same
 * element.
 */
package com.lin.samlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.app.launcher.compat.AppWidgetManagerCompat;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public class AppLabelComparator implements Comparator {
	private final Collator collator;
	private final PackageManager packageManager;
	private final AppWidgetManagerCompat widgetHelper;
	/**
	 * Grows with every new object compared and is never cleared, so a label that changes later is
	 * not seen by the same comparator.
	 */
	private final HashMap labelCache;

	AppLabelComparator(Context context) {
		this.widgetHelper = AppWidgetManagerCompat.getInstance(context);
		this.packageManager = context.getPackageManager();
		this.labelCache = new HashMap();
		this.collator = Collator.getInstance();
	}

	@Override
	public final int compare(Object first, Object second) {
		String firstLabel;
		if (this.labelCache.containsKey(first)) {
			firstLabel = (String) this.labelCache.get(first);
		} else {
			// Anything that is not an AppWidgetProviderInfo is cast to ResolveInfo, so elements
			// must be one of these two types; only ResolveInfo labels are trimmed.
			if ((first instanceof AppWidgetProviderInfo)) {
				firstLabel = this.widgetHelper.loadLabel((AppWidgetProviderInfo) first);
			} else {
				firstLabel = ((ResolveInfo) first).loadLabel(this.packageManager).toString().trim();
			}
			this.labelCache.put(first, firstLabel);
		}
		String secondLabel;
		if (this.labelCache.containsKey(second)) {
			secondLabel = (String) this.labelCache.get(second);
		} else {
			if ((second instanceof AppWidgetProviderInfo)) {
				secondLabel = this.widgetHelper.loadLabel((AppWidgetProviderInfo) second);
			} else {
				secondLabel = ((ResolveInfo) second).loadLabel(this.packageManager).toString().trim();
			}
			this.labelCache.put(second, secondLabel);
		}
		return this.collator.compare(firstLabel, secondLabel);
	}
}
