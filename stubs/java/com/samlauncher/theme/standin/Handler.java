/*
 * Stand-in for an installed SamLauncher theme package (an outside app answering the action
 * "com.samlauncher.themes"): its Handler class, whose static methods ThemeUtils finds by
 * reflection through createPackageContext(..., CONTEXT_INCLUDE_CODE). Each drawable is one solid
 * colour, so a run or a test can tell where it came from. ThemePackage installs it into a host.
 */
package com.samlauncher.theme.standin;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import java.io.IOException;

public class Handler {
    public static final int ICON_FRAME_COLOR = 0xFFFFC107;
    public static final int NAV_BAR_HEADER_COLOR = 0xFF4E342E;
    public static final int MENU_COLOR = 0xFF8D6E63;
    public static final int OVERVIEW_COLOR = 0xFF6D4C41;
    public static final int WALLPAPER_COLOR = 0xFF3E2723;

    /** An app icon in the theme's frame. */
    public static Drawable createThemeDrawable(Context context, Drawable source, Boolean flag) {
        return new LayerDrawable(new Drawable[]{new ColorDrawable(ICON_FRAME_COLOR), source});
    }

    /** The theme draws no icon of its own for a class name: the caller frames the app's icon. */
    public static Drawable createThemeDrawable(Context context, String name, Boolean flag) {
        return null;
    }

    public static void playShorcutClickAnimation(Context context, View view) {
        view.animate().alpha(0.5f).setDuration(25).withEndAction(() -> view.setAlpha(1f)).start();
    }

    public static void setThemeWallpaper(Context context) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(WALLPAPER_COLOR);
        WallpaperManager.getInstance(context).setBitmap(bitmap);
    }

    public static Drawable getNavBarHeaderBackgroundDrawable(Context context) {
        return new ColorDrawable(NAV_BAR_HEADER_COLOR);
    }

    public static Drawable getMenuAboutDrawable(Context context) {
        return new ColorDrawable(MENU_COLOR);
    }

    public static Drawable getMenuDesktopDrawable(Context context) {
        return new ColorDrawable(MENU_COLOR);
    }

    public static Drawable getMenuGesturesDrawable(Context context) {
        return new ColorDrawable(MENU_COLOR);
    }

    public static Drawable getMenuPrivacyDrawable(Context context) {
        return new ColorDrawable(MENU_COLOR);
    }

    public static Drawable getMenuSystemDrawable(Context context) {
        return new ColorDrawable(MENU_COLOR);
    }

    public static Drawable getOverviewBtnWidgetDrawable(Context context) {
        return new ColorDrawable(OVERVIEW_COLOR);
    }

    public static Drawable getOverviewBtnThemeDrawable(Context context) {
        return new ColorDrawable(OVERVIEW_COLOR);
    }

    public static Drawable getOverviewBtnWallpaperDrawable(Context context) {
        return new ColorDrawable(OVERVIEW_COLOR);
    }
}
