/*
 * Builds the about screen once in onCreate. It puts the app's version name into the version text,
 * builds a four-row title and summary list whose taps go to AboutItemClickListener, and makes
 * three dialogs ahead of time. The list listener, the dialog buttons, the website view and the
 * update Handler all receive this activity.
 */
package com.lin.samlauncher.mconfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.lin.samlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * About screen: rows rate, mail, check update and info (AboutItemClickListener), the version and
 * a link to the website.
 */
public class PrefAbout extends ThemedPrefActivity {
	Dialog  mailDialog;
	Dialog  infoDialog;
	Dialog  updateDialog;
	/**
	 * Receives the update check's answer (message 20) on the UI thread.
	 */
	Handler updateHandler;
	/**
	 * True while an update check runs, so taps don't start a second one.
	 */
	boolean checkingUpdate = false;

	private void setupList() {
		// mapKeys and viewIds pair by index: the "title" value goes to pref_item_title and
		// "summary" goes to pref_item_summary.
		String[] mapKeys = new String[] { "title", "summary" };
		int[] viewIds = new int[] { R.id.pref_item_title, R.id.pref_item_summary };
		// Each row is a title id and a summary id; this order gives the positions the click
		// listener receives, from 0 (rate) to 3 (info).
		int[][] rows = {
				{ R.string.settings_about_rate_title, R.string.settings_about_rate_summary },
				{ R.string.settings_about_email_title, R.string.settings_about_email_value },
				{ R.string.settings_about_check_update_title, R.string.settings_about_check_update_summary },
				{ R.string.settings_about_info_title, R.string.settings_about_info_summary } };
		List<Map<String, Object>> items = new ArrayList<>();
		for (int[] row : rows) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(mapKeys[0], getString(row[0]));
			map.put(mapKeys[1], getString(row[1]));
			items.add(map);
		}
		ListView list = (ListView) findViewById(R.id.pref_about_list);
		list.setAdapter(new ListDataAdapter(this, items, R.layout.pref_item, mapKeys, viewIds));
		list.setOnItemClickListener(new AboutItemClickListener(this));
	}

	private void createDialogs() {
		mailDialog = new AlertDialog.Builder(this, R.style.MyDlg)
				.setTitle(R.string.settings_about_mail_dlg_title)
				.setMessage(R.string.settings_about_mail_dlg_msg)
				.setPositiveButton(android.R.string.ok, new AboutDialogDismissListener(this))
				.create();
		infoDialog = new AlertDialog.Builder(this, R.style.MyDlg)
				.setTitle(R.string.settings_about_info_dlg_title)
				.setMessage(R.string.settings_about_info_dlg_msg)
				.setPositiveButton(android.R.string.ok, new AboutDialogDismissListener(this))
				.create();
		// The message is replaced by AboutUpdateHandler with the version found.
		updateDialog = new AlertDialog.Builder(this, R.style.MyDlg)
				.setTitle(R.string.settings_about_download_new_ver_dlg_title)
				.setMessage(R.string.settings_about_download_new_ver_dlg_msg)
				.setPositiveButton(R.string.settings_about_download_new_ver_dlg_btn, new AboutNetworkCheckListener(this))
				.setNegativeButton(android.R.string.cancel, new AboutUpdateDismissListener(this))
				.create();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setActionBarTitle(R.string.settings_about);
		this.setContentView(R.layout.pref_about);

		// versionName is formatted into settings_about_version; if the lookup throws, the text
		// stays as the layout has it.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.pref_about_version)).setText(getString(R.string.settings_about_version, version));
		} catch (PackageManager.NameNotFoundException e) {
			// our own package is always there
		}
		// Taps on the website view go to an AboutCheckUpdateClickListener built on this activity.
		findViewById(R.id.pref_about_website).setOnClickListener(new AboutCheckUpdateClickListener(this));

		// The handler is set before the list and dialogs are built, so it exists by the time any
		// row can start an update check.
		updateHandler = new AboutUpdateHandler(this);
		setupList();
		// The dialogs are made here but not shown; their button listeners also hold this activity.
		createDialogs();
	}
}
