/*
 * Installs the ThemePackage test package and a Notes app, picks themes the way a user does
 * (overview theme button, then a card in ThemeActivity), and checks what the Launcher then draws:
 * icon frame, status bar, menu and overview buttons, user panel header and wallpaper. The helpers
 * read that state back: iconPixel and color probe views, sign sets package signatures, and pick
 * drives the UI and returns the card rows. The second test calls the ThemeUtils getters directly
 * for a theme that lacks resources and for a package that is not installed.
 */
package com.lin.samlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.beldevia.mui.widget.recycler.CardAdapter;
import com.lin.samlauncher.theme.ThemeActivity;
import com.lin.samlauncher.theme.ThemeUtils;
import com.samlauncher.theme.standin.Handler;
import com.samlauncher.theme.standin.ThemePackage;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
	/**
	 * Takes the first item on page 0 and its top compound drawable (index 1 of left, top, right,
	 * bottom), then reads pixel 0,0. Under the default theme this is 0, because the Notes icon is
	 * a fresh 4x4 ARGB_8888 bitmap.
	 */
	static int iconPixel(Launcher l) {
		TextView icon = (TextView) l.getWorkspace().getPages().get(0).getShortcutsAndWidgets().getChildAt(0);
		return ((BitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap().getPixel(0, 0);
	}

	/**
	 * The cast throws unless the button holds a ColorDrawable, so the test calls this only while a
	 * theme is applied. The default case is checked with instanceof instead.
	 */
	static int color(Launcher l, int id) {
		return ((ColorDrawable) ((ImageView) l.findViewById(id)).getDrawable()).getColor();
	}

	/** Signs an installed package with the given key, as the system knows it. */
	static void sign(String pkg, String key) {
		// Changes the package info the shadow keeps, so later signature lookups see exactly one
		// Signature built from key. The tests use the same key for the launcher and the theme in
		// one case and different keys in the other.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
				new Signature[] { new Signature(key) };
	}

	/** From the overview's theme button: tap a theme card, then leave ThemeActivity. */
	static List<Map> pick(Launcher l, int row) {
		// The long click brings up the overview so its theme button can be clicked. The intent
		// that click starts is then used to build ThemeActivity.
		l.getWorkspace().performLongClick();
		l.findViewById(R.id.overview_theme).performClick();
		ActivityController<ThemeActivity> c = Robolectric.buildActivity(ThemeActivity.class,
				shadowOf(l).getNextStartedActivity()).setup();
		RecyclerView list = c.get().findViewById(R.id.them_recycler_view);
		// Row 0 is the default theme and row 1 is ThemePackage, as the title assertions show.
		list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_card1_text).performClick();
		// The theme is judged after ThemeActivity pauses and stops. The adapter rows are read
		// after that, so their checked flags show the saved choice.
		c.pause().stop();
		return ((CardAdapter) list.getAdapter()).getData();
	}

	@Test
	public void pickedThemeIsAppliedAndDefaultRestores() {
		Context ctx = RuntimeEnvironment.getApplication();
		PackageManager pm = ctx.getPackageManager();
		// Makes the theme findable: its package info is installed, a resolve entry is added for
		// ThemePackage.ACTION, and its Resources are mapped under its package name in the shadow's
		// resource map.
		shadowOf(pm).installPackage(ThemePackage.packageInfo());
		shadowOf(pm).addResolveInfoForIntent(new Intent(ThemePackage.ACTION), ThemePackage.resolveInfo());
		ShadowPackageManager.resources.put(ThemePackage.PACKAGE, ThemePackage.resources(ctx.getResources()));
		ComponentName cn = PackageChangeTest.install("com.notes", ".Main", "Notes");
		shadowOf(pm).addActivityIcon(cn, new BitmapDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		Launcher l = PackageChangeTest.startWithItem(cn, 0);
		WallpaperManager wm = WallpaperManager.getInstance(l);
		assertEquals(0, iconPixel(l));

		// Same key on both packages, so the theme's code is allowed to run.
		sign(ctx.getPackageName(), "0a");
		sign(ThemePackage.PACKAGE, "0a");
		List<Map> rows = pick(l, 1);
		// Row 0's title is still a resource id, so it is compared as an Integer. Row 1's title is
		// converted to a String.
		assertEquals(Arrays.asList(R.string.theme_default, false, ThemePackage.LABEL, true), Arrays.asList(rows.get(0).get("title"),
				rows.get(0).get("checked"), rows.get(1).get("title").toString(), rows.get(1).get("checked")));
		assertEquals(ThemePackage.PACKAGE, ThemeUtils.getCurrentThemePackage(l));
		assertEquals(Handler.ICON_FRAME_COLOR, iconPixel(l));
		assertEquals(ThemePackage.ACTION_BAR_COLOR, l.getWindow().getStatusBarColor());
		assertEquals(Handler.MENU_COLOR, color(l, R.id.menu_privacy));
		assertEquals(Handler.OVERVIEW_COLOR, color(l, R.id.overview_theme));
		assertEquals(Handler.NAV_BAR_HEADER_COLOR, ((ColorDrawable) l.userPanel.getChildAt(0).getBackground()).getColor());
		assertEquals(Handler.WALLPAPER_COLOR, shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

		// Picking row 0 must undo every themed value checked above, including restoring the
		// default wallpaper resource.
		pick(l, 0);
		assertTrue(ThemeUtils.isDefaultTheme(l));
		assertEquals(0, iconPixel(l));
		assertEquals(l.getResources().getColor(R.color.status_bar_color), l.getWindow().getStatusBarColor());
		assertFalse(((ImageView) l.findViewById(R.id.menu_privacy)).getDrawable() instanceof ColorDrawable);
		assertEquals(l.getResources().getColor(R.color.desktop_user_panel_background),
				((ColorDrawable) l.userPanel.getChildAt(0).getBackground()).getColor());
		assertTrue(wm.hasResourceWallpaper(R.drawable.default_theme_background));

		// a theme signed with another key than the launcher's: its code is not run
		sign(ThemePackage.PACKAGE, "0b");
		pick(l, 1);
		assertEquals(Arrays.asList(true, 0), Arrays.asList(ThemeUtils.isDefaultTheme(l), iconPixel(l)));
		assertEquals(l.getResources().getColor(R.color.status_bar_color), l.getWindow().getStatusBarColor());
	}

	@Test
	public void gettersGiveNullForAMissingPackageOrResource() {
		Context ctx = RuntimeEnvironment.getApplication();
		// a theme package without the bar colours or the exhibition drawable
		shadowOf(ctx.getPackageManager()).installPackage(ThemePackage.packageInfo());
		// Maps the theme package to the app's own Resources, which do not contain the theme's bar
		// colour or exhibition entries.
		ShadowPackageManager.resources.put(ThemePackage.PACKAGE, ctx.getResources());
		sign(ctx.getPackageName(), "0a");
		sign(ThemePackage.PACKAGE, "0a");
		ThemeUtils.setCurrentTheme(ctx, ThemePackage.PACKAGE);
		// A missing bar colour comes back as 0, while a missing drawable comes back as null.
		assertEquals(Arrays.asList(0, null), Arrays.asList(ThemeUtils.getThemeBarColor(ctx, 1),
				ThemeUtils.getThemeResourceDrawable(ctx, ThemePackage.PACKAGE, "exhibition")));

		// This package name is never installed, so every lookup below must return null rather than
		// throw.
		ThemeUtils.setCurrentTheme(ctx, "com.missing.theme");
		assertEquals(Arrays.asList(null, null, null, null, null, null, null, null, null, null, null),
				Arrays.asList(ThemeUtils.getNavBarHeaderDrawable(ctx), ThemeUtils.getMenuAboutDrawable(ctx),
						ThemeUtils.getMenuDesktopDrawable(ctx), ThemeUtils.getMenuGesturesDrawable(ctx),
						ThemeUtils.getMenuPrivacyDrawable(ctx), ThemeUtils.getMenuSystemDrawable(ctx),
						ThemeUtils.getOverviewBtnThemeDrawable(ctx), ThemeUtils.getOverviewBtnWallpaperDrawable(ctx),
						ThemeUtils.getOverviewBtnWidgetDrawable(ctx),
						ThemeUtils.getThemeResourceDrawable(ctx, "com.missing.theme", "exhibition"),
						ThemeUtils.createThemeDrawableFromName(ctx, "com.missing.theme", "a.B", true)));
	}
}
