package com.lin.samlauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldevia.mui.util.Logger;
import com.lin.samlauncher.mconfig.PrefStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The desktop: pages of CellLayout, the screen id of a page being its index. Items are dragged
 * from it (DropTarget) and dropped on its current page (DragSourceView): on a free cell, making
 * room by moving the item in the way, or onto a shortcut, which makes a folder. It also holds the
 * launcher's state for the gestures: normal while the desktop shows, switching while the apps
 * pane animates.
 */
public class Workspace extends PagedView implements DropTarget, DragSourceView {
    private static final String TAG = "Workspace";
    private Launcher launcher;
    private DragController dragController;
    private DragStartInfo dragInfo;
    private Bitmap dragOutline;
    private final SharedPreferences prefs;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = PrefStore.getDesktopPrefs(context);
    }

    public void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        dragController.addDragSourceView(this);
        setOnLongClickListener(launcher);
        setPageIndicator((ViewGroup) launcher.getPageIndicator());
        getScreenWithId(0);
    }

    public ArrayList<CellLayout> getPages() {
        ArrayList<CellLayout> pages = new ArrayList<>();
        for (int i = 0; i < getPageCount(); i++)
            pages.add((CellLayout) getPageAt(i));
        return pages;
    }

    /** The page of that screen id, made (with the pages before it) if it isn't there yet. */
    public CellLayout getScreenWithId(int screen) {
        DeviceProfile grid = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile();
        while (getPageCount() <= screen) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(grid.numColumns, grid.numRows);
            addView(page);
        }
        return (CellLayout) getPageAt(screen);
    }

    /** Gives every page the grid of the desktop prefs. */
    public void applyGrid() {
        DeviceProfile grid = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile();
        for (CellLayout page : getPages())
            page.setGridSize(grid.numColumns, grid.numRows);
    }

    /**
     * Drops every empty page but the last and keeps one empty page at the end. The items on the
     * pages after a dropped one move down a screen, in the database too.
     */
    public void refreshPages() {
        ArrayList<Integer> removed = new ArrayList<>();
        for (int i = getPageCount() - 2; i >= 0; i--) {
            if (getPages().get(i).getShortcutsAndWidgets().getChildCount() == 0) {
                if (i < currentPage)
                    currentPage--;
                removeViewAt(i);
                removed.add(i);
            }
        }
        if (!removed.isEmpty()) {
            int[] screens = new int[removed.size()];
            for (int i = 0; i < screens.length; i++)
                screens[i] = removed.get(i);
            new ScreenIdHelper(screens).migrate(getContext());
        }
        if (getPages().get(getPageCount() - 1).getShortcutsAndWidgets().getChildCount() > 0)
            getScreenWithId(getPageCount());
        setCurrentPage(currentPage);
    }

    public boolean isNormalState() {
        return getVisibility() == VISIBLE && launcher.overviewPanel.getVisibility() != VISIBLE;
    }

    public boolean isSwitchingState() {
        return launcher.stateAnimation != null && launcher.stateAnimation.isRunning();
    }

    public boolean isDragging() {
        return dragController.isDragging();
    }

    /** Shows the image at uri behind the pages. */
    public void applyBackground(String uri, com.a.b.a.u options) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            decode(uri, opts);
            // Decoded at no more than twice the size of the desktop
            opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / Math.max(1, 2 * getWidth()),
                    opts.outHeight / Math.max(1, 2 * getHeight())));
            opts.inJustDecodeBounds = false;
            setBackground(new BitmapDrawable(getResources(), decode(uri, opts)));
        } catch (IOException e) {
            Logger.warnWithException(TAG, "background " + uri, e);
        }
    }

    private Bitmap decode(String uri, BitmapFactory.Options opts) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /** The wallpaper follows the pages when wallpaper scrolling is on; else it stays centred. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getWindowToken() == null)
            return;
        int range = (getPageCount() - 1) * getWidth();
        float x = 0.5f;
        if (range > 0 && prefs.getBoolean("pef_settings_wallpaper_scrollable", true))
            x = Math.max(0f, Math.min(1f, getScrollX() / (float) range));
        WallpaperManager wallpaper = WallpaperManager.getInstance(getContext());
        wallpaper.setWallpaperOffsetSteps(getPageCount() > 1 ? 1f / (getPageCount() - 1) : 1f, 1f);
        wallpaper.setWallpaperOffsets(getWindowToken(), x, 0.5f);
    }

    public DragStartInfo getDragInfo() {
        return dragInfo;
    }

    /** Starts dragging the item view v off its page; the page frees its cells meanwhile. */
    public void startDrag(View v) {
        dragInfo = new DragStartInfo(v);
        v.setPressed(false);
        v.setVisibility(INVISIBLE);
        ((CellLayout) v.getParent().getParent()).prepareChildForDrag(v);
        dragController.startDrag(v, this, v.getTag());
    }

    /** Takes the dragged view off its page and out of the launcher's lists. */
    private void removeDragged(View cell) {
        if (cell.getParent() != null)
            ((CellLayout) cell.getParent().getParent()).removeView(cell);
        launcher.removeView(cell);
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        View cell = dragInfo.cell;
        if (success && target != this) {
            removeDragged(cell);
        } else if (!success) {
            cell.setVisibility(VISIBLE);
            ((CellLayout) cell.getParent().getParent()).onDropChild(cell);
        }
        dragInfo = null;
        post(new WorkspaceUpdateTask(launcher));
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
        return true;
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return false;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return true;
    }

    private CellLayout currentLayout() {
        return getScreenWithId(currentPage);
    }

    /** The centre of the dragged icon in the page's coordinates. */
    private int[] pagePoint(DragObject d, CellLayout page) {
        int[] pos = new int[2];
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page, pos);
        Rect region = d.dragView.getDragRegion();
        return new int[] { d.x - d.xOffset + region.centerX() - pos[0], d.y - d.yOffset + region.centerY() - pos[1] };
    }

    /** The shortcut under the drop point that a dropped shortcut makes a folder with, or null. */
    private View folderTarget(CellLayout page, int[] point, DragObject d) {
        View dragged = dragInfo != null ? dragInfo.cell : null;
        int[] cell = new int[2];
        if (!(d.dragInfo instanceof ShortcutInfo || d.dragInfo instanceof AppInfo)
                || !page.isNearestDropLocationOccupied(point[0], point[1], 1, 1, dragged, cell))
            return null;
        View v = page.getChildAt(cell[0], cell[1]);
        return v != null && v.getTag() instanceof ShortcutInfo ? v : null;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        CellLayout page = currentLayout();
        int[] point = pagePoint(d, page);
        ItemInfo item = (ItemInfo) d.dragInfo;
        boolean room = folderTarget(page, point, d) != null || page.performReorder(point[0], point[1], 1, 1,
                item.spanX, item.spanY, null, null, null, CellLayout.MODE_ACCEPT_DROP)[0] >= 0;
        if (!room)
            launcher.showOutOfSpaceMessage(false);
        return room;
    }

    @Override
    public void onDrop(DragObject d) {
        CellLayout page = currentLayout();
        int[] point = pagePoint(d, page);
        ItemInfo item = (ItemInfo) d.dragInfo;
        View target = folderTarget(page, point, d);
        if (item instanceof AppInfo) // an app from the apps pane: the desktop gets a copy
            item = new ShortcutInfo((AppInfo) item);
        if (dragInfo != null)
            removeDragged(dragInfo.cell);
        if (target != null) {
            FolderIcon.createFolder(launcher, page, target, (ShortcutInfo) item);
            d.deferDragViewCleanupPostAnimation = false;
            return;
        }
        int[] cell = page.performReorder(point[0], point[1], 1, 1, item.spanX, item.spanY, null, null, null,
                CellLayout.MODE_ON_DROP);
        ItemInfoDb.addOrMoveItemInDatabase(launcher, item, -100, currentPage, cell[0], cell[1]);
        launcher.addItemView(item);
        launcher.getDragLayer().animateViewIntoPosition(d.dragView, launcher.findItemView(item), null, this);
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    /** Outlines the cell the item would land on. */
    @Override
    public void onDragOver(DragObject d) {
        CellLayout page = currentLayout();
        int[] point = pagePoint(d, page);
        ItemInfo item = (ItemInfo) d.dragInfo;
        Rect region = d.dragView.getDragRegion();
        if (dragOutline == null) {
            dragOutline = Bitmap.createBitmap(Math.max(1, region.width()), Math.max(1, region.height()),
                    Bitmap.Config.ARGB_8888);
            dragOutline.eraseColor(getResources().getColor(R.color.drag_cell_layout_background));
        }
        int[] cell = new int[2];
        page.isNearestDropLocationOccupied(point[0], point[1], item.spanX, item.spanY, null, cell);
        for (CellLayout p : getPages())
            p.clearDragOutlines();
        page.visualizeDropLocation(null, dragOutline, point[0], point[1], cell[0], cell[1], item.spanX,
                item.spanY, false, d.dragView.getDragVisualizeOffset(), region);
    }

    @Override
    public void onDragExit(DragObject d) {
        for (CellLayout p : getPages())
            p.clearDragOutlines();
        dragOutline = null;
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        int[] pos = new int[2];
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(this, pos);
        outRect.set(pos[0], pos[1], pos[0] + getWidth(), pos[1] + getHeight());
    }

    @Override
    public boolean willAcceptDrop(Object dragInfo) {
        return dragInfo instanceof ItemInfo;
    }

    /** Below the folder icons on it, which take the items dropped on them. */
    @Override
    public int getLayerZ() {
        return -1;
    }
}
