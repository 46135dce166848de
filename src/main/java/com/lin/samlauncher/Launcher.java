/*
 * Runs the home screen: onCreate inflates the layout, wires the drag system, widget host,
 * receivers and preference listener, registers itself as the model's Callbacks and posts the first
 * load. The model's bind calls turn ItemInfo objects into views on desktop pages or the sidebar
 * through addItemView, and findItemView finds them again by tag. Clicks start item intents, long
 * clicks start drags or open the overview, and the apps pane, folders and overview are shown by
 * fading or visibility. Widget and shortcut creation return through onActivityResult, and widget
 * auto-advance runs only while the activity is visible and the user present.
 */
package com.lin.samlauncher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.app.launcher.compat.AppWidgetManagerCompat;
import com.app.launcher.compat.LauncherActivityInfoCompat;
import com.app.launcher.compat.UserHandleCompat;
import com.beldevia.mui.util.JniUICalcAndGenerator;
import com.beldevia.mui.util.StatusBarUtils;
import com.lin.samlauncher.applock.AppLockService;
import com.lin.samlauncher.keyguard.ActivityPatternUnlock;
import com.lin.samlauncher.mconfig.PrefStore;
import com.lin.samlauncher.mconfig.VersionInfo;
import com.lin.samlauncher.sidebar.Sidebar;
import com.lin.samlauncher.theme.ThemeUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The home activity: the desktop pages, the sidebar, the apps pane, the user panel and the
 * overview, bound to the model through Callbacks.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener, Callbacks {
	static final String TAG = "Launcher";
	public static final String ACTION_LOCK_ALL = "com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP";
	public static final String ACTION_UNLOCK_ALL = "com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP";
	/**
	 * Request codes told apart in onActivityResult.
	 */
	static final int REQUEST_PICK_IMAGE = 1;
	static final int REQUEST_BIND_WIDGET = 2;
	static final int REQUEST_CREATE_SHORTCUT = 3;
	static String LOG_DIR;
	static AppsData appsData;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so an
	 * older instance's destroy does not erase a newer one.
	 */
	private static Launcher instance;

	Workspace workspace;
	DragLayer dragLayer;
	DragController dragController;
	AnimatedLayout userPanel;
	AppsCustomizeTabHost appsTabHost;
	AppsCustomizePagedView appsView;
	TextView orderText;
	SearchDropTargetBar searchDropTargetBar;
	Sidebar sidebar;
	View sidebarBlock;
	View pageIndicator;
	View overviewPanel;
	View folderAnimView;
	View blurView;
	Animator stateAnimation;
	/**
	 * Widgets whose provider names an auto-advance view; updateAutoAdvance schedules advancing
	 * only while this map is non-empty.
	 */
	final HashMap<View, AppWidgetProviderInfo> widgetsToAdvance = new HashMap<>();
	/**
	 * Together with visible, must be true for updateAutoAdvance to schedule the next advance.
	 */
	boolean userPresent = true;
	boolean visible;
	/**
	 * Holds the widget between addWidgetOrShortcut and completeAddWidget, across the
	 * bind-permission activity when one is needed; reset to a plain ItemInfo once used.
	 */
	ItemInfo pendingAddInfo = new ItemInfo();
	ArrayList<LauncherActivityInfoCompat> allApps = new ArrayList<>();
	AppWidgetHost appWidgetHost;
	WidgetRotateHandler updateHandler;
	LauncherMessageHandler messageHandler;
	JniUICalcAndGenerator devInfoReporter;
	Runnable firstDrawRunnable;
	LauncherBroadcastReceiver broadcastReceiver;
	ScreenOffReceiver screenOffReceiver;
	PreferenceChangeListener preferenceChangeListener;
	Folder openFolder;
	Runnable dragModeDoneRunnable;

	public static Launcher getInstance() {
		return instance;
	}

	public static void addDumpLog(String tag, String msg, boolean debug) {
		Log.d(tag, msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		LOG_DIR = getFilesDir() + "/log";
		// Installed before the rest of onCreate, so a crash during setup is reported too.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
		// Done before getModel is used below, which reaches LauncherAppState without passing a
		// context.
		LauncherAppState.setApplicationContext(getApplicationContext());

		setContentView(R.layout.launcher);
		dragLayer = (DragLayer) findViewById(R.id.drag_layer);
		workspace = (Workspace) findViewById(R.id.workspace);
		pageIndicator = findViewById(R.id.page_indicator);
		searchDropTargetBar = (SearchDropTargetBar) findViewById(R.id.search_drop_target_bar);
		appsTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
		appsView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
		orderText = (TextView) findViewById(R.id.apps_order);
		userPanel = (AnimatedLayout) findViewById(R.id.user_panel);
		overviewPanel = findViewById(R.id.overview_panel);
		sidebarBlock = findViewById(R.id.sidebar_block);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		blurView = findViewById(R.id.blur_background);

		// The drag controller exists before the views that take it in their setup calls.
		dragController = new DragController(this);
		dragLayer.setup(this, dragController);
		workspace.setup(this, dragController);
		searchDropTargetBar.setup(this, dragController);
		updateHandler = new WidgetRotateHandler(this);
		messageHandler = new LauncherMessageHandler(this);
		appWidgetHost = new AppWidgetHost(this, 1024);
		// Listening starts here and stops in onDestroy, so hosted widgets are updated for the
		// activity's whole life.
		appWidgetHost.startListening();

		setupViews();

		broadcastReceiver = new LauncherBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_MANAGED_PROFILE_ADDED);
		filter.addAction(Intent.ACTION_MANAGED_PROFILE_REMOVED);
		filter.addAction("action_download_apk");
		// The flag form of registerReceiver exists from Android 13 (TIRAMISU); earlier versions
		// use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(broadcastReceiver, filter, RECEIVER_EXPORTED);
		else registerReceiver(broadcastReceiver, filter);
		screenOffReceiver = new ScreenOffReceiver(this);
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		preferenceChangeListener = new PreferenceChangeListener(this);
		PrefStore.getUserPrefs(this).registerOnSharedPreferenceChangeListener(preferenceChangeListener);

		firstDrawRunnable = new FirstDrawRunnable(this);
		workspace.getViewTreeObserver().addOnDrawListener(new OnceDrawListener(this));
		startService(new Intent(this, AppLockService.class));

		applyThemeDrawables();
		// The model gets this activity as Callbacks before loading; the loader is posted to the
		// main thread rather than run now, so it starts after onCreate returns.
		getModel().initialize(this);
		sidebar.post(new StartLoaderRunnable(getModel()));
	}

	void setupViews() {
		final SharedPreferences userPrefs = PrefStore.getUserPrefs(this);
		userPanel.setNickname(userPrefs.getString("nickname", ""));
		userPanel.setEmail(userPrefs.getString("email", ""));
		userPanel.setProgressListener(new StatusBarAlphaListener(this));
		findViewById(R.id.user_panel_button).setOnClickListener(this);
		findViewById(R.id.menu_desktop).setOnClickListener(new OpenDesktopPrefsListener(this));
		findViewById(R.id.menu_gestures).setOnClickListener(new OpenGesturePrefsListener(this));
		findViewById(R.id.menu_privacy).setOnClickListener(new OpenPrivacyPrefsListener(this));
		findViewById(R.id.menu_about).setOnClickListener(new OpenAboutPrefsListener(this));
		findViewById(R.id.menu_user).setOnClickListener(new OpenUserPrefsListener(this));
		findViewById(R.id.menu_system).setOnClickListener(new OpenSystemSettingsListener(this));

		View themeButton = findViewById(R.id.overview_theme);
		View wallpaperButton = findViewById(R.id.overview_wallpaper);
		View widgetButton = findViewById(R.id.overview_widgets);
		themeButton.setOnClickListener(new OpenThemeListener(this, themeButton));
		wallpaperButton.setOnClickListener(new FirstActionClickListener(this, wallpaperButton));
		widgetButton.setOnClickListener(new SecondActionClickListener(this, widgetButton));
		HapticTouchListener haptic = new HapticTouchListener(this);
		themeButton.setOnTouchListener(haptic);
		wallpaperButton.setOnTouchListener(haptic);
		widgetButton.setOnTouchListener(haptic);

		findViewById(R.id.all_apps_button).setOnClickListener(new ClickGuardListener(this));
		String[] labels = getResources().getStringArray(R.array.apps_order_labels);
		String[] values = getResources().getStringArray(R.array.apps_order_values);
		SharedPreferences desktopPrefs = PrefStore.getDesktopPrefs(this);
		// The stored order is matched against the values array and the label at the same index is
		// shown; by default values[0] shows labels[0], and with no match the text keeps its layout
		// value.
		String order = desktopPrefs.getString("order", values[0]);
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(order))
				orderText.setText(labels[i]);
		}
		orderText.setOnClickListener(new OrderToggleListener(this, labels, desktopPrefs, values));
	}

	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
		// Becoming visible may restart widget auto-advance; onStop stops it the same way.
		updateAutoAdvance();
		// at start and back from PrefDesktop, whose sidebar and desktop-only switches refresh nothing
		SharedPreferences desktopPrefs = PrefStore.getDesktopPrefs(this);
		updateSidebarVisibility();
		// With no stored choice the transition is "none".
		setTransition(desktopPrefs.getString("pref_settings_transition", "none"));
	}

	void updateSidebarVisibility() {
		// The sidebar stays hidden until the desktop pref turns it on (default false).
		sidebarBlock.setVisibility(PrefStore.getDesktopPrefs(this).getBoolean("pref_desktop_side_bar_enabled", false)
				? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
		updateAutoAdvance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes onCreate's registrations; initialize(null) makes getCallbacks return null, so
		// shortcut installs stop touching this activity.
		unregisterReceiver(broadcastReceiver);
		unregisterReceiver(screenOffReceiver);
		PrefStore.getUserPrefs(this).unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
		getModel().initialize(null);
		appWidgetHost.stopListening();
		if (instance == this)
			instance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// HOME pressed while the Launcher is shown: back to the desktop
		if (Intent.ACTION_MAIN.equals(intent.getAction())) {
			// Unlike back, which closes one layer per press, HOME closes every open layer at once.
			if (userPanel.isOpen())
				userPanel.close();
			closeFolder();
			if (appsTabHost.getVisibility() == View.VISIBLE)
				workspace.post(new ShowWorkspaceRunnable(this));
			showOverview(false);
		}
	}

	@Override
	public void onBackPressed() {
		// One layer per press, in this order: user panel, folder, apps pane, overview. With none
		// open nothing happens, and since super.onBackPressed is never called, back never finishes
		// the home activity.
		if (userPanel.isOpen()) {
			userPanel.close();
		} else if (openFolder != null) {
			closeFolder();
		} else if (appsTabHost.getVisibility() == View.VISIBLE) {
			new ShowWorkspaceRunnable(this).run();
		} else if (overviewPanel.getVisibility() == View.VISIBLE) {
			showOverview(false);
		}
	}

	public Workspace getWorkspace() { return workspace; }
	public DragController getDragController() { return dragController; }
	public DragLayer getDragLayer() { return dragLayer; }
	public Sidebar getSidebar() { return sidebar; }
	public View getPageIndicator() { return pageIndicator; }
	public int getCurrentPage() { return workspace.getCurrentPage(); }
	/**
	 * Taken from the LauncherAppState singleton, not held by the activity.
	 */
	public ItemInfoDb getModel() { return LauncherAppState.getInstance().getModel(); }

	public boolean isInModalState() {
		// True while any of the four layers that back closes is open.
		return userPanel.isOpen() || openFolder != null || appsTabHost.getVisibility() == View.VISIBLE
				|| overviewPanel.getVisibility() == View.VISIBLE;
	}

	public int getViewIdForItem(ItemInfo info) {
		// A view's id is the item's database id cast to int, which keeps its low 32 bits.
		return (int) info.id;
	}

	public void setBlurBackground(Drawable drawable) {
		blurView.setBackground(drawable);
		blurView.setVisibility(View.VISIBLE);
	}

	public void clearBlurBackground() {
		blurView.setBackground(null);
		blurView.setVisibility(View.GONE);
	}

	public void showOutOfSpaceMessage(boolean hotseat) {
		Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
	}

	String getUsageInfo() {
		// Short summary strings, e.g. "apps=40,widgets=2".
		return "apps=" + allApps.size() + ",widgets=" + widgetsToAdvance.size();
	}

	String getDesktopInfo() {
		return "pages=" + workspace.getPageCount() + ",items=" + ItemInfoDb.itemsById.size();
	}

	int getThemeInfo() {
		// 0 for the default theme, 1 for any other.
		return ThemeUtils.isDefaultTheme(this) ? 0 : 1;
	}

	public View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
		BubbleTextView view = (BubbleTextView) LayoutInflater.from(this).inflate(layoutResId, parent, false);
		// Clicks on the shortcut reach onClick, which starts the intent held by its tag.
		view.applyFromShortcutInfo(info, getModel().iconCache, false);
		view.setOnClickListener(this);
		return view;
	}

	View createItemView(ItemInfo item, CellLayout parent) {
		// Types 0 and 1 (app and shortcut) share the icon layout; an unknown type yields null,
		// which addItemView skips for desktop pages.
		switch (item.itemType) {
		case 0:
		case 1:
			return createShortcut(R.layout.application, parent, (ShortcutInfo) item);
		case 2:
			return FolderIcon.fromXml(R.layout.folder_icon, this, parent, (FolderInfo) item,
					getModel().iconCache);
		case 4:
			return createWidgetView((AppWidgetItem) item);
		default:
			return null;
		}
	}

	View createWidgetView(AppWidgetItem item) {
		AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
		if (info == null) {
			// its provider is gone: PackageUpdateTask binds it again when the package comes back
			item.flags |= 2;
			// Saved at once, so the flag is in the row even without any later change.
			ItemInfoDb.saveItem(this, item);
		}
		AppWidgetHostView view = appWidgetHost.createView(this, item.appWidgetId, info);
		view.setTag(item);
		// Only widgets naming an auto-advance view are tracked; each such widget reschedules the
		// advance.
		if (info != null && info.autoAdvanceViewId != View.NO_ID) {
			widgetsToAdvance.put(view, info);
			updateAutoAdvance();
		}
		return view;
	}

	/** Puts an item's view on its page or into the sidebar, as its container says. */
	void addItemView(ItemInfo item) {
		if (item.container >= 0)
			return; // inside a folder: shown by the folder
		// -102 is the sidebar; the view is placed at the item's own cell and span.
		if (item.container == -102) {
			View view = createItemView(item, sidebar);
			sidebar.addViewToLayout(view, item.cellX, item.cellY, item.spanX, item.spanY, false, false);
			return;
		}
		// Otherwise the item goes on the desktop page whose id is its screen; its view id is the
		// item id, and only desktop views get the long-click listener and drag-source registration
		// here.
		CellLayout page = workspace.getScreenWithId((int) item.screen);
		View view = createItemView(item, page);
		if (view == null)
			return;
		CellLayoutParams lp = new CellLayoutParams(item.cellX, item.cellY, item.spanX, item.spanY);
		page.addViewToCellLayout(view, -1, getViewIdForItem(item), lp, true);
		view.setOnLongClickListener(this);
		if (view instanceof DragSourceView)
			dragController.addDragSourceView((DragSourceView) view);
	}

	/**
	 * Matches the tag by identity (==), first across every desktop page, then in the sidebar;
	 * views inside folders, or of an equal but different ItemInfo object, are not found.
	 */
	View findItemView(ItemInfo item) {
		for (CellLayout page : workspace.getPages()) {
			ViewGroup children = page.getShortcutsAndWidgets();
			for (int i = 0; i < children.getChildCount(); i++) {
				View child = children.getChildAt(i);
				if (child.getTag() == item)
					return child;
			}
		}
		ViewGroup children = sidebar.getShortcutsAndWidgets();
		for (int i = 0; i < children.getChildCount(); i++) {
			if (children.getChildAt(i).getTag() == item)
				return children.getChildAt(i);
		}
		return null;
	}

	void removeView(View view) {
		// Null is accepted, since findItemView returns null for an item without a view.
		if (view == null)
			return;
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		// Also dropped from auto-advance and drag tracking, so neither keeps a detached view.
		widgetsToAdvance.remove(view);
		if (view instanceof DragSourceView)
			dragController.removeDragSourceView((DragSourceView) view);
	}

	/** Called by the drop bar's remove dialog, and by a folder that a drag left empty. */
	void removeItemView(View view) {
		ItemInfo item = (ItemInfo) view.getTag();
		// The view goes first, then a widget's host id is released in the background, then the row
		// and cache entry; the page update is posted to run after these changes.
		removeView(view);
		ArrayList<ItemInfo> items = new ArrayList<>();
		items.add(item);
		if (item instanceof AppWidgetItem)
			new DeleteWidgetTask(this, ((AppWidgetItem) item).appWidgetId).execute();
		ItemInfoDb.deleteItems(this, items);
		workspace.post(new WorkspaceUpdateTask(this));
	}

	/** Install request for an intent that an item already has: the item takes the new one. */
	void replaceItem(ItemEntity entity, ItemInfo old, AppDialog dialog) {
		// Only a shortcut is updated; for any other item the dialog just closes.
		if (old instanceof ShortcutInfo) {
			ShortcutInfo shortcut = (ShortcutInfo) old;
			// The existing item keeps its id and position and takes the new name, intent and icon;
			// its view, if on a page or in the sidebar, is redrawn.
			entity.applyTo(shortcut, this);
			ItemInfoDb.saveItem(this, shortcut);
			View view = findItemView(shortcut);
			if (view instanceof BubbleTextView)
				((BubbleTextView) view).applyFromShortcutInfo(shortcut, getModel().iconCache, false);
		}
		dialog.dismiss();
	}

	@Override
	public void bindItems(ArrayList<ItemInfo> items) {
		for (ItemInfo item : items)
			addItemView(item);
	}

	@Override
	public void bindAppsChanged(ArrayList updated, ArrayList removed, UserHandleCompat user) {
		// Updated shortcuts get their icon and label again and lose the half alpha that
		// bindShortcuts gives unavailable ones.
		for (Object o : updated) {
			View view = findItemView((ItemInfo) o);
			if (view instanceof BubbleTextView) {
				((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) o, getModel().iconCache, false);
				view.setAlpha(1f);
			}
		}
		for (Object o : removed)
			removeView(findItemView((ItemInfo) o));
	}

	@Override
	public void removeApps(ArrayList apps) {
		// The removed apps are not dropped one by one; the whole app list is reloaded.
		new LoadDataTask(this).execute();
	}

	@Override
	public void bindShortcuts(ArrayList removedPackages, ArrayList removedApps, UserHandleCompat user, int mode) {
		ArrayList<ItemInfo> gone = new ArrayList<>();
		for (ItemInfo item : getBoundItems()) {
			// Collects this user's shown shortcuts whose component lies in a removed package or
			// equals a removed app's component; a shortcut without a component is left alone.
			if (!(item instanceof ShortcutInfo) || !user.equals(item.user))
				continue;
			ComponentName cn = ((ShortcutInfo) item).getComponentName();
			if (cn == null)
				continue;
			boolean match = removedPackages.contains(cn.getPackageName());
			for (Object app : removedApps)
				match |= cn.equals(((AppInfo) app).componentName);
			if (match)
				gone.add(item);
		}
		for (ItemInfo item : gone) {
			View view = findItemView(item);
			// Mode 2 keeps the shortcut and dims it to half alpha; any other mode removes only the
			// view, not the row.
			if (mode == 2) {
				((ShortcutInfo) item).extraFlags |= 2; // unavailable for now: kept, shown dimmed
				if (view != null)
					view.setAlpha(0.5f);
			} else
				removeView(view);
		}
		// The apps pane reloads only when something was removed.
		if (!removedPackages.isEmpty() || !removedApps.isEmpty())
			new LoadDataTask(this).execute();
	}

	/**
	 * Reads items from the views on the pages and sidebar, not from the model, so only what is
	 * shown counts.
	 */
	ArrayList<ItemInfo> getBoundItems() {
		ArrayList<ItemInfo> items = new ArrayList<>();
		for (CellLayout page : workspace.getPages())
			collectTags(page.getShortcutsAndWidgets(), items);
		collectTags(sidebar.getShortcutsAndWidgets(), items);
		return items;
	}

	private static void collectTags(ViewGroup group, ArrayList<ItemInfo> items) {
		for (int i = 0; i < group.getChildCount(); i++) {
			Object tag = group.getChildAt(i).getTag();
			if (tag instanceof ItemInfo)
				items.add((ItemInfo) tag);
		}
	}

	@Override
	public void bindWidgetsUpdated(ArrayList widgets) {
		// Each widget's view is rebuilt from its item; removeView ignores a widget that had no
		// view.
		for (Object o : widgets) {
			View old = findItemView((ItemInfo) o);
			removeView(old);
			addItemView((ItemInfo) o);
		}
	}

	@Override
	public void bindFolders(ArrayList folders) {
		for (Object o : folders) {
			FolderInfo folder = (FolderInfo) o;
			for (ItemInfo bound : getBoundItems()) {
				// Matched by id, because the new FolderInfo is a different object from the bound
				// one; the old view is replaced by one built from the new object.
				if (bound instanceof FolderInfo && bound.id == folder.id) {
					View view = findItemView(bound);
					removeView(view);
					addItemView(folder);
				}
			}
		}
	}

	@Override
	public void finishBindings() {
		workspace.post(new WorkspaceUpdateTask(this));
	}

	@Override
	public void startBinding() {
		// Removes every view on the pages and in the sidebar, leaving them empty for the items
		// bound next.
		for (ItemInfo item : getBoundItems())
			removeView(findItemView(item));
	}

	@Override
	public void bindAppsAdded(ArrayList apps) {
		new LoadDataTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_panel_button) {
			userPanel.open();
			return;
		}
		// Dispatch by tag type; views with any other tag do nothing.
		Object tag = v.getTag();
		if (tag instanceof FolderInfo) {
			openFolder((FolderIcon) v);
		} else if (tag instanceof ShortcutInfo) {
			startItemIntent(((ShortcutInfo) tag).intent);
		} else if (tag instanceof AppInfo) {
			startItemIntent(((AppInfo) tag).intent);
		}
	}

	void startItemIntent(Intent intent) {
		String action = intent.getAction();
		// The lock-all and unlock-all shortcuts are sent as broadcasts instead of started as
		// activities.
		if (ACTION_LOCK_ALL.equals(action) || ACTION_UNLOCK_ALL.equals(action)) {
			sendBroadcast(new Intent(action));
			return;
		}
		// A copy gets FLAG_ACTIVITY_NEW_TASK, leaving the item's stored intent as it was.
		Intent launch = new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ComponentName cn = launch.getComponent();
			// An app that needs unlocking goes through the pattern screen first; an intent without
			// a component skips this check.
			if (cn != null && AppLockService.needsUnlock(this, cn.getPackageName()))
				ActivityPatternUnlock.startForApp(this, launch);
			else
				startActivity(launch);
		} catch (ActivityNotFoundException | SecurityException e) {
			// A missing activity or a refused permission ends in a toast instead of a crash.
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Ignored while the workspace changes state or a drag runs.
		if (workspace.isSwitchingState() || dragController.isDragging())
			return false;
		if (v.getTag() instanceof ItemInfo) {
			ItemInfo item = (ItemInfo) v.getTag();
			// The drag source follows the item: sidebar items, apps-pane entries and everything
			// else each start their own kind of drag.
			if (item.container == -102)
				sidebar.beginItemDrag(new DragStartInfo(v));
			else if (item instanceof AppInfo)
				appsView.startDrag(v);
			else
				workspace.startDrag(v);
			return true;
		}
		// empty desktop: the overview
		showOverview(true);
		return true;
	}

	void showOverview(boolean show) {
		overviewPanel.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void openFolder(FolderIcon icon) {
		// Only one folder is open at a time: an open one is removed first.
		closeFolder();
		openFolder = Folder.fromXml(this, icon);
		dragLayer.addView(openFolder);
		openFolder.animateOpen();
	}

	void closeFolder() {
		if (openFolder != null) {
			dragLayer.removeView(openFolder);
			openFolder = null;
		}
	}

	public void exitDragModeDelayed(boolean success, int delay, Runnable onComplete) {
		// onComplete is stored and message 1 sent after delay ms; onDelayedMessage then hides the
		// drop bar and runs it.
		dragModeDoneRunnable = onComplete;
		messageHandler.sendEmptyMessageDelayed(1, delay);
	}

	void onDelayedMessage() {
		searchDropTargetBar.hideDropBar(false);
		workspace.post(new WorkspaceUpdateTask(this));
		// Run once, then cleared.
		if (dragModeDoneRunnable != null) {
			dragModeDoneRunnable.run();
			dragModeDoneRunnable = null;
		}
	}

	static void loadAppsData(Launcher launcher, AppsData data) {
		data.loadAllApps(launcher);
	}

	void onAppsDataLoaded() {
		// A copy of the loaded list, so later changes to appsData do not alter what the pane
		// shows.
		allApps = new ArrayList<>(appsData.allApps);
		appsView.setApps(allApps);
	}

	void onActionClick(View v) {
		appsView.setApps(allApps);
		// The pane is made visible at alpha 0 before fading in over 300 ms, and the desktop is
		// hidden at once; stateAnimation keeps the running animator.
		appsTabHost.setAlpha(0f);
		appsTabHost.setVisibility(View.VISIBLE);
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(appsTabHost, View.ALPHA, 0f, 1f);
		fadeIn.addListener(new VisibilityAnimationListener(this, true, appsTabHost));
		stateAnimation = fadeIn;
		fadeIn.setDuration(300).start();
		workspace.setVisibility(View.INVISIBLE);
	}

	void showWorkspace(boolean animated) {
		// Unanimated, the duration is 0, so the fade ends at once.
		animateToWorkspace(animated, animated ? 300 : 0, null);
	}

	void animateToWorkspace(boolean animated, int duration, Runnable onComplete) {
		// Returns at once unless the apps pane is shown.
		if (appsTabHost.getVisibility() != View.VISIBLE)
			return;
		workspace.setVisibility(View.VISIBLE);
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(appsTabHost, View.ALPHA, 1f, 0f);
		fadeOut.addListener(new PagedViewAnimationListener(this, workspace, animated, appsTabHost, appsTabHost,
				null, false, appsView));
		stateAnimation = fadeOut;
		fadeOut.setDuration(animated ? duration : 0).start();
	}

	void dispatchTransitionEnd(View v, boolean animated, boolean toWorkspace) {
		v.setAlpha(1f);
	}

	void onFirstActionClick(View v) {
		// Any app that returns an image can answer; its result comes back as REQUEST_PICK_IMAGE.
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		try {
			startActivityForResult(pick, REQUEST_PICK_IMAGE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	void onSecondActionClick(View v) {
		final AppWidgetManagerCompat widgets = AppWidgetManagerCompat.getInstance(this);
		// Widget providers and create-shortcut activities share one list of mixed types sorted by
		// label; labels[i] is shown for choices[i], so the listener maps a tapped row back by
		// index.
		final List<Object> choices = new ArrayList<>();
		choices.addAll(widgets.getAllProviders());
		choices.addAll(getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0));
		Collections.sort(choices, new AppLabelComparator(this));
		ArrayList<String> labels = new ArrayList<>();
		for (Object o : choices)
			labels.add(o instanceof AppWidgetProviderInfo ? widgets.loadLabel((AppWidgetProviderInfo) o)
					: ((ResolveInfo) o).loadLabel(getPackageManager()).toString());
		new AlertDialog.Builder(this).setTitle(R.string.overview_widgets)
				.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels),
						new WidgetChoiceListener(this, choices))
				.show();
	}

	void addWidgetOrShortcut(Object choice) {
		// A shortcut choice starts that app's create-shortcut activity; its result returns as
		// REQUEST_CREATE_SHORTCUT.
		if (choice instanceof ResolveInfo) {
			ResolveInfo ri = (ResolveInfo) choice;
			Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT)
					.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
			startActivityForResult(intent, REQUEST_CREATE_SHORTCUT);
			return;
		}
		AppWidgetProviderInfo info = (AppWidgetProviderInfo) choice;
		// A widget id is allocated first; if binding needs the user's consent, the system bind
		// screen opens and completeAddWidget waits for REQUEST_BIND_WIDGET.
		AppWidgetItem item = new AppWidgetItem(appWidgetHost.allocateAppWidgetId(), info.provider);
		pendingAddInfo = item;
		if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(item.appWidgetId, info.provider)) {
			completeAddWidget();
		} else {
			Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, item.appWidgetId)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
			startActivityForResult(bind, REQUEST_BIND_WIDGET);
		}
	}

	void completeAddWidget() {
		AppWidgetItem item = (AppWidgetItem) pendingAddInfo;
		// Reset first, so a later result no longer passes the AppWidgetItem check for this widget.
		pendingAddInfo = new ItemInfo();
		item.container = -100;
		item.screen = workspace.getCurrentPage();
		int[] cell = new int[2];
		// The widget goes on the current page, in the first free area of its span; without room
		// its allocated id is deleted and nothing is saved.
		if (!workspace.getScreenWithId((int) item.screen).findCellForSpan(cell, item.spanX, item.spanY)) {
			showOutOfSpaceMessage(false);
			appWidgetHost.deleteAppWidgetId(item.appWidgetId);
			return;
		}
		item.cellX = cell[0];
		item.cellY = cell[1];
		item.title = AppWidgetManagerCompat.getInstance(this)
				.loadLabel(AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId));
		// Saving assigns the id that addItemView then uses as the view id.
		ItemInfoDb.addOrMoveItemInDatabase(this, item, item.container, item.screen, item.cellX, item.cellY);
		addItemView(item);
		showOverview(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_BIND_WIDGET) {
			// A refused bind deletes the allocated widget id in the background.
			if (resultCode == RESULT_OK)
				completeAddWidget();
			else if (pendingAddInfo instanceof AppWidgetItem)
				new DeleteWidgetTask(this, ((AppWidgetItem) pendingAddInfo).appWidgetId).execute();
			return;
		}
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
			String uri = data.getData().toString();
			new AlertDialog.Builder(this).setMessage(R.string.apply_background)
					.setPositiveButton(android.R.string.ok, new ApplyBackgroundListener(this, uri))
					.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
					.show();
		} else if (requestCode == REQUEST_CREATE_SHORTCUT) {
			// A create-shortcut result carries the same extras as an install broadcast, so it gets
			// that action and goes through the receiver's install path.
			data.setAction(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT);
			InstallShortcutReceiver.install(this, data);
		}
	}

	void updateAutoAdvance() {
		// Any pending advance is cleared; a new one is sent after 20000 ms (20 s) only while
		// visible, the user is present and a widget is tracked.
		updateHandler.removeMessages(1);
		if (visible && userPresent && !widgetsToAdvance.isEmpty())
			sendAdvanceMessage(20000L);
	}

	void sendAdvanceMessage(long delay) {
		// Removing before sending keeps at most one advance message queued.
		updateHandler.removeMessages(1);
		updateHandler.sendEmptyMessageDelayed(1, delay);
	}

	void showUpdateDialog(VersionInfo info) {
		// The dialog text is formatted with info.version.
		new AlertDialog.Builder(this).setTitle(R.string.update_found)
				.setMessage(getString(R.string.update_message, info.version))
				.setPositiveButton(R.string.update_download, new ConfirmDownloadListener(this))
				.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
				.show();
	}

	public void refresh() {
		// The profile is reread and the grid applied before the model reloads items into it.
		LauncherAppState.getInstance().getInvariantDeviceProfile().reload(this);
		workspace.applyGrid();
		getModel().forceReload();
		updateSidebarVisibility();
	}

	public void setTransition(String transition) {
		workspace.setTransition(transition);
		// With the desktop-only pref on (its default), the apps pane gets no transition.
		boolean desktopOnly = PrefStore.getDesktopPrefs(this).getBoolean("pref_settings_transition_desktop_only", true);
		appsView.setTransition(desktopOnly ? "none" : transition);
	}

	/** Applies a newly picked theme: its wallpaper, then its colours and drawables. */
	public void reloadTheme() {
		ThemeUtils.applyWallpaper(this);
		applyThemeDrawables();
	}

	/** The current theme's bar colour, icons, panel and overview drawables. */
	void applyThemeDrawables() {
		StatusBarUtils.setStatusBarColor(this, ThemeUtils.isDefaultTheme(this)
				? getResources().getColor(R.color.status_bar_color) : ThemeUtils.getThemeBarColor(this, 1));
		setIcon(R.id.menu_desktop, ThemeUtils.getMenuDesktopDrawable(this), R.drawable.ic_menu_desktop);
		setIcon(R.id.menu_gestures, ThemeUtils.getMenuGesturesDrawable(this), R.drawable.ic_menu_gestures);
		setIcon(R.id.menu_privacy, ThemeUtils.getMenuPrivacyDrawable(this), R.drawable.ic_menu_privacy);
		setIcon(R.id.menu_about, ThemeUtils.getMenuAboutDrawable(this), R.drawable.ic_menu_about);
		setIcon(R.id.menu_system, ThemeUtils.getMenuSystemDrawable(this), R.drawable.ic_menu_system);
		Drawable header = ThemeUtils.getNavBarHeaderDrawable(this);
		// A theme without a header drawable falls back to the panel's background colour.
		if (header != null)
			userPanel.getChildAt(0).setBackground(header);
		else
			userPanel.getChildAt(0).setBackgroundResource(R.color.desktop_user_panel_background);
		setIcon(R.id.overview_theme, ThemeUtils.getOverviewBtnThemeDrawable(this), R.drawable.ic_action_theme);
		setIcon(R.id.overview_wallpaper, ThemeUtils.getOverviewBtnWallpaperDrawable(this), R.drawable.ic_overview_wallpaper);
		setIcon(R.id.overview_widgets, ThemeUtils.getOverviewBtnWidgetDrawable(this), R.drawable.ic_overview_widgets);
		// Shown shortcuts are redrawn too, so the theme also reaches items already on screen.
		for (ItemInfo item : getBoundItems()) {
			View view = findItemView(item);
			if (view instanceof BubbleTextView)
				((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) item, getModel().iconCache, false);
		}
	}

	private void setIcon(int id, Drawable themed, int fallback) {
		ImageView view = (ImageView) findViewById(id);
		// A theme without this drawable leaves the built-in icon.
		if (themed != null)
			view.setImageDrawable(themed);
		else
			view.setImageResource(fallback);
	}
}
