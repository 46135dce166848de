/*
 * Hands the click to AppUpdateUtil.openWebsite, using the PrefAbout screen it was built with as
 * context.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;

class AboutCheckUpdateClickListener implements View.OnClickListener {
	final PrefAbout about;

	AboutCheckUpdateClickListener(PrefAbout about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		AppUpdateUtil.openWebsite(about);
	}
}
