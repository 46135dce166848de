/*
 * Sidebar is a one-column cell grid pinned to the right edge that slides in and out by animating
 * its X translation. It takes drops of shortcuts, apps and folders, and lets its own items be
 * dragged away. Setup is deferred to the first measure pass: initSidebar sizes the grid, finds the
 * sibling background, add-button and arrow views, registers the sidebar as a drag source and parks
 * it closed off-screen. While a drag is over it, onDragOver highlights the nearest cell and
 * schedules a delayed reorder through layoutEvent; acceptDrop checks for a free cell and onDrop
 * hands the point to placeItem. dragPoint, cellPosition and dragOutline are reused across these
 * callbacks. The class also builds a blurred snapshot of the wallpaper and home screen as the
 * sidebar's backdrop.
 */
package com.lin.samlauncher.sidebar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldevia.mui.blur.BlurFilter;
import com.beldevia.mui.util.Logger;
import com.lin.samlauncher.AppInfo;
import com.lin.samlauncher.BubbleTextView;
import com.lin.samlauncher.CellLayout;
import com.lin.samlauncher.CellLayoutParent;
import com.lin.samlauncher.DeviceProfile;
import com.lin.samlauncher.Folder;
import com.lin.samlauncher.FolderIcon;
import com.lin.samlauncher.IconCache;
import com.lin.samlauncher.ItemFilter;
import com.lin.samlauncher.ItemInfo;
import com.lin.samlauncher.ItemInfoDb;
import com.lin.samlauncher.Launcher;
import com.lin.samlauncher.LauncherAppState;
import com.lin.samlauncher.LayoutEvent;
import com.lin.samlauncher.PreloadIconDrawable;
import com.lin.samlauncher.R;
import com.lin.samlauncher.ShortcutInfo;
import com.lin.samlauncher.TouchFeedback;
import com.lin.samlauncher.Workspace;
import com.lin.samlauncher.DragStartInfo;
import com.lin.samlauncher.CellLayoutParams;
import com.lin.samlauncher.DragOptions;
import com.lin.samlauncher.DragView;
import com.lin.samlauncher.DropTarget;
import com.lin.samlauncher.DragSourceView;
import com.lin.samlauncher.ScrollController;
import com.lin.samlauncher.DragObject;
import com.lin.samlauncher.FolderInfo;
import com.lin.samlauncher.BlockKeyListener;
import com.lin.samlauncher.AnimationHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Single-column cell layout shown at the side of the screen that holds
 * shortcuts and folders and accepts dropped items.
 */
public class Sidebar extends CellLayout implements DropTarget, DragSourceView {

    private static final String TAG = Sidebar.class.getSimpleName();

    /**
     * Sidebar is closed.
     */
    private final int stateClosed = 0;

    /**
     * Sidebar is open.
     */
    private final int stateOpen = 1;

    /**
     * Sidebar is animating between the closed and the open state.
     */
    private final int stateAnimating = 2;

    /**
     * Current state: closed, open or animating.
     */
    int sidebarState = stateClosed;

    private IconCache iconCache;
    /**
     * Delayed reorder trigger. onDragOver arms it with a SidebarDragCallback after 350 ms and
     * won't re-arm while one is pending; clearDragState(true) cancels it.
     */
    private final LayoutEvent layoutEvent = new LayoutEvent();
    /**
     * Kept so fadeOutChildrenOutline can cancel a fade that is still running before it starts a
     * new one.
     */
    private ObjectAnimator childrenOutlineAnimator;
    /**
     * Created in initSidebar, so it exists only after the first measure pass; it receives the drag
     * enter and exit notifications.
     */
    private ScrollController scrollController;
    /**
     * Parent cast to SidebarContainer. Besides holding the parent, a non-null value is the flag
     * that makes initSidebar run its setup only once.
     */
    private SidebarContainer container;
    /**
     * These views are siblings found through the container's parent FrameLayout in initSidebar;
     * they stay null until then.
     */
    private ImageView backgroundView;
    private ImageView addButton;
    private View addButtonLabel;
    /**
     * Rotated to 0 when open and 180 when closed by updateArrowIndicator; a click on it goes to
     * SidebarToggleListener.
     */
    ImageView arrowIndicator;
    /**
     * Shared instance whose applyOutline draws the highlight edge on outline bitmaps.
     */
    private TouchFeedback touchFeedback;

    boolean pendingDrop = false;
    /**
     * Outline shown at the drop cell. startDrag builds it for the sidebar's own items and
     * onDragOver builds it lazily for other drags. onDragExit and onDropCompleted null it so the
     * next drag gets a fresh one.
     */
    Bitmap dragOutline;

    /**
     * Holds one of the DRAG_MODE_* values and changes only through setDragMode. A reorder is
     * scheduled only in NONE or REORDER mode.
     */
    private int dragMode = 0;
    private static final int DRAG_MODE_NONE = 0;
    private static final int DRAG_MODE_CREATE_FOLDER = 1;
    private static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    private static final int DRAG_MODE_REORDER = 3;
    /**
     * Cell remembered by the reorder logic; onDragOver schedules no new reorder while the nearest
     * cell equals it. -1 means no cell is remembered.
     */
    int lastCellX = -1;
    int lastCellY = -1;
    /**
     * Cell last passed to setDragCell; -1 means none is highlighted.
     */
    private int highlightX = -1;
    private int highlightY = -1;
    /**
     * Reused buffer for the drop point in sidebar coordinates. It is passed as the recycle array
     * to computeDragPosition, handed to SidebarDragCallback and read again by placeItem.
     */
    float[] dragPoint = new float[2];
    /**
     * Reused [x, y] cell result. A negative component means no cell was found, which is what
     * acceptDrop tests.
     */
    int[] cellPosition = new int[2];
    /**
     * Filled with the dragged view's position by getDescendantCoordRelativeToSelf in startDrag.
     */
    private final int[] viewLocation = new int[2];

    /**
     * Shared canvas. Each user attaches a bitmap, draws, then detaches it, so one bitmap is bound
     * at a time.
     */
    private Canvas canvas = new Canvas();
    /**
     * Number of rows in the one-column grid set by initSidebar.
     */
    private int visibleCellCount = 7;
    /**
     * Scratch rectangles for the overlap tests. intersect overwrites barRect, so both are set
     * again on every call.
     */
    private Rect barRect = new Rect();
    private Rect viewRect = new Rect();

