/*
 * Screen listing this app's own default theme first, then each installed theme package found by
 * ThemeUtils.queryThemePackages, as cards with an image, a title and a radio button. Each card is
 * a Map keyed by itemKeys. ThemeItemClickListener edits those maps, stores a newly chosen theme,
 * sets themeChanged and recolors the bars. onCreate finishes at once when no Launcher is running.
 * onStop asks the Launcher to reload its theme after a change.
 */
package com.lin.samlauncher.theme;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.beldevia.mui.util.DeviceUtils;
import com.beldevia.mui.util.StatusBarUtils;
import com.beldevia.mui.util.ToastUtils;
import com.beldevia.mui.widget.recycler.CardAdapter;
import com.beldevia.mui.widget.recycler.ItemClickListener;
import com.beldevia.mui.widget.recycler.SpaceItemDecoration;
import com.lin.samlauncher.Launcher;
import com.lin.samlauncher.R;
import com.lin.samlauncher.mconfig.AppUpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    final String tag = ThemeActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    CardAdapter adapter;
    /**
     * Set by ThemeItemClickListener when a different theme package is stored; read in onStop.
     */
    boolean themeChanged = false;

    // RecyclerView Item Data
    final String[] itemKeys = new String[]{"image", "title", "checked", "tag"};
    /**
     * Three view ids for the four keys; the package-name key has no view. ThemeItemClickListener
     * compares a clicked view's id with the first one to ignore image clicks.
     */
    final int[] itemViewIds = new int[]{
            R.id.item_card1_image,
            R.id.item_card1_text,
            R.id.item_card1_radiobtn
    };
    private ItemClickListener adapterListener = new ThemeItemClickListener(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * set StatusBar Color
     */
    final void applySystemBarColors() {
        // Below KitKat nothing is recolored. With the default theme the colors come from this
        // app's resources. Otherwise getThemeBarColor supplies them: type 1 for the action bar, 2
        // for the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!DeviceUtils.isSamsung()) {
                // In this branch a fixed flag mask is ORed into the window's systemUiVisibility
                // and only the action bar is recolored. The other branch also sets the status bar
                // color through StatusBarUtils.
                this.getWindow().getAttributes().systemUiVisibility |= 0xc000000;

                if (ThemeUtils.isDefaultTheme(this)) {
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_color)));
                } else {
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getThemeBarColor(this, 1)));
                }
            } else {
                if (ThemeUtils.isDefaultTheme(this)) {
                    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_color)));
                } else {
                    StatusBarUtils.setStatusBarColor(this, ThemeUtils.getThemeBarColor(this, 2));
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getThemeBarColor(this, 1)));
                }
            }
        }
    }

    /**
     * init theme recycler view
     */
    private void setupThemeList() {
        // use a linear layout manager
        LinearLayoutManager lm = new LinearLayoutManager(this);

        // 10 dp of card spacing converted to pixels, for example 30 px at density 3.0; the cast
        // truncates.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        recyclerView = (RecyclerView) findViewById(R.id.them_recycler_view);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));

        // The default entry stores resource ids for image and title. Installed themes store a
        // Drawable and a loaded label under the same keys.
        List items = new ArrayList();

        // Read once. It is this app's package with the default theme or when the stored theme
        // fails the signature check.
        String currentThemePackage = ThemeUtils.getCurrentThemePackage(this);

        // add default theme item
        Map defaultMap = new HashMap();
        defaultMap.put(itemKeys[0], R.drawable.default_theme_exhibition);
        defaultMap.put(itemKeys[1], R.string.theme_default);
        if (currentThemePackage.equals(getPackageName())) {
            defaultMap.put(itemKeys[2], true);
        } else {
            defaultMap.put(itemKeys[2], false);
        }
        defaultMap.put(itemKeys[3], getPackageName());
        items.add(defaultMap);

        // add other theme list
        List themeResolveInfoList = ThemeUtils.queryThemePackages(this);
        // Each ResolveInfo is an activity that answers the theme intent, and its package becomes
        // the card's tag.
        if (themeResolveInfoList.size() > 0) {
            for (Object info : themeResolveInfoList) {
                Map map = new HashMap();
                // The preview is the package's drawable named exhibition. When that drawable or
                // the package is missing, null is stored as the image.
                Drawable drawable = ThemeUtils.getThemeResourceDrawable(this, ((ResolveInfo) info).activityInfo.packageName, "exhibition");
                map.put(itemKeys[0], drawable);
                map.put(itemKeys[1], ((ResolveInfo) info).loadLabel(getPackageManager()));
                if (currentThemePackage.equals(((ResolveInfo) info).activityInfo.packageName)) {
                    map.put(itemKeys[2], true);
                } else {
                    map.put(itemKeys[2], false);
                }
                map.put(itemKeys[3], ((ResolveInfo) info).activityInfo.packageName);

                items.add(map);
            }
        }

        // specify an adapter
        adapter = new CardAdapter(items, R.layout.recycler_view_item_card1, itemKeys, itemViewIds, adapterListener);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        // Any item just closes the drawer from its start edge. Returning true shows the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onStop reloads the theme through the Launcher, so without one the screen shows a toast
        // and finishes before any layout is inflated.
        if (Launcher.getInstance() == null) {
            ToastUtils.showToast(this, R.string.toast_desktop_not_support_app, Toast.LENGTH_SHORT);
            ThemeActivity.this.finish();
            return;
        }

        setContentView(R.layout.activity_theme);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, since applySystemBarColors calls getSupportActionBar()
        // on the toolbar set here.
        applySystemBarColors();

        setupThemeList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.theme_action_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_get_more) {
            AppUpdateUtil.openHelpPage(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The reload happens once the screen stops, not on each click, so several switches in a
        // row lead to a single reload.
        if (themeChanged) {
            Launcher.getInstance().reloadTheme();
        }
    }
}
