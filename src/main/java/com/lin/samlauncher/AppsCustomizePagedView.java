package com.lin.samlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.app.launcher.compat.LauncherActivityInfoCompat;
import com.lin.samlauncher.keyguard.LockHelper;
import com.lin.samlauncher.mconfig.PrefStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * The pages of the apps pane: every app but the hidden ones, sorted by label in the order the
 * "order" pref holds ("asc" or "desc"), as many to a page as desktop cells fit. A tap starts the
 * app through the Launcher; a long press drags a copy of it to the desktop or the sidebar.
 */
public class AppsCustomizePagedView extends PagedView implements DropTarget {
    private final ArrayList<LauncherActivityInfoCompat> apps = new ArrayList<>();
    private boolean pageBackgroundsVisible = true;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApps(ArrayList<LauncherActivityInfoCompat> allApps) {
        Set<String> hidden = LockHelper.getHiddenApps(getContext());
        apps.clear();
        for (LauncherActivityInfoCompat info : allApps) {
            if (!hidden.contains(info.getComponentName().getPackageName()))
                apps.add(info);
        }
        Collections.sort(apps, new LabelComparator(new HashMap()));
        if ("desc".equals(PrefStore.getDesktopPrefs(getContext()).getString("order", "asc")))
            Collections.reverse(apps);
        invalidateLayout();
        post(new RelayoutRunnable(this));
    }

    /** Drops the pages; layoutPages makes them again. */
    public void invalidateLayout() {
        removeAllViews();
    }

    /** Makes the pages for a width by height pane, one cell of the desktop's size per app. */
    public void layoutPages(int width, int height) {
        DeviceProfile grid = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile();
        int columns = Math.max(1, width / grid.cellWidthPx);
        int rows = Math.max(1, height / grid.cellHeightPx);
        Launcher launcher = (Launcher) getContext();
        CellLayout page = null;
        for (int i = 0; i < apps.size(); i++) {
            int cell = i % (columns * rows);
            if (cell == 0) {
                page = new CellLayout(getContext());
                page.setGridSize(columns, rows);
                addView(page);
            }
            BubbleTextView view = (BubbleTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.application, page, false);
            view.applyFromItemInfo(new AppInfo(apps.get(i), launcher.getModel().iconCache));
            view.setOnClickListener(launcher);
            view.setOnLongClickListener(launcher);
            page.addViewToCellLayout(view, -1, i, new CellLayoutParams(cell % columns, cell / columns, 1, 1), true);
        }
        setPageBackgroundsVisible(pageBackgroundsVisible);
        setCurrentPage(currentPage);
    }

    public void setPageBackgroundsVisible(boolean visible) {
        pageBackgroundsVisible = visible;
        for (int i = 0; i < getPageCount(); i++)
            getPageAt(i).setBackgroundResource(visible ? R.color.desktop_apps_page_background : 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new RelayoutRunnable(this));
    }

    /** Drags a copy of the app's view; the pane goes so that the desktop and the sidebar show. */
    public void startDrag(View v) {
        Launcher launcher = (Launcher) getContext();
        launcher.getDragController().startDrag(v, this, v.getTag());
        launcher.showWorkspace(true);
    }

    /** The app stays in the pane however the drag ends. */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        return 1f;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return false;
    }
}
