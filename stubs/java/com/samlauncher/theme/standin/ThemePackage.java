/*
 * Stand-in for an installed SamLauncher theme package: what the system's package manager knows of
 * it (its package, its activity answering "com.samlauncher.themes", its label) and its resources
 * (the colours "action_bar_color" and "status_bar_color" and the drawable "exhibition" that
 * ThemeUtils looks up by name). A host installs it with packageInfo(), resolveInfo() and
 * resources(); in Robolectric: shadowOf(pm).installPackage(packageInfo()),
 * shadowOf(pm).addResolveInfoForIntent(new Intent(ACTION), resolveInfo()) and
 * ShadowPackageManager.resources.put(PACKAGE, resources(context.getResources())). The launcher
 * runs its Handler only when the host gives it the launcher's own signature.
 */
package com.samlauncher.theme.standin;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ThemePackage {
    public static final String PACKAGE = "com.samlauncher.theme.standin";
    public static final String ACTION = "com.samlauncher.themes";
    public static final String LABEL = "Brown theme";
    public static final int ACTION_BAR_COLOR = 0xFF795548;
    public static final int STATUS_BAR_COLOR = 0xFF5D4037;
    public static final int EXHIBITION_COLOR = 0xFFA1887F;

    public static PackageInfo packageInfo() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        return info;
    }

    public static ResolveInfo resolveInfo() {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = LABEL;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = PACKAGE;
        info.activityInfo.name = PACKAGE + ".MainActivity";
        info.activityInfo.applicationInfo = packageInfo().applicationInfo;
        return info;
    }

    public static Resources resources(Resources base) {
        return new ThemeResources(base);
    }

    /** The theme package's resources: ids 1, 2 and 3 for its two colours and its drawable. */
    static class ThemeResources extends Resources {
        @SuppressWarnings("deprecation")
        ThemeResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String defType, String defPackage) {
            if ("color".equals(defType) && "action_bar_color".equals(name)) return 1;
            if ("color".equals(defType) && "status_bar_color".equals(name)) return 2;
            if ("drawable".equals(defType) && "exhibition".equals(name)) return 3;
            return 0;
        }

        @Override
        public int getColor(int id, Theme theme) {
            if (id == 1) return ACTION_BAR_COLOR;
            if (id == 2) return STATUS_BAR_COLOR;
            throw new NotFoundException("color " + id);
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) {
            if (id == 3) return new ColorDrawable(EXHIBITION_COLOR);
            throw new NotFoundException("drawable " + id);
        }
    }
}
