package com.lin.samlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lin.samlauncher.mconfig.PrefStore;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the sidebar: a preview of its first items (as many as the desktop
 * setting "folder preview" says) above its name. An item dropped on it goes into the folder.
 */
public class FolderIcon extends LinearLayout implements DragSourceView {
    private Launcher launcher;
    private FolderInfo info;
    private IconCache iconCache;
    private ImageView preview;
    private TextView name;
    Folder folder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo,
                                     IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.launcher = launcher;
        icon.info = folderInfo;
        // The sidebar has no icon cache of its own: the model's serves then.
        icon.iconCache = iconCache != null ? iconCache : launcher.getModel().iconCache;
        icon.preview = (ImageView) icon.findViewById(R.id.folder_icon_preview);
        icon.name = (TextView) icon.findViewById(R.id.folder_icon_name);
        icon.name.setText(folderInfo.title);
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.updatePreview();
        return icon;
    }

    /**
     * Puts a folder in place of the shortcut view target, holding its item and the dropped one,
     * all saved. Returns the folder's icon, now in the layout.
     */
    public static FolderIcon createFolder(Launcher launcher, CellLayout layout, View target, ShortcutInfo dropped) {
        ShortcutInfo first = (ShortcutInfo) target.getTag();
        CellLayoutParams lp = (CellLayoutParams) target.getLayoutParams();
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = launcher.getString(R.string.folder_default_name);
        ItemInfoDb.addOrMoveItemInDatabase(launcher, folderInfo, first.container, first.screen, lp.cellX, lp.cellY);
        layout.removeView(target);
        FolderIcon icon = fromXml(R.layout.folder_icon, launcher, layout, folderInfo, launcher.getModel().iconCache);
        icon.setOnLongClickListener(launcher);
        layout.addViewToCellLayout(icon, -1, launcher.getViewIdForItem(folderInfo),
                new CellLayoutParams(lp.cellX, lp.cellY, 1, 1), true);
        launcher.getDragController().addDragSourceView(icon);
        icon.addItem(first);
        icon.addItem(dropped);
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return info;
    }

    /** The open view of this folder (the last one made). */
    public Folder getFolder() {
        if (folder == null) {
            folder = Folder.fromXml(launcher, this);
        }
        return folder;
    }

    public boolean getTextVisible() {
        return name.getVisibility() == VISIBLE;
    }

    public void setTextVisible(boolean visible) {
        name.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Adds the item at the folder's next place and saves it with the folder as container. */
    public void addItem(ShortcutInfo item) {
        int rank = info.contents.size();
        info.add(item);
        ItemInfoDb.addOrMoveItemInDatabase(launcher, item, info.id, 0, rank % Folder.COLUMNS,
                rank / Folder.COLUMNS);
        updatePreview();
    }

    int getPreviewCount() {
        return Integer.parseInt(PrefStore.getDesktopPrefs(getContext()).getString("pref_desktop_foler_preview", "2"));
    }

    /** Draws the first items' icons, two to a row, on the folder's circle. */
    public void updatePreview() {
        DeviceProfile grid = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile();
        int size = grid.folderIconSizePx;
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        paint.setColor(getResources().getColor(R.color.folder_icon_background));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setAlpha(255); // the icons opaque, not at the circle's alpha

        ArrayList<ShortcutInfo> items = Folder.getItemsInReadingOrder(info);
        int count = Math.min(getPreviewCount(), items.size());
        int cols = count > 1 ? 2 : 1;
        int rows = (count + cols - 1) / cols;
        int cell = size / 3;
        int gap = cell / 6;
        int left = (size - cols * cell - (cols - 1) * gap) / 2;
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        Rect dst = new Rect();
        for (int i = 0; i < count; i++) {
            Bitmap icon = items.get(i).getIcon(iconCache);
            if (icon != null) {
                int x = left + (i % cols) * (cell + gap);
                int y = top + (i / cols) * (cell + gap);
                dst.set(x, y, x + cell, y + cell);
                canvas.drawBitmap(icon, null, dst, paint);
            }
        }
        preview.setImageBitmap(b);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return willAcceptDrop(d.dragInfo);
    }

    @Override
    public void onDrop(DragObject d) {
        ItemInfo item = (ItemInfo) d.dragInfo;
        addItem(item instanceof AppInfo ? new ShortcutInfo((AppInfo) item) : (ShortcutInfo) item);
        d.deferDragViewCleanupPostAnimation = false;
        launcher.exitDragModeDelayed(true, 300, null);
    }

    @Override
    public void onDragEnter(DragObject d) {
        if (willAcceptDrop(d.dragInfo)) {
            preview.setScaleX(1.2f);
            preview.setScaleY(1.2f);
        }
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        preview.setScaleX(1f);
        preview.setScaleY(1f);
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        int[] pos = new int[2];
        float scale = launcher.getDragLayer().getDescendantCoordRelativeToSelf(this, pos);
        outRect.set(pos[0], pos[1], pos[0] + Math.round(getWidth() * scale), pos[1] + Math.round(getHeight() * scale));
    }

    /** Shortcuts and apps not in it yet. */
    @Override
    public boolean willAcceptDrop(Object dragInfo) {
        return (dragInfo instanceof ShortcutInfo && !info.contents.contains(dragInfo)) || dragInfo instanceof AppInfo;
    }

    /** Above the desktop (0) and, in the sidebar, as high as the sidebar (the smaller area wins). */
    @Override
    public int getLayerZ() {
        return info.container == -102 ? 1 : 0;
    }
}
