/*
 * Builds the open view of a folder from its FolderIcon's FolderInfo: fromXml inflates it, fills
 * one grid cell per item in reading order and links the view back to the icon. animateOpen fades
 * it in while a bitmap copy of the icon grows and fades out in the drag layer. As a DropTarget it
 * is the source of drags begun by FolderItemLongClickListener: startDrag records the dragged item,
 * and onDropCompleted removes that item from the folder once it has landed elsewhere, taking away
 * an emptied folder's icon.
 */
package com.lin.samlauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An open folder shown over the desktop: its name and its items in a grid, in reading order.
 * A tap on an item starts it (the Launcher); a long press drags it out of the folder.
 */
public class Folder extends LinearLayout implements DropTarget {
    static final int COLUMNS = 3;

    private Launcher launcher;
    private FolderIcon folderIcon;
    private FolderInfo info;
    private CellLayout content;
    private ShortcutInfo dragItem;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new open view of the icon's folder. */
    public static Folder fromXml(Launcher launcher, FolderIcon icon) {
        // Inflated with no parent; bind later gives it its own centred FrameLayout params for
        // whoever adds it.
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.folder, null);
        folder.launcher = launcher;
        folder.folderIcon = icon;
        folder.info = icon.getFolderInfo();
        folder.bind();
        // The icon keeps this view, so FolderIcon.getFolder returns it instead of building
        // another.
        icon.folder = folder;
        return folder;
    }

    private void bind() {
        ((TextView) findViewById(R.id.folder_name)).setText(info.title);
        content = (CellLayout) findViewById(R.id.folder_content);
        ArrayList<ShortcutInfo> items = getItemsInReadingOrder(info);
        // Rows are rounded up and are at least one: 7 items give (7 + 2) / 3 = 3 rows, and 0 items
        // still give 1 row.
        int rows = Math.max(1, (items.size() + COLUMNS - 1) / COLUMNS);
        content.setGridSize(COLUMNS, rows);
        DeviceProfile grid = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile();
        // Sized exactly to the grid: columns and rows times one device-profile cell each.
        content.setLayoutParams(new LinearLayout.LayoutParams(COLUMNS * grid.cellWidthPx, rows * grid.cellHeightPx));
        FolderItemLongClickListener longClick = new FolderItemLongClickListener(this);
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo item = items.get(i);
            View view = launcher.createShortcut(R.layout.application, content, item);
            view.setOnLongClickListener(longClick);
            // Item i goes to column i % 3, row i / 3, so the fifth item (i = 4) lands at column 1,
            // row 1.
            content.addViewToCellLayout(view, -1, launcher.getViewIdForItem(item),
                    new CellLayoutParams(i % COLUMNS, i / COLUMNS, 1, 1), true);
        }
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The folder's items sorted by row, then column. */
    static ArrayList<ShortcutInfo> getItemsInReadingOrder(FolderInfo info) {
        ArrayList<ShortcutInfo> items = new ArrayList<>(info.contents);
        // Sorts a copy, so info.contents keeps its own order.
        Collections.sort(items, new ReadingOrderComparator());
        return items;
    }

    /** The item views by row, then column: bind adds them in that order. */
    public ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> views = new ArrayList<>();
        CellLayoutParent children = content.getShortcutsAndWidgets();
        // Child order, not cell position, sets the order here; it matches reading order only while
        // children are added the way bind adds them.
        for (int i = 0; i < children.getChildCount(); i++) {
            views.add(children.getChildAt(i));
        }
        return views;
    }

    /**
     * Fades in. Meanwhile a copy of the folder icon grows and fades out from its place, whose
     * cell shows the leave-behind circle; FolderAnimationEndListener tidies up at the end.
     */
    public void animateOpen() {
        setAlpha(0f);
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(ObjectAnimator.ofFloat(this, "alpha", 0f, 1f));
        CellLayout cellLayout = null;
        // The leave-behind circle and the flying copy happen only when the icon is laid out
        // (non-zero width) in a cell of a CellLayout; otherwise only the fade runs and the
        // listener gets a null layout.
        if (folderIcon.getLayoutParams() instanceof CellLayoutParams && folderIcon.getWidth() > 0
                && folderIcon.getParent() != null && folderIcon.getParent().getParent() instanceof CellLayout) {
            cellLayout = (CellLayout) folderIcon.getParent().getParent();
            CellLayoutParams lp = (CellLayoutParams) folderIcon.getLayoutParams();
            cellLayout.setFolderLeaveBehindCell(lp.cellX, lp.cellY);

            Bitmap b = Bitmap.createBitmap(folderIcon.getWidth(), folderIcon.getHeight(), Bitmap.Config.ARGB_8888);
            folderIcon.draw(new Canvas(b));
            ImageView copy = new ImageView(getContext());
            copy.setImageBitmap(b);
            int[] pos = new int[2];
            // The copy is placed at the icon's position in drag-layer coordinates, so it starts
            // exactly over the icon that is hidden.
            launcher.dragLayer.getDescendantCoordRelativeToSelf(folderIcon, pos);
            launcher.dragLayer.addView(copy, new FrameLayout.LayoutParams(b.getWidth(), b.getHeight()));
            copy.setTranslationX(pos[0]);
            copy.setTranslationY(pos[1]);
            launcher.folderAnimView = copy;
            folderIcon.setVisibility(INVISIBLE);
            builder.with(ObjectAnimator.ofFloat(copy, "alpha", 1f, 0f))
                    .with(ObjectAnimator.ofFloat(copy, "scaleX", 1f, 1.5f))
                    .with(ObjectAnimator.ofFloat(copy, "scaleY", 1f, 1.5f));
        }
        set.addListener(new FolderAnimationEndListener(launcher, cellLayout, folderIcon));
        set.setDuration(250);
        set.start();
    }

    /** Drags the item out; the folder closes so the places below can take it. */
    boolean startDrag(View v) {
        // Refused outside touch mode or while another drag runs; returning false leaves the long
        // press unconsumed.
        if (!v.isInTouchMode() || launcher.getDragController().isDragging()) {
            return false;
        }
        dragItem = (ShortcutInfo) v.getTag();
        v.setPressed(false);
        launcher.getDragController().startDrag(v, this, dragItem);
        // Closed right after the drag starts, so targets under the folder can receive the item.
        launcher.closeFolder();
        return true;
    }

    /** An item dropped elsewhere leaves the folder; an emptied folder goes. */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // Only a landed drop removes the item; a cancelled or refused drag leaves the folder as it
        // was. The preview is redrawn from the items that remain.
        if (success && dragItem != null) {
            info.remove(dragItem);
            folderIcon.updatePreview();
            if (info.contents.isEmpty()) {
                launcher.removeItemView(folderIcon);
            }
        }
        // Cleared in every case, so a later drag never sees a stale item.
        dragItem = null;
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
        return false;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return false;
    }
}
