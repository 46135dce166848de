package com.lin.samlauncher.mconfig;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.beldevia.mui.util.DrawableUtil;
import com.beldevia.mui.util.StatusBarUtils;
import com.lin.samlauncher.R;
import com.lin.samlauncher.theme.ThemeUtils;

/**
 * Base of the settings screens: a Toolbar as action bar above the screen's own layout, with the
 * bar colours of the current theme.
 */
public class ThemedPrefActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.pref_frame);
		setSupportActionBar((Toolbar) findViewById(R.id.pref_toolbar));
		applySystemBarColors();
	}

	/**
	 * The screen's layout goes below the Toolbar.
	 */
	@Override
	public void setContentView(int layoutResID) {
		ViewGroup content = (ViewGroup) findViewById(R.id.pref_content);
		content.removeAllViews();
		getLayoutInflater().inflate(layoutResID, content, true);
	}

	public void setActionBarTitle(int resId) {
		getSupportActionBar().setTitle(resId);
	}

	/**
	 * Status bar and action bar colours: the app's own, or the theme's bar colours.
	 */
	final void applySystemBarColors() {
		if (ThemeUtils.isDefaultTheme(this)) {
			StatusBarUtils.setStatusBarColor(this, DrawableUtil.getColor(this, R.color.status_bar_color));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(DrawableUtil.getColor(this, R.color.action_bar_color)));
		} else {
			StatusBarUtils.setStatusBarColor(this, ThemeUtils.getThemeBarColor(this, 2));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getThemeBarColor(this, 1)));
		}
	}
}
