package com.lin.samlauncher;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bar shown at the top while a drag goes on: its remove target. An item dropped there goes
 * back to its place and a dialog asks; on OK it is removed (Launcher.removeItemView).
 */
public class SearchDropTargetBar extends FrameLayout implements DragSourceView {
    private Launcher launcher;
    private final TextView removeTarget;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeTarget = new TextView(context);
        removeTarget.setText(R.string.drop_target_remove);
        removeTarget.setGravity(Gravity.CENTER);
        removeTarget.setTextColor(getResources().getColor(R.color.drop_target_text));
        removeTarget.setBackgroundColor(getResources().getColor(R.color.drop_target_background));
        addView(removeTarget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        dragController.addDragSourceView(this);
    }

    /** Shows the remove target. */
    public void onDragStart() {
        setVisibility(VISIBLE);
    }

    /** Back to the normal state: this app has no search bar, so the drop bar just hides. */
    public void hideDropBar(boolean animated) {
        setVisibility(GONE);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return willAcceptDrop(d.dragInfo) && d.dragSource.supportsDeleteDropTarget();
    }

    @Override
    public void onDrop(DragObject d) {
        // The item goes back until the dialog says otherwise
        d.cancelled = true;
        // not findViewWithTag: a widget's view is a root namespace that it does not search
        View view = launcher.findItemView((ItemInfo) d.dragInfo);
        if (view == null) {
            return;
        }
        CharSequence title = ((ItemInfo) d.dragInfo).title;
        new AlertDialog.Builder(launcher)
                .setMessage(getResources().getString(R.string.drop_target_remove_message, title == null ? "" : title))
                .setPositiveButton(android.R.string.ok, new RemoveViewDialogListener(launcher, view))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDragEnter(DragObject d) {
        removeTarget.setTextColor(getResources().getColor(R.color.drop_target_text_hover));
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        removeTarget.setTextColor(getResources().getColor(R.color.drop_target_text));
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        getHitRect(outRect);
    }

    @Override
    public boolean willAcceptDrop(Object dragInfo) {
        return dragInfo instanceof ItemInfo;
    }

    @Override
    public int getLayerZ() {
        return 2;
    }
}
