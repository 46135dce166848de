/*
 * Runs one Clock widget through its whole life: added from the overview widget list, saved to the
 * items table, auto-advanced, reloaded in a new Launcher, and removed through the remove drop
 * target. The advances and deleted fields are the test's shared record. Flipper writes advances,
 * and the AppWidgetHost subclass installed on the first Launcher writes deleted. widgetView finds
 * a bound view by widget id on screen 0.
 */
package com.lin.samlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Advanceable;
import android.widget.ListAdapter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	/**
	 * Incremented by Flipper.advance. The assertions compare it after each span of looper time.
	 */
	int advances;
	/**
	 * Collects the ids passed to deleteAppWidgetId on the overriding host, in call order.
	 */
	final ArrayList<Integer> deleted = new ArrayList<>();

	/**
	 * Its id of 42 matches the autoAdvanceViewId set on the provider info, which is how the host's
	 * view is found and advanced.
	 */
	class Flipper extends View implements Advanceable {
		Flipper(Context c) { super(c); setId(42); }
		public void advance() { advances++; }
		public void fyiWillBeAdvancedByHostKThx() {}
	}

	/**
	 * Scans only screen id 0. It returns null when no view has that widget id, which the removal
	 * check relies on.
	 */
	static AppWidgetHostView widgetView(Launcher launcher, int appWidgetId) {
		ViewGroup cells = launcher.workspace.getScreenWithId(0).getShortcutsAndWidgets();
		for (int i = 0; i < cells.getChildCount(); i++)
			if (cells.getChildAt(i) instanceof AppWidgetHostView
					&& ((AppWidgetHostView) cells.getChildAt(i)).getAppWidgetId() == appWidgetId)
				return (AppWidgetHostView) cells.getChildAt(i);
		return null;
	}

	@Test
	public void widgetIsAddedAdvancesComesBackAndIsRemoved() {
		// Runs AsyncTasks inline on the calling thread, so their results exist as soon as the
		// looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// first keeps the original Launcher so its host, with the deletion override, can be put
		// back on the reloaded Launcher before removal.
		Launcher launcher = LauncherTest.startHome(), first = launcher;
		launcher.appWidgetHost = new AppWidgetHost(launcher, 1024) {
			@Override
			public void deleteAppWidgetId(int id) { deleted.add(id); }
		};
		// The next id this host allocates is 7, the id looked up and asserted below.
		shadowOf(launcher.appWidgetHost).setAppWidgetIdToAllocate(7);
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName("com.example.clock", "com.example.clock.Provider");
		info.providerInfo = new ActivityInfo();
		info.providerInfo.nonLocalizedLabel = "Clock";
		info.autoAdvanceViewId = 42;
		shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(info);
		shadowOf(AppWidgetManager.getInstance(launcher)).setAllowedToBindAppWidgets(true);

		launcher.findViewById(R.id.overview_widgets).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter list = dialog.getListView().getAdapter();
		int i = 0;
		// There is no bound check, so the "Clock" label must be in the list.
		while (!"Clock".equals(list.getItem(i)))
			i++;
		shadowOf(dialog).clickOnItem(i);
		ShadowLooper.idleMainLooper();

		AppWidgetHostView view = widgetView(launcher, 7);
		AppWidgetItem item = (AppWidgetItem) view.getTag();
		Cursor row = LauncherAppState.getInstance().getDatabase().rawQuery(
				"SELECT itemType, appWidgetId, appWidgetProvider FROM items WHERE _id=?",
				new String[] { "" + item.id });
		assertTrue(row.moveToFirst());
		assertEquals(4, row.getInt(0));
		assertEquals(7, row.getInt(1));
		assertEquals(info.provider.flattenToString(), row.getString(2));
		row.close();

		// auto-advance: after 20 s, not while the user is away, again once back
		view.addView(new Flipper(launcher));
		// The first advance comes after 20 s. Screen off then stops further advances, even across
		// 60 s, and user present starts them again.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertEquals(1, advances);
		launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(1, advances);
		launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertEquals(2, advances);

		// the saved widget comes back in a new Launcher; one whose provider is gone is marked, and
		// bound again when its package comes back
		LauncherTest.home.pause().stop().destroy();
		// Widget id 9 is written straight to the database and never bound. The new Launcher
		// therefore finds no provider info for it and marks its flags as "2".
		AppWidgetItem gone = new AppWidgetItem(9, info.provider);
		ItemInfoDb.addOrMoveItemInDatabase(launcher, gone, -100, 0, 3, 3);
		launcher = LauncherTest.startHome();
		view = widgetView(launcher, 7);
		assertEquals(item.id, ((ItemInfo) view.getTag()).id);
		assertNull(widgetView(launcher, 9).getAppWidgetInfo());
		assertEquals("2", PackageChangeTest.column("flags", gone.id));
		// Once id 9 is bound, a package-added broadcast for the provider's package makes the
		// Launcher bind the view again and reset the flags to "0".
		shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(9, info.provider);
		PackageChangeTest.send(launcher, Intent.ACTION_PACKAGE_ADDED, "com.example.clock", false);
		assertEquals(info.provider, widgetView(launcher, 9).getAppWidgetInfo().provider);
		assertEquals("0", PackageChangeTest.column("flags", gone.id));

		// removal through the remove target's dialog frees the id and the row
		launcher.appWidgetHost = first.appWidgetHost;
		// A DragObject carrying the widget's tag, dropped on the search drop target bar, stands
		// for dragging the widget onto the remove target.
		DragObject drop = new DragObject();
		drop.dragInfo = view.getTag();
		launcher.searchDropTargetBar.onDrop(drop);
		assertEquals(launcher.getString(R.string.drop_target_remove_message, "Clock"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Only id 7 was released, so widget 9 is untouched.
		assertEquals("[7]", deleted.toString());
		assertNull(widgetView(launcher, 7));
		row = LauncherAppState.getInstance().getDatabase().rawQuery("SELECT * FROM items WHERE appWidgetId=7", null);
		assertEquals(0, row.getCount());
	}
}
