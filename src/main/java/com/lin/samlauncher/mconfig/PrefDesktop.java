/*
 * Builds the desktop settings screen from four ListViews (default launcher, appearance, animation,
 * advanced). Each list is a ListDataAdapter over maps of title, summary and optional switch state,
 * and item clicks go to listener classes that receive this activity. onCreate loads the desktop
 * prefs, then builds the lists, then the dialogs. That order matters because showSelectionDialog
 * reuses a dialog built in createDialogs and fills its list with radio rows, marking the row whose
 * value equals the stored pref. onResume dismisses any showing dialog, rebuilds the
 * default-launcher row and recolours the section titles for the current theme.
 */
package com.lin.samlauncher.mconfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.beldevia.mui.util.ActivityLauncherUtil;
import com.beldevia.mui.util.ToastUtils;
import com.lin.samlauncher.R;
import com.lin.samlauncher.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefDesktop
		extends ThemedPrefActivity
{

	private static final String TAG = PrefDesktop.class.getSimpleName();
	private ListView            defaultSettingsList;
	ListView                    appearanceList;
	private ListView            animationList;
	private ListView            advancedList;
	ListDataAdapter             animationAdapter;
	Dialog                      iconSizeDialog;
	Dialog                      gridDialog;
	Dialog                      folderPreviewDialog;
	Dialog                      transitionDialog;
	Dialog                      restartDialog;
	/**
	 * Stored transition values, paired by position with R.array.settings_transition_entries. Entry
	 * i is shown with transitionValues[i] as its value, so both must keep the same order and
	 * length.
	 */
	private final String[] transitionValues = { "none", "zoom-in", "rotate-up", "rotate-down", "cube-in", "cube-out" };
	/**
	 * Indexes accepted by showSelectionDialog, 0 to 3. Each one picks one prebuilt dialog and its
	 * entry and value arrays; any other number leaves curDialog null, so nothing is shown.
	 */
	private final int      iconSizeIndex    = 0;
	private final int      gridIndex        = 1;
	private final int      folderPreviewIndex = 2;
	private final int      transitionIndex    = 3;
	/**
	 * Row keys for the selection dialogs: label, radio state, stored value. The value key is
	 * paired with ListDataAdapter.TAG_ID instead of a layout view id.
	 */
	final         String[] mapKeys            = { "title", "selection", "value" };
	/**
	 * Parallel to mapKeys: the title goes to item_selection_name and the boolean selection to the
	 * radio button.
	 */
	private final int[]    viewIds            = { R.id.item_selection_name, R.id.item_selection_btn, ListDataAdapter.TAG_ID };
	/**
	 * Assigned in onCreate before setupListViews runs, which reads it; null until then.
	 */
	SharedPreferences      prefs              = null;


	/**
	 * Reads the four stored choices on every call, so the radio marks follow the latest prefs. The
	 * chosen dialog's list is rebuilt each time it is opened.
	 */
	void showSelectionDialog(int button)
	{
		String grid, iconSize, folderPreview, transition;
		boolean desktopOnlyTransition;
		// Both branches use the same icon size default "50"; only the grid default differs, "5x4"
		// on a large workspace and "4x4" otherwise.
		if (this.getResources().getBoolean(R.bool.large_workspace))
		{
			iconSize = prefs.getString("pref_settings_appearance_icon_size", "50");
			grid = prefs.getString("pref_settings_appearance_grid", "5x4");
		}
		else
		{
			iconSize = prefs.getString("pref_settings_appearance_icon_size", "50");
			grid = prefs.getString("pref_settings_appearance_grid", "4x4");
		}
		folderPreview = prefs.getString("pref_desktop_foler_preview", "2");
		transition = prefs.getString("pref_settings_transition", "none");
		desktopOnlyTransition = prefs.getBoolean("pref_settings_transition_desktop_only", true);


		// Stays null for an unknown index, or before createDialogs has run, and the check below
		// then skips everything.
		Dialog curDialog = null;

		if (button == iconSizeIndex) curDialog = iconSizeDialog;
		else if (button == gridIndex) curDialog = gridDialog;
		else if (button == folderPreviewIndex) curDialog = folderPreviewDialog;
		else if (button == transitionIndex) curDialog = transitionDialog;

		// A dialog that is already open is left alone, so a repeated tap does not rebuild the list
		// under it.
		if (curDialog != null && !curDialog.isShowing())
		{
			// The lookups below come after show(), because an AlertDialog installs its content
			// views when it is first shown.
			curDialog.show();
			ListView lv;

			// The transition dialog has its own layout, with a list plus a switch for the
			// desktop-only flag, which defaults to true.
			if (button == transitionIndex)
			{
				lv = (ListView) curDialog.findViewById(R.id.dlg_scroll_effect_listview);
				Switch s = (Switch) curDialog.findViewById(R.id.dlg_scroll_effect_switch);
				s.setChecked(desktopOnlyTransition);
				// The listener is attached after setChecked, so restoring the stored state on
				// first show does not fire it.
				s.setOnCheckedChangeListener(new DesktopTransitionCheckListener(this));
			}
			else
				lv = (ListView) curDialog.findViewById(R.id.dlg_listview);

			//prepare list data
			String[] values = null;
			String[] entries = null;

			if (button == iconSizeIndex)
			{
				entries = this.getResources().getStringArray(R.array.settings_appearance_icon_size_entries);
				values = this.getResources().getStringArray(R.array.settings_appearance_icon_size_entries_value);
			}
			else if (button == gridIndex)
			{
				// Grid labels double as values, so a stored string such as "4x4" is compared
				// directly with the label text.
				if (this.getResources().getBoolean(R.bool.large_workspace))
				{
					entries = this.getResources().getStringArray(R.array.settings_appearance_grid_entries_large_workspace);
					values = this.getResources().getStringArray(R.array.settings_appearance_grid_entries_large_workspace);
				}
				else
				{
					entries = this.getResources().getStringArray(R.array.settings_appearance_grid_entries);
					values = this.getResources().getStringArray(R.array.settings_appearance_grid_entries);
				}
			}
			else if (button == folderPreviewIndex)
			{
				entries = this.getResources().getStringArray(R.array.pref_desktop_folder_preview_entries);
				values = this.getResources().getStringArray(R.array.pref_desktop_folder_preview_entries_values);
			}
			else if (button == transitionIndex && !prefs.getBoolean("txt", false))
			{
				entries = this.getResources().getStringArray(R.array.settings_transition_entries);
				values = transitionValues;
			}

			List<Map<String, Object>> items = new ArrayList<>();
			// Starts at -1 because each branch pre-increments it, so the first entry reads
			// values[0]. Values must hold at least as many items as entries, or values[++cnt]
			// throws. For example, with values {"40","50"} and a stored "50", row 0 gets selection
			// false and row 1 gets true.
			int cnt = -1;

			for (String key : entries)
			{
				Map<String, Object> map = new HashMap<String, Object>();

				String text = key;
				map.put(mapKeys[0], text);

				if (button == iconSizeIndex)
				{
					if (iconSize.equals(values[++cnt])) map.put(mapKeys[1], true);
					else map.put(mapKeys[1], false);
				}
				else if (button == gridIndex)
				{
					if (grid.equals(values[++cnt])) map.put(mapKeys[1], true);
					else map.put(mapKeys[1], false);
				}
				else if (button == folderPreviewIndex)
				{
					if (folderPreview.equals(values[++cnt])) map.put(mapKeys[1], true);
					else map.put(mapKeys[1], false);
				}
				else if (button == transitionIndex)
				{
					if (transition.equals(values[++cnt])) map.put(mapKeys[1], true);
					else map.put(mapKeys[1], false);
				}

				// Reads values[cnt] after the branch has incremented it, so it relies on exactly
				// one branch running for the given button.
				map.put(mapKeys[2], values[cnt]);
				items.add(map);
			}

			// Rows use the radio-item layout. Title and selection are bound to views, and the
			// stored value rides under ListDataAdapter.TAG_ID.
			ListDataAdapter adapter = new ListDataAdapter(this, items, R.layout.list_item_radio_selection, mapKeys, viewIds);

			lv.setAdapter(adapter);
			// The listener receives the button index, so one listener class serves all four
			// dialogs.
			lv.setOnItemClickListener(new DesktopIconOptionClickListener(this, button));


		}
	}

	/**
	 * Runs once from onCreate. The four selection dialogs use the support AlertDialog, and the
	 * restart dialog uses the platform one.
	 */
	private void createDialogs()
	{
		android.support.v7.app.AlertDialog.Builder builder;

		/* Icon size dialog */
		builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDlg);
		builder.setTitle(R.string.settings_appearance_icon_size_title);
		// Inflated with a null root and no attach, so the view belongs only to this dialog.
		iconSizeDialog = builder.setView(getLayoutInflater()
		                                                .inflate(R.layout.dlg_listview, null, false)).create();


		/* Grid dialog*/
		builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDlg);
		builder.setTitle(R.string.settings_appearance_grid_title);
		gridDialog = builder.setView(getLayoutInflater()
		                                           .inflate(R.layout.dlg_listview, null, false)).create();

		/* Folder Preview dialog*/
		builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDlg);
		builder.setTitle(R.string.pref_desktop_folder_preview_title);
		folderPreviewDialog = builder.setView(getLayoutInflater()
		                                                   .inflate(R.layout.dlg_listview, null, false)).create();

		/* Transition dialog*/
		builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDlg);
		builder.setTitle(R.string.settings_transition_title);
		// The dlg_scroll_effect layout supplies the list and switch that showSelectionDialog looks
		// up for the transition index.
		transitionDialog = builder.setView(getLayoutInflater()
		                                                 .inflate(R.layout.dlg_scroll_effect, null, false)).create();


		/* Restart application dialog */
		AlertDialog.Builder db = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
		                         new AlertDialog.Builder(this, R.style.MyDlg) :
		                         new AlertDialog.Builder(this);
		// The MyDlg theme is passed only on Lollipop and later; older versions get the default
		// dialog theme. Both buttons hand this activity to their listeners.
		restartDialog =
				db
						.setTitle(R.string.settings_advanced_restart_dlg_title)
						.setMessage(R.string.settings_advanced_restart_dlg_msg)
						.setPositiveButton(android.R.string.yes, new DesktopKillProcessListener(this))
						.setNegativeButton(android.R.string.no, new DesktopDialogDismissListener(this))
						.create();
	}

	/**
	 * Called from setupListViews and again on every onResume, so the title marker follows the
	 * current default-launcher state. The ListView is looked up only on the first call and then
	 * cached.
	 */
	private void setupDefaultLauncherList()
	{
		// These local keys shadow the field mapKeys, which belongs to the selection dialogs.
		String[] mapKeys = new String[] { "title", "summary", "checked" };
		int[] viewIds = new int[] { R.id.pref_item_title, R.id.pref_item_summary, R.id.pref_item_switch };

		if (defaultSettingsList == null)
			defaultSettingsList = (ListView) this.findViewById(R.id.pref_desktop_list_default_settings);


		List<Map<String, Object>> items = new ArrayList<>();
		String text;
		Map<String, Object> map;
		//Default launcher
		map = new HashMap<String, Object>();
		// The flag is never stored under "checked"; it only decides whether the title gets a red
		// dot. In that case the value is the Spanned from Html.fromHtml rather than a plain
		// String.
		boolean checked = !ActivityLauncherUtil.isDefaultLauncher(this); //just true if not default launcher
		text = this.getString(R.string.settings_appearance_default_launcher_title);
		if (checked) map.put(mapKeys[0], Html.fromHtml(text + " <font color=#f44336>●</font>"));//add a red circle html to prompt
		else map.put(mapKeys[0], text);
		map.put(mapKeys[1], this.getString(R.string.settings_appearance_default_launcher_summary));
		items.add(map);

		ListDataAdapter adapter = new ListDataAdapter(this, items, R.layout.pref_item, mapKeys, viewIds);
		defaultSettingsList.setAdapter(adapter);
		// The listener is replaced on each rebuild along with the adapter.
		defaultSettingsList.setOnItemClickListener(new DesktopFirstItemClickListener(this));
	}

	/**
	 * Builds the appearance, animation and advanced lists; the default-launcher list is built
	 * first through setupDefaultLauncherList.
	 */
	private void setupListViews()
	{
		String[] mapKeys = new String[] { "title", "summary", "checked" };
		int[] viewIds = new int[] { R.id.pref_item_title, R.id.pref_item_summary, R.id.pref_item_switch };

		setupDefaultLauncherList();

		// Icon size, grid and folder preview are added in positions 0, 1 and 2, the same numbers
		// as iconSizeIndex, gridIndex and folderPreviewIndex.
		appearanceList = (ListView) this.findViewById(R.id.pref_desktop_list_appearance);

		List<Map<String, Object>> items = new ArrayList<>();
		Map<String, Object> map;

		//icon size
		map = new HashMap<String, Object>();
		map.put(mapKeys[0], this.getString(R.string.settings_appearance_icon_size_title));
		map.put(mapKeys[1], this.getString(R.string.settings_appearance_icon_size_summary));
		items.add(map);

		//icon grid
		map = new HashMap<String, Object>();
		map.put(mapKeys[0], this.getString(R.string.settings_appearance_grid_title));
		map.put(mapKeys[1], this.getString(R.string.settings_appearance_grid_summary));
		items.add(map);

		//Folder Preview
		map = new HashMap<String, Object>();
		map.put(mapKeys[0], this.getString(R.string.pref_desktop_folder_preview_title));
		map.put(mapKeys[1], this.getString(R.string.pref_desktop_folder_preview_summary));
		items.add(map);

		//sidebar
		boolean checked = prefs.getBoolean("pref_desktop_side_bar_enabled", false);
		map = new HashMap<String, Object>();
		map.put(mapKeys[0], this.getString(R.string.pref_desktop_sidebar_enabled_title));
		map.put(mapKeys[1], this.getString(R.string.pref_desktop_sidebar_enabled_summary));
		map.put(mapKeys[2], checked);
		items.add(map);

		ListDataAdapter adapter = new ListDataAdapter(this, items, R.layout.pref_item, mapKeys, viewIds);

		appearanceList.setAdapter(adapter);
		// The listener gets this method's local key array, not the selection-dialog field.
		appearanceList.setOnItemClickListener(new DesktopSideBarToggleListener(this, mapKeys));


		animationList = (ListView) this.findViewById(R.id.pref_desktop_list_animation);
		items = new ArrayList<>();

		//transition
		map = new HashMap<String, Object>();
		map.put(mapKeys[0], this.getString(R.string.settings_transition_title));
		map.put(mapKeys[1], this.getString(R.string.settings_transition_summary));
		items.add(map);

		//wallpaper scrollable

		checked = prefs.getBoolean("pef_settings_wallpaper_scrollable", true);
		map = new HashMap<String, Object>();
		map.put(mapKeys[0], this.getString(R.string.settings_wallpaper_scrolling_title));
		map.put(mapKeys[1], this.getString(R.string.settings_wallpaper_scrolling_summary));
		map.put(mapKeys[2], checked);
		items.add(map);

		// Held in a field, unlike the other adapters, so it stays reachable after this method
		// returns.
		animationAdapter = new ListDataAdapter(this, items, R.layout.pref_item, mapKeys, viewIds);

		animationList.setAdapter(animationAdapter);
		animationList.setOnItemClickListener(new DesktopWallpaperScrollListener(this, mapKeys));

		advancedList = (ListView) findViewById(R.id.pref_desktop_list_advanced);
		items = new ArrayList<>();

		//restart
		map = new HashMap<String, Object>();
		map.put(mapKeys[0], this.getString(R.string.settings_advanced_restart_title));
		map.put(mapKeys[1], this.getString(R.string.settings_advanced_restar_summary));
		items.add(map);

		adapter = new ListDataAdapter(this, items, R.layout.pref_item, mapKeys, viewIds);

		advancedList.setAdapter(adapter);
		// The advanced list holds one row, restart.
		advancedList.setOnItemClickListener(new DesktopShowDialogClickListener(this));
	}

	/**
	 * Show a dialog and prompt user if you want to set default launcher when the app is not default
	 */
	final void showDefaultLauncherDialog()
	{
		// A new dialog is built on every call rather than cached. When this app is already the
		// default launcher, only a short toast appears.
		if (!ActivityLauncherUtil.isDefaultLauncher(this))
		{
			AlertDialog.Builder db;

			// Same theme rule as the restart dialog: MyDlg only from Lollipop on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) db = new AlertDialog.Builder(this, R.style.MyDlg);
			else db = new AlertDialog.Builder(this);

			db.setTitle(R.string.default_launcher_dlg_title)
					.setPositiveButton(R.string.default_launcher_dlg_btn_ok, new DesktopFakeLauncherListener(this))
					.setNegativeButton(android.R.string.cancel, new DesktopDialogCancelListener(this));

			db.setMessage(R.string.default_launcher_dlg_msg);
			db.create().show();
		}
		else ToastUtils.showToast(this, R.string.default_launcher_toast_already_set_default, Toast.LENGTH_SHORT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setupListViews and any dialog code, since both read prefs.
		prefs = PrefStore.getDesktopPrefs(this);

		this.setActionBarTitle(R.string.settings_desktop);
		this.setContentView(R.layout.pref_desktop);

		// The lists are built before the dialogs, and showSelectionDialog shows nothing until
		// createDialogs has assigned them.
		this.setupListViews();
		this.createDialogs();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		//remove the dialog which had been created by ourself, in order to avoid window leaked
		if (iconSizeDialog != null && iconSizeDialog.isShowing()) iconSizeDialog.dismiss();
		if (gridDialog != null && gridDialog.isShowing()) gridDialog.dismiss();
		if (folderPreviewDialog != null && folderPreviewDialog.isShowing()) folderPreviewDialog.dismiss();
		if (transitionDialog != null && transitionDialog.isShowing()) transitionDialog.dismiss();
		if (restartDialog != null && restartDialog.isShowing()) restartDialog.dismiss();

		// Rebuilt on every resume, so the red marker reflects whether this app is the default
		// launcher at that moment.
		setupDefaultLauncherList();


		//set section title color
		if (ThemeUtils.isDefaultTheme(this))
		{
			((TextView) this.findViewById(R.id.pref_desktop_section_default_settings)).setTextColor(getResources().getColor(R.color.pref_section_title));
			((TextView) this.findViewById(R.id.pref_desktop_section_apperance)).setTextColor(getResources().getColor(R.color.pref_section_title));
			((TextView) this.findViewById(R.id.pref_desktop_section_scroll)).setTextColor(getResources().getColor(R.color.pref_section_title));
			((TextView) this.findViewById(R.id.pref_desktop_section_advance)).setTextColor(getResources().getColor(R.color.pref_section_title));
		}
		else
		{
			((TextView) this.findViewById(R.id.pref_desktop_section_default_settings)).setTextColor(ThemeUtils.getThemeBarColor(this, 1));
			((TextView) this.findViewById(R.id.pref_desktop_section_apperance)).setTextColor(ThemeUtils.getThemeBarColor(this, 1));
			((TextView) this.findViewById(R.id.pref_desktop_section_scroll)).setTextColor(ThemeUtils.getThemeBarColor(this, 1));
			((TextView) this.findViewById(R.id.pref_desktop_section_advance)).setTextColor(ThemeUtils.getThemeBarColor(this, 1));
		}
	}
}
