/*
 * Routes taps on the about screen's list by row position. Row 0 opens the app's store listing, row
 * 1 composes an email, row 2 starts a background update check and row 3 shows an info dialog;
 * other positions do nothing. The mail and info dialogs belong to PrefAbout and are shown only
 * when they exist and are not already visible. Before starting AboutUpdateThread the listener sets
 * PrefAbout.checkingUpdate, and AboutUpdateHandler clears it when the result arrives, so more taps
 * during a check start no second thread.
 */
package com.lin.samlauncher.mconfig;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevia.mui.util.NetworkUtils;
import com.beldevia.mui.util.ToastUtils;
import com.lin.samlauncher.R;

class AboutItemClickListener implements AdapterView.OnItemClickListener {

    final PrefAbout about;

    AboutItemClickListener(PrefAbout about) {
        this.about = about;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // The store link uses this app's own package name. If no app handles the market:
            // scheme, startActivity throws ActivityNotFoundException and the web listing is opened
            // instead.
            String appPkgName = about.getPackageName();
            try {
                // market app's page
                about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkgName)));
            } catch (ActivityNotFoundException anfe) {
                // market web page
                about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPkgName)));
            }
        } else if (position == 1) {
            // mail-me
            Intent mail = new Intent(Intent.ACTION_SENDTO);
            mail.setData(Uri.parse("mailto:" + about.getString(R.string.settings_about_email_value)));
            mail.putExtra(Intent.EXTRA_SUBJECT, about.getString(R.string.settings_about_email_subject));
            // resolveActivity returns null when nothing can handle the mailto intent. A result
            // equal to the fallback component below is treated the same way, as no usable mail
            // app.
            ComponentName mailApp = mail.resolveActivity(about.getPackageManager());
            ComponentName fallback = ComponentName.unflattenFromString("com.android.fallback/.Fallback");

            boolean validTarget = true;
            if (mailApp == null || mailApp.equals(fallback)) {
                validTarget = false;
            }
            if (validTarget) {
                about.startActivity(mail);
            } else if (about.mailDialog != null && !about.mailDialog.isShowing()) {
                about.mailDialog.show();
                ((TextView) about.mailDialog.findViewById(android.R.id.message)).setTextSize(13);
            }
        } else if (position == 2) {
            // check update
            if (!NetworkUtils.isNetworkConnected(about)) {
                ToastUtils.showToast(about, R.string.toast_need_network, Toast.LENGTH_SHORT);
            } else if (!about.checkingUpdate) {
                about.checkingUpdate = true;
                Thread updateThread = new AboutUpdateThread(this);
                updateThread.start();
            }

        } else if (position == 3) {
            if (about.infoDialog != null && !about.infoDialog.isShowing()) {
                about.infoDialog.show();
                ((TextView) about.infoDialog.findViewById(android.R.id.message)).setTextSize(13);
            }
        }
    }
}