    /**
     * Shows the pulsing add button (state 1) or the arrow indicator (state 2).
     */
    public void setAddButtonState(int state, boolean animate) {
        // Does nothing until initSidebar has looked up the buttons. A state other than 1 or 2 also
        // changes nothing, and the animate argument is not read here.
        if (addButton != null) {
            if (state == 1) {
                addButton.setVisibility(VISIBLE);
                addButtonLabel.setVisibility(VISIBLE);
                arrowIndicator.setVisibility(GONE);
                // The bounce repeats until state 2 clears it here or closeSidebar clears it.
                animateBounce(addButton);
            } else if (state == 2) {
                arrowIndicator.setVisibility(VISIBLE);
                addButton.clearAnimation();
                addButton.setVisibility(GONE);
                addButtonLabel.setVisibility(GONE);
            }
        }
    }

    /**
     * Each constructor only fetches the shared TouchFeedback. Grid size and view lookups wait for
     * initSidebar, which needs getParent() to be set.
     */
    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchFeedback = TouchFeedback.getInstance(context);
    }

    public Sidebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        touchFeedback = TouchFeedback.getInstance(context);
    }

    public Sidebar(Context context) {
        super(context);

        touchFeedback = TouchFeedback.getInstance(context);
    }

    /**
     * Cancels any pending reorder, forgets the remembered cell, undoes temporary reorder moves and
     * removes the highlight. setDragCell(-1, -1) also resets the drag mode to none when a cell was
     * highlighted.
     */
    private void resetDragState() {
        clearDragState(true);
        revertTempState();
        setDragCell(-1, -1);
        invalidate();
    }

    /**
     * The bitmap is the view size plus padding on each axis, e.g. an 80x100 view with padding 2
     * gives 82x102. drawViewWithPadding centres the view with padding/2 on each side, then
     * applyOutline uses the outline colour for both colour arguments. The canvas is detached
     * afterwards so it doesn't keep the bitmap.
     */
    private Bitmap createOutlineBitmap(View v, int padding) {
        int color = getResources().getColor(R.color.outline_color);
        Bitmap b = Bitmap.createBitmap(v.getWidth() + padding,
                v.getHeight() + padding, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(b);
        drawViewWithPadding(v, canvas, padding);
        touchFeedback.applyOutline(b, canvas, color, color);
        canvas.setBitmap(null);
        return b;
    }

    /**
     * Turns the touch point into the centre of the drag region. It adds the resource offsets,
     * subtracts the touch offset inside the drag view to get its top-left, then adds half the
     * region. Example with zero resource offset: x=300, xOffset=40, region width 60 gives
     * 300-40+30 = 290. The caller's array is reused when given.
     */
    private float[] computeDragPosition(int x, int y, int xOffset, int yOffset,
                                        DragView dragView, float[] recycle) {
        if (recycle == null) {
            recycle = new float[2];
        }
        int left = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetX) + x;
        int top = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY) + y;
        recycle[0] = left - xOffset + dragView.getDragRegion().width() / 2;
        recycle[1] = top - yOffset + dragView.getDragRegion().height() / 2;
        return recycle;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect out) {
        getHitRect(out);
    }

    @Override
    public void onFlingToDeleteCompleted() {

    }

    /**
     * initSidebar is called on every measure, but only the first call does any work.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initSidebar();
    }

    /**
     * Precondition: the sidebar sits in a SidebarContainer inside a FrameLayout that holds the
     * background, add, label and arrow views. The sidebar's and the buttons' layout params must be
     * FrameLayout.LayoutParams, or the casts below throw.
     */
    protected void initSidebar() {
        if (container == null) {
            setGridSize(1, visibleCellCount);
            scrollController = new ScrollController(getContext());

            container = (SidebarContainer) getParent();
            backgroundView = (ImageView) ((FrameLayout) container.getParent()).findViewById(R.id.sidebar_background);
            addButton = (ImageView) ((FrameLayout) container.getParent()).findViewById(R.id.sidebar_add);
            addButtonLabel = ((FrameLayout) container.getParent()).findViewById(R.id.sidebar_add_label);
            arrowIndicator = (ImageView) ((FrameLayout) container.getParent()).findViewById(R.id.sidebar_arrow_indicator);

            // Set before updateArrowIndicator so the padding branch sees a defined rotation. The
            // state is still closed here, so that call sets 180 again and applies the closed
            // margins and padding.
            arrowIndicator.setRotation(180);
            updateArrowIndicator();

            FrameLayout.LayoutParams sidebarLP = (FrameLayout.LayoutParams) getLayoutParams();
            FrameLayout.LayoutParams addButtonLP = (FrameLayout.LayoutParams) addButton.getLayoutParams();
            FrameLayout.LayoutParams arrowIndicatorLP = (FrameLayout.LayoutParams) arrowIndicator.getLayoutParams();
            sidebarLP.gravity = Gravity.RIGHT;
            addButtonLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            // The add button sits 9 dp in from the right edge, vertically centred.
            addButtonLP.setMargins(0, 0, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 9, getResources()
                            .getDisplayMetrics()), 0);
            arrowIndicatorLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            arrowIndicator.setOnClickListener(new SidebarToggleListener(this));

            // Placed after the layout-param changes so the closed translation uses the final
            // getSidebarWidth value.
            resetToClosed();

            // Registering here, inside the guard, adds the sidebar to the drag controller only
            // once.
            Launcher.getInstance().getDragController().addDragSourceView(this);
        }
    }

    /**
     * Jumps to the closed position without animation. A translation equal to the width pushes the
     * right-gravity sidebar fully off the right edge, and state 2 shows the arrow in place of the
     * add button.
     */
    private void resetToClosed() {
        setAddButtonState(2, false);
        sidebarState = stateClosed;
        setTranslationX(getSidebarWidth());
    }

    final void updateArrowIndicator() {
        // In stateAnimating neither branch runs, so rotation and margins stay as they were.
        if (sidebarState == stateOpen) {
            arrowIndicator.setRotation(0);
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) arrowIndicator
                    .getLayoutParams();
            // When open, the right margin equal to the sidebar width puts the arrow just left of
            // the visible sidebar; when closed it returns to the edge.
            iconParams.setMargins(0, 0, getSidebarWidth(), 0);
        } else if (sidebarState == stateClosed) {
            arrowIndicator.setRotation(180);
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) arrowIndicator
                    .getLayoutParams();
            iconParams.setMargins(0, 0, 0, 0);
        }
        // adjust padding
        if (arrowIndicator.getRotation() == 0) {
            // 18 dp padding goes on three sides and the side toward the edge gets none; rotation 0
            // leaves the right side bare. Any rotation other than 0 or 180 leaves the padding
            // unchanged.
            arrowIndicator
                    .setPadding(
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    18,
                                    getResources().getDisplayMetrics()),
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    18,
                                    getResources().getDisplayMetrics()),
                            0,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    18,
                                    getResources().getDisplayMetrics())

                    );
        } else if (arrowIndicator.getRotation() == 180) {
            arrowIndicator
                    .setPadding(
                            0,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    18,
                                    getResources().getDisplayMetrics()),
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    18,
                                    getResources().getDisplayMetrics()),
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    18,
                                    getResources().getDisplayMetrics())

                    );
        }
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        boolean accept;
        // Only shortcut, app and folder infos can land here; any other drag is refused before any
        // cell math is done.
        if (!(dragObject.dragInfo instanceof ShortcutInfo)
                && !(dragObject.dragInfo instanceof AppInfo)
                && !(dragObject.dragInfo instanceof FolderInfo)) {
            accept = false;
        } else {
            dragPoint = computeDragPosition(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset,
                    dragObject.dragView, dragPoint);
            adjustForLayout(this, dragPoint);
            // acceptDrop overwrites dragPoint and cellPosition; MODE_ACCEPT_DROP moves no child.
            // onDrop recomputes dragPoint rather than reusing it.
            cellPosition = findNearestArea((int) dragPoint[0], (int) dragPoint[1], 1, 1, cellPosition);
            int[] resultSpan = new int[2];
            // The 1x1 span is used whatever the item's real span is. A negative result means the
            // column is full.
            cellPosition = performReorder((int) dragPoint[0], (int) dragPoint[1], 1, 1, 1, 1, null,
                    cellPosition, resultSpan, MODE_ACCEPT_DROP);
            if (!(cellPosition[0] >= 0 && cellPosition[1] >= 0)) {
                // No free cell: put a dragged workspace item back where it came from
                Launcher.getInstance().showOutOfSpaceMessage(false);
                if (dragObject.dragSource instanceof Workspace) {
                    // The workspace's dragged view is put back in its own cell: its cell
                    // coordinates are copied into cellPosition, its cells are marked occupied
                    // again and it is made visible. deferDragViewCleanupPostAnimation is set false
                    // so the drag view is not kept for a later animation.
                    View cell = Launcher.getInstance().getWorkspace().getDragInfo().cell;
                    CellLayoutParams lp = (CellLayoutParams) cell.getLayoutParams();
                    cellPosition[0] = lp.cellX;
                    cellPosition[1] = lp.cellY;
                    // The child sits inside an inner container, so the owning CellLayout is the
                    // grandparent.
                    CellLayout parent = (CellLayout) cell.getParent().getParent();
                    parent.markCellsAsOccupiedForView(cell);
                    dragObject.deferDragViewCleanupPostAnimation = false;
                    cell.setVisibility(VISIBLE);
                    parent.onDropChild(cell);
                }
                accept = false;
            } else {
                accept = true;
            }
        }
        return accept;
    }

    @Override
    public void onDrop(DragObject d) {
        // dragPoint is recomputed here, and placeItem gets the pixel point rather than a cell so
        // it can find the cell itself. isMove false means the view is appended, not inserted at
        // index 0.
        dragPoint = computeDragPosition(d.x, d.y, d.xOffset, d.yOffset,
                d.dragView, dragPoint);
        adjustForLayout(Sidebar.this, dragPoint);

        int[] pos = new int[2];
        pos[0] = (int) dragPoint[0];
        pos[1] = (int) dragPoint[1];

        placeItem(pos, d.dragInfo, this, false, d);
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        // resetDragState drops any pending reorder, highlight or temporary moves left over from an
        // earlier drag.
        scrollController.onDragEnter();
        resetDragState();
    }

    @Override
    public void onDragOver(DragObject dragObject) {
        ItemInfo dragInfo = (ItemInfo) dragObject.dragInfo;

        dragPoint = computeDragPosition(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset,
                dragObject.dragView, dragPoint);
        adjustForLayout(Sidebar.this, dragPoint);

        int minSpanX = dragInfo.spanX;
        int minSpanY = dragInfo.spanY;
        // The minimum span replaces the full span only when both minimums are positive; e.g. a 2x2
        // item with minSpan 1x0 keeps 2x2.
        if (dragInfo.minSpanX > 0 && dragInfo.minSpanY > 0) {
            minSpanX = dragInfo.minSpanX;
            minSpanY = dragInfo.minSpanY;

        }

        cellPosition = findNearestArea((int) dragPoint[0], (int) dragPoint[1], minSpanX, minSpanY,
                cellPosition
        );

        final int cellX = cellPosition[0];
        final int cellY = cellPosition[1];

        // The drag mode resets to none only when this cell differs from the one highlighted
        // before.
        setDragCell(cellPosition[0], cellPosition[1]);

        boolean nearestDropOccupied = isNearestDropLocationOccupied((int) dragPoint[0], (int) dragPoint[1],
                dragInfo.spanX, dragInfo.spanY, dragObject.dragView, cellPosition
        );

        if (dragOutline == null) {
            dragOutline = createOutlineBitmap(dragObject.dragView, 0);
        }

        // A free nearest cell just shows the outline there and needs no reorder.
        if (!nearestDropOccupied) {
            visualizeDropLocation(null, dragOutline, (int) dragPoint[0], (int) dragPoint[1],
                    cellPosition[0], cellPosition[1], dragInfo.spanX,
                    dragInfo.spanY, false,
                    dragObject.dragView.getDragVisualizeOffset(), dragObject.dragView.getDragRegion()
            );
        } else if ((dragMode == DRAG_MODE_NONE || dragMode == DRAG_MODE_REORDER)
                && !layoutEvent.isPending()
                && (lastCellX != cellX || lastCellY != cellY)) {
            // Not adding to or creating a folder and no reorder pending:
            // schedule a reorder
            int[] resultSpan = new int[2];
            // Wait in milliseconds before the scheduled reorder runs; moving to a new cell
            // reschedules it only after any pending one has fired or been cancelled.
            int delay = 350;
            // The reorder hint and acceptDrop's MODE_ACCEPT_DROP only look; placeItem uses 3 to
            // commit.
            performReorder((int) dragPoint[0], (int) dragPoint[1], minSpanX, minSpanY,
                    dragInfo.spanX, dragInfo.spanY, null, cellPosition, resultSpan,
                    MODE_SHOW_REORDER_HINT
            );
            SidebarDragCallback callback =
                    new SidebarDragCallback(
                            this,
                            dragPoint,
                            minSpanX,
                            minSpanY,
                            dragInfo.spanX,
                            dragInfo.spanY,
                            dragObject.dragView,
                            null);
            // The listener is set before scheduling, so the event that fires is the one carrying
            // this drag point and spans.
            layoutEvent.setListener(callback);
            layoutEvent.schedule(delay);
        }
        // When the cell is free or a folder mode is active, temporary moves from earlier hints are
        // undone so the layout matches the real item positions.
        if (dragMode == DRAG_MODE_CREATE_FOLDER || dragMode == DRAG_MODE_ADD_TO_FOLDER
                || !nearestDropOccupied) {
            revertTempState();
        }
    }

    @Override
    public void onDragExit(DragObject d) {
        scrollController.onDragExit();
        // clearDragState(true) cancels any reorder still waiting, and nulling dragOutline makes
        // the next drag over here rebuild it from its own drag view.
        fadeOutChildrenOutline();

        clearDragState(true);
        revertTempState();
        dragOutline = null;
    }

    void setDragCell(int x, int y) {
        // Example: mode is REORDER and the drag reaches a new cell. The mode goes to NONE, which
        // resets lastCellX and lastCellY to -1 but keeps a pending layoutEvent.
        if (x != highlightX || y != highlightY) {
            highlightX = x;
            highlightY = y;
            setDragMode(DRAG_MODE_NONE);
        }
    }

    void setDragMode(int dragMode) {
        // Only a real change acts. NONE forgets the remembered cell, the two folder modes also
        // cancel a pending reorder, and REORDER only records the mode.
        if (dragMode != this.dragMode) {
            if (dragMode == DRAG_MODE_NONE) {
                clearDragState(false);
            } else if (dragMode == DRAG_MODE_ADD_TO_FOLDER) {
                clearDragState(true);
            } else if (dragMode == DRAG_MODE_CREATE_FOLDER) {
                clearDragState(true);
            }
            this.dragMode = dragMode;
        }
    }

    private void clearDragState(boolean clearFolderState) {
        // Passing false keeps a scheduled reorder alive and only forgets the remembered cell.
        if (clearFolderState)
            layoutEvent.cancel();
        lastCellX = -1;
        lastCellY = -1;
    }

    public Bitmap createDragBitmap(View v, AtomicInteger xy) {
        // xy works as both input and output. It brings in the padding and, for a TextView, returns
        // the padding adjusted by the drawable's offset, which startDrag then reads back.
        final int padding = xy.get();
        final Bitmap b;

        // For a TextView only the top compound drawable is drawn, so it must have one; a null
        // drawable makes getDrawableBounds throw.
        if (v instanceof TextView) {
            Rect bounds = getDrawableBounds(((TextView) v).getCompoundDrawables()[1]);
            b = Bitmap.createBitmap(bounds.width() + padding,
                    bounds.height() + padding, Bitmap.Config.ARGB_8888
            );

            // Example: a preload drawable with outset 4 has bounds starting at (-4, -4), so
            // padding 2 becomes 2+4+4 = 10.
            xy.set(padding - bounds.left - bounds.top);
        } else {
            b = Bitmap.createBitmap(v.getWidth() + padding, v.getHeight()
                    + padding, Bitmap.Config.ARGB_8888
            );
        }

        canvas.setBitmap(b);
        drawViewWithPadding(v, canvas, padding);
        canvas.setBitmap(null);
        return b;
    }

    /**
     * save and restore scope the translation and clip, so the shared canvas is left unchanged for
     * its next user.
     */
    private static void drawViewWithPadding(View view, Canvas canvas, int padding) {
        final Rect clipRect = new Rect();
        view.getDrawingRect(clipRect);

        canvas.save();
        if (view instanceof TextView) {
            final TextView tv = (TextView) view;
            Drawable d = tv.getCompoundDrawables()[1];
            Rect bounds = getDrawableBounds(d);
            clipRect.set(0, 0, bounds.width() + padding, bounds.height()
                    + padding);
            // Shifts so the drawable's bounds start at padding/2; with padding 2 and bounds
            // starting at (-4, -4) the shift is 1+4 = 5 on each axis.
            canvas.translate(padding / 2 - bounds.left, padding / 2 - bounds.top);
            d.draw(canvas);
        } else {
            boolean textHidden = false;
            // A folder icon's label is hidden only for this draw and shown again afterwards, and
            // only if it was visible to begin with.
            if (view instanceof FolderIcon) {
                if (((FolderIcon) view).getTextVisible()) {
                    ((FolderIcon) view).setTextVisible(false);
                    textHidden = true;
                }
            }
            // The scroll offset is undone so the visible part lands at padding/2. REPLACE sets the
            // clip to the drawing rect no matter what clip was there before.
            canvas.translate(-view.getScrollX() + padding / 2, -view.getScrollY() + padding / 2);
            canvas.clipRect(clipRect, Region.Op.REPLACE);
            view.draw(canvas);
            if (textHidden) {
                ((FolderIcon) view).setTextVisible(true);
            }
        }
        canvas.restore();
    }

    private static Rect getDrawableBounds(Drawable d) {
        Rect bounds = new Rect();
        d.copyBounds(bounds);
        // Bounds with no area fall back to the intrinsic size; otherwise they are moved to the
        // origin, so the width and height are kept but the position is dropped.
        if (bounds.width() == 0 || bounds.height() == 0) {
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        } else {
            bounds.offsetTo(0, 0);
        }
        if (d instanceof PreloadIconDrawable) {
            // A negative inset grows the rect: 96x96 bounds with outset 4 become (-4, -4, 100,
            // 100), which is 104 px wide.
            int inset = -((PreloadIconDrawable) d).getOutset();
            bounds.inset(inset, inset);
        }
        return bounds;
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
        return false;
    }

    @Override
    public boolean willAcceptDrop(Object dragInfo) {
        return false;
    }

    /**
     * Colors the add button when the given view overlaps it.
     *
     * @param view The dragged view.
     * @return true if the add button is visible and overlapped.
     */
    public boolean isOverAddButton(View view) {
        // Both rects are in screen coordinates. The filter is updated on every call while the
        // button is visible, so it stops being highlighted once the dragged view moves away.
        boolean result = true;
        if (addButton != null && addButton.getVisibility() == VISIBLE) {
            int[] locationOnScreen = new int[2];
            addButton.getLocationOnScreen(locationOnScreen);
            barRect.set(locationOnScreen[0], locationOnScreen[1],
                    locationOnScreen[0] + addButton.getWidth(), locationOnScreen[1] + addButton.getHeight());
            view.getLocationOnScreen(locationOnScreen);
            viewRect.set(locationOnScreen[0], locationOnScreen[1],
                    locationOnScreen[0] + view.getWidth(), locationOnScreen[1] + view.getHeight());
            if (barRect.intersect(viewRect)) {
                addButton.setColorFilter(0xFFE65100);
            } else {
                addButton.setColorFilter(0xFFFFFFFF);
                result = false;
            }
        } else {
            // A missing or hidden add button reports no overlap and its colour filter is left as
            // it was.
            result = false;
        }
        return result;
    }

    /**
     * Check if the given view overlaps the open sidebar.
     *
     * @param v The view to test.
     * @return true if the sidebar is open and the view overlaps it.
     */
    public boolean isOverSidebar(View v) {
        boolean result = false;
        if (isOpen()) {
            int[] locationOnScreen = new int[2];
            getLocationOnScreen(locationOnScreen);
            barRect.set(locationOnScreen[0], locationOnScreen[1],
                    locationOnScreen[0] + getWidth(), locationOnScreen[1] + getHeight());
            v.getLocationOnScreen(locationOnScreen);
            // A view that has not been laid out yet has width 0, so its measured size is used
            // instead.
            if (v.getWidth() != 0) {
                viewRect.set(locationOnScreen[0], locationOnScreen[1],
                        locationOnScreen[0] + v.getWidth(), locationOnScreen[1] + v.getHeight());
            } else {
                viewRect.set(locationOnScreen[0], locationOnScreen[1],
                        locationOnScreen[0] + v.getMeasuredWidth(), locationOnScreen[1] + v.getMeasuredHeight());
            }
            Logger.debug(TAG, "bar rect = " + barRect + ", v rect = " + viewRect);
            result = barRect.intersect(viewRect);
        }
        return result;
    }

    /*************************************
     * The following code handles animation of the sidebar
     *************************************/
    public void animateBounce(View view) {

        // Scales between 100% and 80% about the view's centre, 500 ms each way, reversing forever.
        ScaleAnimation anim = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f
        );
        anim.setDuration(500);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // Clears any running animation first so the bounce always restarts from full size.
        view.clearAnimation();
        view.startAnimation(anim);
    }

    private void animateTranslationTo(float to) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getTranslationX(), to);
        // The duration is the fraction of the width to travel times 10 ms: a full open or close
        // takes 10 ms, and half the width takes 5 ms.
        long duration = (long) (Math.abs(getTranslationX() - to) / getSidebarWidth() * 10);
        valueAnimator.setDuration(duration);
        // sidebarState is not changed here; the listener is given the target translation.
        SidebarSlideListener listener = new SidebarSlideListener(this,
                to
        );
        valueAnimator.addUpdateListener(listener);
        valueAnimator.start();
    }

    /*************************************
     * Code handles touches for Sidebar
     *************************************/

    /**
     * Override this function to prevent the touches fall to Workspace.
     */
    @Override
    public boolean onTouchEvent(MotionEvent m) {
        // Consumes every touch, including ones it does nothing with.
        return true;
    }

    /**
     * Returns the width of the Sidebar.
     */
    public int getSidebarWidth() {
        // Reads the layout-param width, so it must be an exact pixel size. MATCH_PARENT or
        // WRAP_CONTENT would return a negative constant and break the translation math.
        return getLayoutParams().width;
    }

    /**
     * During the slide, both isOpen and isClosed return false.
     */
    public boolean isOpen() {
        return sidebarState == stateOpen;
    }

    public boolean isClosed() {
        return sidebarState == stateClosed;
    }

    /**
     * Animates the sidebar to a translation of zero.
     */
    public void openSidebar() {
        // stateAnimating is set before animating, so open and close calls are ignored until
        // sidebarState changes again.
        if (sidebarState != stateAnimating) {
            sidebarState = stateAnimating;
            animateTranslationTo(0);
        }
    }

    /**
     * Animates the sidebar to a translation of its own width and stops the add button animation.
     */
    public void closeSidebar() {
        if (sidebarState != stateAnimating) {
            sidebarState = stateAnimating;
            animateTranslationTo(getSidebarWidth());

            // Stops the add button's endless bounce when closing. Opening does not restart it.
            addButton.clearAnimation();
        }
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        return 1f;
    }

    @Override
    public int getLayerZ() {
        return 1;
    }

    @Override
    public void onFlingToDelete(DragObject dragObject, int x, int y, PointF finalTouchPos) {

    }

    public void startDrag(View v, DropTarget target) {
        // Clearing focus and pressed state before drawing keeps those looks out of the drag bitmap
        // and the outline.
        v.clearFocus();
        v.setPressed(false);

        // The outline is used to visualize where the item will land if dropped
        dragOutline = createOutlineBitmap(v, 2);
        // create the drag bitmap
        final AtomicInteger padding = new AtomicInteger(2);
        // The AtomicInteger carries padding 2 into createDragBitmap and may come back changed for
        // a TextView; the Y offset and visualize offset below use the returned value.
        Bitmap b = createDragBitmap(v, padding);

        final int bmpWidth = b.getWidth();
        final int bmpHeight = b.getHeight();

        float scale = Launcher.getInstance().getDragLayer().getDescendantCoordRelativeToSelf(v, viewLocation);
        // Centres the bitmap over the scaled view: with x 100, bitmap width 82, scale 1 and view
        // width 80, dragLayerX is 100-1 = 99.
        int dragLayerX = Math.round(viewLocation[0] - (bmpWidth - scale
                * v.getWidth()) / 2);
        int dragLayerY = Math.round(viewLocation[1] - (bmpHeight - scale
                * bmpHeight) / 2 - padding.get() / 2);

        DeviceProfile grid = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile();
        Point dragVisualizeOffset = null;
        Rect dragRect = null;
        // For an icon, the drag rect is an icon-sized square centred horizontally below the top
        // padding, and the drag Y is moved down by that padding.
        if (v instanceof BubbleTextView) {
            int iconSize = grid.iconSizePx;
            int top = v.getPaddingTop();
            int left = (bmpWidth - iconSize) / 2;
            int right = left + iconSize;
            int bottom = top + iconSize;
            dragLayerY += top;
            dragVisualizeOffset = new Point(-padding.get() / 2,
                    padding.get() / 2
            );
            dragRect = new Rect(left, top, right, bottom);
        } else if (v instanceof FolderIcon) {
            // For a folder, the drag rect spans the full width from the top padding down to
            // folderIconSizePx.
            int previewSize = grid.folderIconSizePx;
            dragRect = new Rect(0, v.getPaddingTop(), v.getWidth(),
                    previewSize
            );
            Logger.debug(TAG, "folder dragRect = " + dragRect);
        }

        // Clear the pressed state if necessary
        if (v instanceof BubbleTextView) {
            BubbleTextView icon = (BubbleTextView) v;
            icon.resetPressedState();
        }

        // Refuses to start a drag for a view without an ItemInfo tag, because the tag becomes the
        // drag info that the drop targets cast to ItemInfo.
        if ((v.getTag() == null) || !(v.getTag() instanceof ItemInfo)) {
            String msg = "Drag started with a view that has no tag set. "
                    + "This will cause a crash (issue 11627249) down the line. "
                    + "View: " + v + "  tag: " + v.getTag();
            throw new IllegalStateException(msg);
        }

        Launcher.getInstance().getDragController().startDrag(b,
                dragLayerX, dragLayerY, target, v.getTag(), DragOptions.DRAG_ACTION_MOVE, dragVisualizeOffset,
                dragRect, scale
        ).setIntrinsicIconScaleFactor(target.getIntrinsicIconScaleFactor());

        // The bitmap is recycled as soon as startDrag returns.
        b.recycle();
    }

    /**
     * Set by beginItemDrag for the item leaving the sidebar, then read and cleared by
     * onDropCompleted.
     */
    private DragStartInfo dragSourceInfo;

    private void placeItem(int[] pos, Object obj, CellLayout target,
                           boolean isMove, DragObject d) {
        ItemInfo item = (ItemInfo) obj;
        OpenLauncherRunnable onCompleteRunnable = new OpenLauncherRunnable(this);

        int spanX = item.spanX;
        int spanY = item.spanY;
        View view;
        // Types 0 and 1 build a shortcut view and type 2 a folder icon; any other type throws
        // before anything is written.
        switch (item.itemType) {
            case 0:
            case 1:
                // An AppInfo with id -1 is replaced by a new ShortcutInfo, so the object saved and
                // tagged below is that copy and not the dragged info.
                if (item.id == -1L
                        && item instanceof AppInfo) {
                    // Unsaved app entry: make a shortcut copy
                    item = new ShortcutInfo((AppInfo) item);
                }
                view = Launcher.getInstance().createShortcut(
                        R.layout.application,
                        target, (ShortcutInfo) item);
                view.setTag(item);
                break;
            case 2:
                view = FolderIcon.fromXml(
                        R.layout.folder_icon,
                        Launcher.getInstance(), target,
                        (FolderInfo) item, iconCache);
                break;
            default:
                throw new IllegalStateException("Unknown item type: "
                        + item.itemType);
        }

        // Only positioned drops hook the completion runnable into the drag object.
        if (pos != null) {
            // The runnable is attached only for positioned drops. It also runs after the
            // view animates into place.
            cellPosition = findNearestArea(pos[0], pos[1], spanX, spanY, cellPosition);
            d.postAnimationRunnable = onCompleteRunnable;
        }

        // Find the cell to drop the item at
        if (pos != null) {
            // Positioned drops reorder the column around dragPoint, which in onDrop holds the same
            // values as pos. Without a position the first free 1x1 cell is taken.
            cellPosition = target.performReorder((int) dragPoint[0],
                    (int) dragPoint[1], 1, 1, 1, 1, null, cellPosition,
                    null, 3
            );
        } else {
            target.findCellForSpan(cellPosition, 1, 1);
        }

        // The database row is written with the chosen cell before the view is added; a failed add
        // is only logged, so the row stays.
        ItemInfoDb.addOrMoveItemInDatabase(Launcher.getInstance(), item,
                -102L, 0L, cellPosition[0], cellPosition[1]);

        // The view goes into this sidebar rather than into target; in onDrop the two are the same.
        addViewToLayout(
                view,
                cellPosition[0],
                cellPosition[1], item.spanX, item.spanY,
                isMove, false
        );
        target.onDropChild(view);
        target.getShortcutsAndWidgets().measureChild(view);

        // d is read even when pos is null, so callers must always pass a drag object.
        if (d.dragView != null) {
            Launcher.getInstance().getDragLayer().animateViewIntoPosition(d.dragView, view, onCompleteRunnable, this);
        }
    }

    @Override
    public void onDropCompleted(View view, DragObject d, boolean isFlingToDelete,
                                boolean success) {

        Logger.debug(TAG, "success = " + success);

        // On success the view is removed from the sidebar and, if it is a drag source,
        // unregistered. On failure it is put back through onDropChild.
        if (success) {
            // the item was dropped elsewhere
            removeView(dragSourceInfo.cell);
            if (dragSourceInfo.cell instanceof DragSourceView) {
                Launcher.getInstance().getDragController().
                        removeDragSourceView((DragSourceView) dragSourceInfo.cell);
            }
        } else if (dragSourceInfo != null) {
            // item stays in the sidebar
            View v = dragSourceInfo.cell;
            onDropChild(v);
        }

        // When success or cancellation is reported, dragSourceInfo must have been set by
        // beginItemDrag; a cancelled drag makes the hidden view visible again.
        if (d.cancelled
                && dragSourceInfo.cell != null) {
            dragSourceInfo.cell.setVisibility(View.VISIBLE);
        }

        dragSourceInfo = null;
        dragOutline = null;
    }

    /**
     * Converts the 2D coordinate xy into the coordinate space of the given
     * CellLayout by subtracting its left and top position.
     *
     * @param child The CellLayout whose position is subtracted.
     * @param xy    The 2D coordinate to convert in place.
     */
    public void adjustForLayout(CellLayout child, float[] xy) {
        // Example: a layout at left 1000 turns x 1040 into 40, its own local coordinate.
        xy[0] -= child.getLeft();
        xy[1] -= child.getTop();
    }

    /**
     * Starts dragging the view of the given drag info out of the sidebar.
     */
    public void beginItemDrag(DragStartInfo dragInfo) {

        View v = dragInfo.cell;
        // Outside touch mode nothing happens and dragSourceInfo stays unset.
        if (v.isInTouchMode()) {
            // Steps run in order: remember the source, hide the view, free its cells so the drop
            // can reuse them, then build the drag view from it.
            dragSourceInfo = dragInfo;
            // hide view
            v.setVisibility(View.INVISIBLE);
            // free its cells in the parent layout
            ((CellLayout) (v.getParent().getParent())).prepareChildForDrag(v);
            // create drag view
            startDrag(v, this);
        }
    }

    public View findViewForItem(Object obj) {
        // Returns the first matching child, or null when nothing matches.
        return findViewForFilter(new ObjectMatchFilter(this, obj));
    }

    private View findViewForFilter(ItemFilter matcher) {
        // A one-element array lets FirstMatchFilter pass the match back out; it stays null when
        // nothing matches.
        View[] result = new View[1];
        forEachMatchingView(false, new FirstMatchFilter(
                this, matcher, result
        ));
        return result[0];
    }

    /**
     * Stops at the first child for which the matcher returns true. With includeFolderChildren set,
     * a folder icon itself is not tested, only its contents in reading order, each passed with its
     * folder icon.
     */
    void forEachMatchingView(boolean includeFolderChildren,
                             ItemFilter matcher) {

        CellLayoutParent layout = getShortcutsAndWidgets();
        final int count = layout.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = layout.getChildAt(i);
            ItemInfo item = (ItemInfo) view.getTag();

            if (includeFolderChildren && item instanceof FolderInfo
                    && view instanceof FolderIcon) {
                FolderIcon folderIcon = (FolderIcon) view;
                ArrayList<View> views = folderIcon.getFolder()
                        .getItemsInReadingOrder();
                for (int j = 0, size = views.size(); j < size; ++j) {
                    view = views.get(j);
                    item = (ItemInfo) view.getTag();
                    if (matcher.matches(item, view, folderIcon)) {
                        return;
                    }
                }
            } else {
                if (matcher.matches(item, view, null)) {
                    return;
                }
            }
        }
    }

    // The last flag is not used here.
    public void addViewToLayout(View child, int cellX, int cellY,
                                int spanX, int spanY, boolean insert, boolean reserved) {
        child.setOnKeyListener(new BlockKeyListener());
        CellLayoutParams lp;
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        // Existing CellLayoutParams are reused and overwritten; any other or missing params get a
        // new object.
        if (genericLp == null || !(genericLp instanceof CellLayoutParams)) {
            lp = new CellLayoutParams(cellX, cellY, spanX, spanY);
        } else {
            lp = (CellLayoutParams) genericLp;
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        }
        // Only when both spans are negative is the view unlocked from the grid.
        if (spanX < 0 && spanY < 0) {
            lp.isLockedToGrid = false;
        }

        final ItemInfo itemInfo = (ItemInfo) child.getTag();
        final boolean markAsOccupied = !(child instanceof Folder);

        // insert puts the child at index 0, otherwise it is appended. A Folder view does not mark
        // its cells as occupied.
        if (!addViewToCellLayout(child, insert ? 0 : -1, Launcher.getInstance().getViewIdForItem(itemInfo), lp,
                markAsOccupied)) {
            Launcher.addDumpLog(TAG, "Failed to add to item at (" + lp.cellX + "," + lp.cellY
                    + ") to CellLayout", true);
        }
        // Non-folder children get the launcher as their long-click handler, with haptic feedback
        // turned off.
        if (!(child instanceof Folder)) {
            child.setHapticFeedbackEnabled(false);
            child.setOnLongClickListener(Launcher.getInstance());
        }
        // Children that are drag sources are registered here; onDropCompleted unregisters one when
        // it is dropped elsewhere.
        if (child instanceof DragSourceView) {
            Launcher.getInstance().getDragController().addDragSourceView(
                    (DragSourceView) child);
        }
    }

    public void showBlurBackground() {
        // The blur is computed on the calling thread, and the same drawable is also handed to the
        // launcher.
        Bitmap background = Sidebar.getBlurBackground();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), background);
        backgroundView.setBackground(drawable);
        Launcher.getInstance().setBlurBackground(drawable);
    }

    public void hideBlurBackground() {
        // A transparent colour replaces the blurred drawable.
        backgroundView.setBackgroundColor(0x00000000);
        Launcher.getInstance().clearBlurBackground();
    }

    public static Bitmap getCurrentWallpaper() {
        // Returns the top-left crop of the wallpaper, at most one screen in size.
        WallpaperManager manager = WallpaperManager.getInstance(Launcher.getInstance());
        // Only a bitmap wallpaper is cropped; none or another drawable gives null.
        Drawable wallpaper = manager.getDrawable();
        if (!(wallpaper instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();

        float defaultHeight = Launcher.getInstance().getResources().getDisplayMetrics().heightPixels;
        float defaultWidth = Launcher.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Example: a 2160x1920 wallpaper on a 1080x1920 screen is cut to 1080x1920 from (0, 0). A
        // wallpaper smaller than the screen is returned whole.
        float cutHeight = defaultHeight > bitmap.getHeight() ? bitmap.getHeight() : defaultHeight;
        float cutWidth = defaultWidth > bitmap.getWidth() ? bitmap.getWidth() : defaultWidth;

        int currentPage = Launcher.getInstance().getCurrentPage() + 1;
        int pageCount = Launcher.getInstance().getWorkspace().getPageCount();
        float step = (bitmap.getWidth() - cutWidth) / (pageCount - 1);
        Logger.debug(TAG, currentPage + "/" + pageCount + " step = " + step);
        return Bitmap.createBitmap(bitmap,
                0,
                0,
                (int) cutWidth,
                (int) cutHeight);
    }

    public static Bitmap drawViewToBitmap(View view) {
        // Uses the drawing cache when present; otherwise draws the view into a new bitmap of its
        // current size.
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    public static Bitmap getBlurBackground() {
        long start, end;
        View all = Launcher.getInstance().getDragLayer();
        // The canvas is one eighth of the drag layer on each axis, e.g. 1080x1920 gives 135x240.
        // The layer must be at least 8 px on each axis or createBitmap throws.
        Bitmap background = Bitmap.createBitmap(all.getMeasuredWidth() / 8,
                all.getMeasuredHeight() / 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        Paint p = new Paint();
        p.setFlags(Paint.FILTER_BITMAP_FLAG);

        //draw wallpaper
        Bitmap wallpaper = getCurrentWallpaper();
        if (wallpaper != null) {
            start = System.currentTimeMillis();

            // The wallpaper is shrunk to a tenth, blurred with radius 20, then stretched to fill
            // the small canvas.
            Bitmap scaledWallpaper = Bitmap.createScaledBitmap(
                    wallpaper,
                    wallpaper.getWidth() / 10,
                    wallpaper.getHeight() / 10,
                    false);
            end = System.currentTimeMillis();
            Logger.debug(TAG, "scale wallpaper use " + (end - start) + " ms");
            start = System.currentTimeMillis();

            BlurFilter w = new BlurFilter(scaledWallpaper);
            w.setRadius(20);
            Bitmap blurWallpaper = w.blur();
            end = System.currentTimeMillis();
            Logger.debug(TAG, "blur wallpaper use " + (end - start) + " ms");
            start = System.currentTimeMillis();

            Matrix matrix = new Matrix();
            matrix.postScale(
                    (float) canvas.getWidth() / blurWallpaper.getWidth(),
                    (float) canvas.getHeight() / blurWallpaper.getHeight());
            canvas.drawBitmap(blurWallpaper, matrix, p);
            end = System.currentTimeMillis();
            Logger.debug(TAG, "draw wallpaper use " + (end - start) + " ms");
        }

        // draw all view
        final View pageIndicator = Launcher.getInstance().getPageIndicator();
        final View draggedView;
        if (Launcher.getInstance().getDragController().getDragObject() != null) {
            draggedView = Launcher.getInstance().getDragController().getDraggedView();
        } else {
            draggedView = null;
        }
        // Visibilities are saved before hiding so they can be restored; the sidebar itself is
        // always set back to VISIBLE.
        int pageIndicatorStatus = pageIndicator != null ? pageIndicator.getVisibility() : View.INVISIBLE;
        int draggedViewStatus = draggedView != null ? draggedView.getVisibility() : View.INVISIBLE;

        start = System.currentTimeMillis();
        // The sidebar, page indicator and dragged view are hidden during the snapshot so they do
        // not show in the blurred backdrop.
        Launcher.getInstance().getSidebar().setVisibility(View.INVISIBLE);
        if (pageIndicator != null) {
            pageIndicator.setVisibility(View.INVISIBLE);
        }
        if (draggedView != null) {
            draggedView.setVisibility(View.INVISIBLE);
        }
        Bitmap drawAll = Sidebar.drawViewToBitmap(all);
        Launcher.getInstance().getSidebar().setVisibility(View.VISIBLE);
        if (pageIndicator != null) {
            pageIndicator.setVisibility(pageIndicatorStatus);
        }
        if (draggedView != null) {
            draggedView.setVisibility(draggedViewStatus);
        }

        // The home-screen snapshot is shrunk to an eighth and drawn over the blurred wallpaper at
        // the origin. The whole canvas is then blurred again with radius 8.
        Bitmap scaledHome = Bitmap.createScaledBitmap(
                drawAll,
                drawAll.getWidth() / 8,
                drawAll.getHeight() / 8,
                false);
        end = System.currentTimeMillis();
        Logger.debug(TAG, "scale view use " + (end - start) + " ms");
        start = System.currentTimeMillis();

        Matrix matrix2 = new Matrix();
        matrix2.postScale(
                (float) canvas.getWidth() / scaledHome.getWidth(),
                (float) canvas.getHeight() / scaledHome.getHeight());
        canvas.drawBitmap(
                scaledHome,
                0,
                0,
                p);
        end = System.currentTimeMillis();
        Logger.debug(TAG, "draw view use " + (end - start) + " ms");
        start = System.currentTimeMillis();

        BlurFilter b = new BlurFilter(background);
        b.setRadius(8);
        Bitmap blurAll = b.blur();
        end = System.currentTimeMillis();
        Logger.debug(TAG, "blur all use " + (end - start) + " ms");

        return blurAll;
    }

    /**
     * The property name childrenOutlineAlpha used in fadeOutChildrenOutline resolves to this
     * setter, so both names must stay in step.
     */
    public void setChildrenOutlineAlpha(float alpha) {
        setBackgroundAlpha(alpha);
    }

    void fadeOutChildrenOutline() {
        if (childrenOutlineAnimator != null) {
            childrenOutlineAnimator.cancel();
        }
        // A single target value animates from the current alpha down to 0 over 375 ms.
        // clearDragOutlines runs right away, without waiting for the fade.
        childrenOutlineAnimator = AnimationHelper.ofFloat(
                this,
                "childrenOutlineAlpha", new float[]{0.0f});
        childrenOutlineAnimator.setDuration(375);
        childrenOutlineAnimator.setStartDelay(0);
        childrenOutlineAnimator.start();
        clearDragOutlines();
    }

}
