/*
 * Sorts launcher activities by display label with the default-locale Collator. It caches trimmed
 * labels by ComponentName in a map the caller supplies, so other comparators and later sorts can
 * reuse labels already loaded.
 */
package com.lin.samlauncher;

import android.content.ComponentName;

import com.app.launcher.compat.LauncherActivityInfoCompat;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public class LabelComparator implements Comparator {
	private Collator collator;
	private HashMap labelCache;

	LabelComparator(HashMap labelCache) {
		this.labelCache = labelCache;
		this.collator = Collator.getInstance();
	}

	public final int compareLabels(LauncherActivityInfoCompat first, LauncherActivityInfoCompat second) {
		ComponentName firstComponent = first.getComponentName();
		ComponentName secondComponent = second.getComponentName();
		String firstLabel;
		// Cached values are read back through toString, so the shared map may hold any object for
		// a component; new entries are stored already trimmed.
		if (this.labelCache.containsKey(firstComponent)) {
			firstLabel = this.labelCache.get(firstComponent).toString();
		} else {
			firstLabel = first.getLabel().toString().trim();
			this.labelCache.put(firstComponent, firstLabel);
		}
		String secondLabel;
		if (this.labelCache.containsKey(secondComponent)) {
			secondLabel = this.labelCache.get(secondComponent).toString();
		} else {
			secondLabel = second.getLabel().toString().trim();
			this.labelCache.put(secondComponent, secondLabel);
		}
		return this.collator.compare(firstLabel, secondLabel);
	}

	@Override
	public int compare(Object first, Object second) {
		// Raw Comparator entry point; elements that are not LauncherActivityInfoCompat fail the
		// cast.
		return compareLabels((LauncherActivityInfoCompat) first, (LauncherActivityInfoCompat) second);
	}
}
