/*
 * Static helpers for theming. The current theme is a package name kept in the theme preferences;
 * it is accepted only when signed like this app and is otherwise replaced by this app's own
 * package, which counts as the default theme. Colors and drawables are read by name from a theme's
 * resources. Icons, menu and button images, the wallpaper and the shortcut animation come from
 * static methods of the class <package>.Handler, loaded from the theme's code and called by
 * reflection. Missing packages, resources, classes or methods are logged and become null, 0 or no
 * effect.
 */
package com.lin.samlauncher.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.beldevia.mui.util.Logger;
import com.lin.samlauncher.BubbleTextView;
import com.lin.samlauncher.R;
import com.lin.samlauncher.mconfig.PrefStore;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class ThemeUtils {
    private static final String TAG = ThemeUtils.class.getSimpleName();

    /**
     * Reads action_bar_color when type is 1 and status_bar_color for any other type, from the
     * current theme package, so the default theme reads this app's colors. A missing name gives id
     * 0, and getColor(0) throws Resources.NotFoundException; that exception is caught like a
     * missing package, and the method returns 0.
     */
    public static int getThemeBarColor(Context context, int type) {
        String resName;
        if (type == 1) {
            resName = "action_bar_color";
        } else {
            resName = "status_bar_color";
        }

        String currentThemePackage = getCurrentThemePackage(context);

        try {
            Resources res = context.getPackageManager()
                    .getResourcesForApplication(currentThemePackage);
            int resId = res.getIdentifier(resName, "color", currentThemePackage);
            // On M and later the color is resolved against the caller's theme; earlier versions
            // use the deprecated one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return res.getColor(resId, context.getTheme());
            } else {
                //noinspection deprecation
                return res.getColor(resId);
            }
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Logger.debugWithException(TAG,
                    "can't find package '" + currentThemePackage + "' resource '" + resName + "'", e);
        }

        return 0;
    }

    /**
     * Get Current theme NavBarHeader BackgroundDrawable
     */
    public static Drawable getNavBarHeaderDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            // CONTEXT_INCLUDE_CODE gives a context whose class loader can load the theme's
            // classes, and every Handler-based method below repeats this. A missing package, class
            // or method, or an exception thrown inside the Handler, is caught and leaves null.
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getNavBarHeaderBackgroundDrawable", Context.class);
            // A null receiver works only for a static method; an instance method would throw and
            // be caught, giving null.
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }

    /**
     * Change to theme package's plugin_app icon
     *
     * @param source       the normal drawable icon
     * @return the changed drawable
     */
    public static Drawable createThemeDrawableFromDrawable(Context rootContext, String themePackage, Drawable source, boolean flag) {
        Drawable drawable = null;
        try {
            // Unlike the getters further down, the package here comes from the caller rather than
            // from getCurrentThemePackage.
            Context pluginCtx = rootContext.createPackageContext(themePackage,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(themePackage + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("createThemeDrawable", Context.class, Drawable.class, Boolean.class);
            // getMethod matches parameter types exactly, so the Handler must declare a Boolean
            // object parameter, not boolean; flag is autoboxed when invoked.
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx, source, flag);
        } catch (Exception e) {
            // Any failure yields null with a warning naming the package; the debug line after the
            // catch runs in both cases.
            drawable = null;
            Logger.warn(TAG, "createThemeDrawableFromDrawable() for " + themePackage + " failed !");
        }

        Logger.debug(TAG, "createThemeDrawableFromDrawable() for " + themePackage + ", drawable = " + drawable);

        return drawable;
    }

    /**
     * Load a drawable resource by name from the given package
     *
     * @param pkg         package to load the drawable from
     * @param strDrawable the drawable resource name
     * @return the drawable, or null if the package or the drawable is not found
     */
    public static Drawable getThemeResourceDrawable(Context rootContext, String pkg, String strDrawable) {
        Drawable drawable = null;
        try {
            Resources res = rootContext.getPackageManager().getResourcesForApplication(pkg);
            // A missing name gives id 0, and getDrawable(0) throws Resources.NotFoundException,
            // which is caught like a missing package.
            int drawableId = res.getIdentifier(strDrawable, "drawable", pkg);
            // On Lollipop and later the drawable is inflated with the caller's theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = res.getDrawable(drawableId, rootContext.getTheme());
            } else {
                // noinspection deprecation
                drawable = res.getDrawable(drawableId);
            }
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Logger.debugWithException(TAG, "can't find package '" + pkg + "' resource '" + strDrawable + "'", e);
        }

        return drawable;
    }

    /**
     * Change to theme package's plugin_app icon
     *
     * @param strDrawable  the normal drawable name
     * @return the changed drawable
     */
    public static Drawable createThemeDrawableFromName(Context rootContext, String themePackage, String strDrawable, boolean flag) {
        Drawable drawable = null;
        try {
            Context pluginCtx = rootContext.createPackageContext(themePackage,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(themePackage + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("createThemeDrawable", Context.class, String.class, Boolean.class);
            // This selects the createThemeDrawable overload whose middle parameter is a String
            // name, not a Drawable.
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx, strDrawable, flag);
        } catch (Exception e) {
            drawable = null;
            // The warning names the drawable rather than the package.
            Logger.warn(TAG, "createThemeDrawableFromName() for " + strDrawable + " failed !");
        }
        Logger.debug(TAG, "createThemeDrawableFromName() for " + strDrawable + ", drawable = " + drawable);

        return drawable;
    }

    /**
     * Set Theme package flag
     *
     * @param themePackage set theme package
     */
    public static void setCurrentTheme(Context context, String themePackage) {
        // Uses the key that getCurrentThemePackage reads; commit() writes to disk before
        // returning. A package that fails the signature check is still stored, and
        // getCurrentThemePackage then reports the default theme.
        PrefStore.getThemePrefs(context)
                .edit()
                .putString("current_theme_package", themePackage)
                .commit();
    }

    /**
     * 播放shortcut点击动画
     */
    public static void playShortcutClickAnimation(View view) {
        // With the default theme the animation is built here. A BubbleTextView grows to 1.3 times
        // and back, and any other view shrinks to 0.7 and back, both about the view's center, in
        // two 25 ms steps, 50 ms in all.
        if (ThemeUtils.isDefaultTheme(view.getContext())) {
            if (view instanceof BubbleTextView) {
                // false lets each child keep its own interpolator instead of one shared by the
                // set.
                AnimationSet animSet = new AnimationSet(false);

                ScaleAnimation aniScale = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                aniScale.setDuration(25);
                // the set multiplies its scales: this takes 1.3 back to 1 after the first
                ScaleAnimation aniRestore = new ScaleAnimation(1f, 1f / 1.3f, 1f, 1f / 1.3f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                aniRestore.setDuration(25);
                // The restore starts at 25, when the first scale ends.
                aniRestore.setStartOffset(25);

                animSet.addAnimation(aniScale);
                animSet.addAnimation(aniRestore);

                view.startAnimation(animSet);
            } else {
                // shrink, then restore
                AnimationSet animSet = new AnimationSet(false);

                ScaleAnimation aniScale = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                aniScale.setDuration(25);
                // the set multiplies its scales: this takes 0.7 back to 1 after the first
                ScaleAnimation aniRestore = new ScaleAnimation(1f, 1f / 0.7f, 1f, 1f / 0.7f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                aniRestore.setDuration(25);
                aniRestore.setStartOffset(25);

                animSet.addAnimation(aniScale);
                animSet.addAnimation(aniRestore);

                view.startAnimation(animSet);
            }
        } else {
            try {
                String currentTheme = getCurrentThemePackage(view.getContext());
                Context pluginCtx = view.getContext().createPackageContext(currentTheme,
                        Context.CONTEXT_INCLUDE_CODE |
                                Context.CONTEXT_IGNORE_SECURITY);
                Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
                // static funcs
                Method playAnimation = clazz.getMethod("playShorcutClickAnimation", Context.class, View.class);
                // The Handler method is found by this exact name with Context and View parameters.
                // If it is missing or throws, the click plays no animation and only a debug log is
                // written.
                playAnimation.invoke(null, pluginCtx, view);
            } catch (Exception e) {
                Logger.debugWithException(TAG, "", e);
            }
        }
    }

    /**
     * Apply Wallpaper of current theme
     */
    public static void applyWallpaper(Context context) {
        String currentTheme = getCurrentThemePackage(context);
        // Same test as isDefaultTheme, so a missing or differently signed theme also gets the
        // bundled default background.
        if (currentTheme.equals(context.getPackageName())) {
            // set default wallpaper
            WallpaperManager wpm = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
            try {
                // setResource replaces the system wallpaper; an IOException from it is only
                // logged.
                wpm.setResource(R.drawable.default_theme_background);
            } catch (IOException e) {
                Logger.debugWithException(TAG, "", e);
            }

        } else {
            // set current theme's wallpaper
            try {
                Context pluginCtx = context.createPackageContext(currentTheme,
                        Context.CONTEXT_INCLUDE_CODE |
                                Context.CONTEXT_IGNORE_SECURITY);
                Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
                // static funcs
                Method setWallpaper = clazz.getMethod("setThemeWallpaper", Context.class);
                // The theme's Handler sets the wallpaper itself, given the theme's own context;
                // failures are only logged.
                setWallpaper.invoke(null, pluginCtx);
            } catch (Exception e) {
                Logger.debugWithException(TAG, "", e);
            }
        }
    }

    /**
     * get current theme package name
     *
     * @return Current Theme package name, or this app's own when the theme is not signed like this
     * app, since a theme's code runs in this process
     */
    public static String getCurrentThemePackage(Context context) {
        // Defaults to this app's package when nothing is stored, and that package always matches
        // itself below.
        String themePackage = PrefStore.getThemePrefs(context)
                .getString(
                        "current_theme_package",
                        context.getPackageName());
        // checkSignatures gives SIGNATURE_MATCH only when both packages are installed and share
        // certificates. A removed theme package therefore falls back to this app's package.
        return context.getPackageManager().checkSignatures(context.getPackageName(), themePackage)
                == PackageManager.SIGNATURE_MATCH ? themePackage : context.getPackageName();
    }

    /**
     * if current theme is default, return true.
     */
    public static boolean isDefaultTheme(Context context) {
        // Also true when the stored theme failed the signature check, because
        // getCurrentThemePackage has already substituted this app's package.
        return getCurrentThemePackage(context).equals(context.getPackageName());
    }

    /**
     * Returns the ResolveInfo of each activity that handles the theme action, queried with no
     * flags, as a raw List. Callers read activityInfo.packageName from each entry. An empty list
     * leaves only the default card in ThemeActivity.
     */
    public static List queryThemePackages(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("com.samlauncher.themes");
        return pm.queryIntentActivities(intent, 0);
    }

    /**
     * This and each getter below load <current theme>.Handler through the theme's code context,
     * call the named static method with that context, and return its Drawable, or null after a
     * debug log on failure. With the default theme they look for a Handler class in this app's own
     * package.
     */
    public static Drawable getMenuAboutDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getMenuAboutDrawable", Context.class);
            // The cast to Drawable means a Handler method returning another type ends in a caught
            // ClassCastException and null.
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }

    /**
     * Calls the Handler's getMenuDesktopDrawable and falls back to null like the getter above.
     */
    public static Drawable getMenuDesktopDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getMenuDesktopDrawable", Context.class);
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }

    /**
     * Calls getMenuGesturesDrawable; the name must match the Handler's static method exactly, or
     * null is returned.
     */
    public static Drawable getMenuGesturesDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getMenuGesturesDrawable", Context.class);
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }

    /**
     * Calls getMenuPrivacyDrawable; the Handler method must take exactly one Context parameter.
     */
    public static Drawable getMenuPrivacyDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getMenuPrivacyDrawable", Context.class);
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }

    /**
     * Calls getMenuSystemDrawable. The theme is resolved on each call, so a newly stored theme is
     * used from the next call on.
     */
    public static Drawable getMenuSystemDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getMenuSystemDrawable", Context.class);
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }

    /**
     * Calls getOverviewBtnWidgetDrawable; a new package context is built and the Handler class
     * loaded again on every call.
     */
    public static Drawable getOverviewBtnWidgetDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getOverviewBtnWidgetDrawable", Context.class);
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }

    /**
     * Calls getOverviewBtnThemeDrawable; an exception thrown by the Handler method itself is also
     * caught and yields null.
     */
    public static Drawable getOverviewBtnThemeDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getOverviewBtnThemeDrawable", Context.class);
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }

    /**
     * Calls getOverviewBtnWallpaperDrawable, returning null whenever the theme lacks that method.
     */
    public static Drawable getOverviewBtnWallpaperDrawable(Context rootContext) {
        Drawable drawable = null;
        try {
            String currentTheme = getCurrentThemePackage(rootContext);
            Context pluginCtx = rootContext.createPackageContext(currentTheme,
                    Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
            Class<?> clazz = pluginCtx.getClassLoader().loadClass(currentTheme + ".Handler");
            // static funcs
            Method getDrawable = clazz.getMethod("getOverviewBtnWallpaperDrawable", Context.class);
            drawable = (Drawable) getDrawable.invoke(null, pluginCtx);
        } catch (Exception e) {
            Logger.debugWithException(TAG, "", e);
        }

        return drawable;
    }
}
