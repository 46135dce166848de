/*
 * Shows a launcher item as a label with its icon drawn above it, built from an AppInfo or a
 * ShortcutInfo, and swaps in a themed icon when the current theme package differs from this app's
 * own package. When the customShadows attribute is on, the view takes its background away from the
 * framework, paints it itself in draw(), and then draws the text twice with two shadow layers.
 * Touch and key handling create a pressed bitmap through TouchFeedback and drive a
 * PressFeedbackController. They also keep the top FeedbackDrawable active while the view is
 * pressed or stay-pressed. For promise shortcuts, the icon is wrapped in a PreloadIconDrawable
 * whose level shows progress.
 */
package com.lin.samlauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.lin.samlauncher.theme.ThemeUtils;

/**
 * TextView that shows an item's icon above its label and draws its own background and text shadow.
 */
public class BubbleTextView extends TextView {

    private static final String TAG = BubbleTextView.class.getSimpleName();
    /**
     * Themes keyed by style resource id and shared by every instance; getPreloaderTheme can only
     * put two keys here, so at most two themes are ever built.
     */
    private static SparseArray<Resources.Theme> themeCache = new SparseArray<>(2);

    private PressFeedbackController pressFeedbackController;
    private TouchFeedback touchFeedback;

    /**
     * Holds the background apart from the framework when shadows are on, so draw() can paint it
     * under the text; it is null when shadows are off.
     */
    private final Drawable background;
    private final boolean hasShadow;
    /**
     * Set by setFrame when an edge moves, and cleared by draw() once the background has been
     * resized to the new width and height.
     */
    private boolean boundsChanged;

    /**
     * Keeps icon feedback active after the press ends; updateFeedbackState ORs it with
     * isPressed().
     */
    private boolean stayPressed;
    /**
     * True only while super.onKeyUp runs, so setPressed calls made inside it skip the feedback
     * update; onKeyUp then does a single update afterwards.
     */
    private boolean inKeyUp;
    /**
     * Made lazily on touch down or on a handled key down. It is dropped on key up, on touch up or
     * cancel while no longer pressed, and when stayPressed is cleared.
     */
    private Bitmap pressedBitmap;
    /**
     * Last color given to either setTextColor overload; setTextVisibility(true) restores it after
     * the text was hidden.
     */
    private int textColor;

    /**
     * Read in onAttachedToWindow; until then it is 0, so any ACTION_MOVE would fall outside the
     * slop.
     */
    private float touchSlop;
    private boolean textVisible;

    public BubbleTextView(Context context) {
        this(context, null, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView, defStyle, 0);
        // The shadow defaults to on when the attribute is absent.
        hasShadow = arr.getBoolean(R.styleable.BubbleTextView_customShadows, true);
        arr.recycle();

        // With shadows on, the background is removed from the view so the framework does not draw
        // it; draw(), verifyDrawable and the attach/detach callbacks take over for it.
        if (hasShadow) {
            background = getBackground();
            setBackground(null);
        } else {
            background = null;
        }

        initialize();
    }

    private void initialize() {
        pressFeedbackController = new PressFeedbackController(this);
        touchFeedback = TouchFeedback.getInstance(getContext());

        // Uses the same shadow as draw()'s first pass, so the text has a shadow before draw() sets
        // it again.
        if (hasShadow)
            setShadowLayer(4f, 0f, 2f, 0xdd000000);
    }

    /**
     * Acts only when the top compound drawable (index 1) is a FeedbackDrawable; any other drawable
     * there is left untouched.
     */
    private void updateFeedbackState() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[1] instanceof FeedbackDrawable) {
            ((FeedbackDrawable) drawables[1]).setActive(isPressed() || stayPressed);
        }
    }

    /**
     * A ShortcutInfo tag with container >= 0 gets PreloadIcon_Folder, and anything else gets
     * PreloadIcon; for example, container 3 picks the folder style and -100 picks the plain one.
     * Each theme is built once and then served from themeCache.
     */
    private Resources.Theme getPreloaderTheme() {
        int themeResId;
        final Object tag = getTag();
        if (tag != null && tag instanceof ShortcutInfo &&
                ((ShortcutInfo) tag).container >= 0) {
            themeResId = R.style.PreloadIcon_Folder;
        } else {
            themeResId = R.style.PreloadIcon;
        }
        Resources.Theme theme = themeCache.get(themeResId);
        if (theme == null) {
            theme = getResources().newTheme();
            theme.applyStyle(themeResId, true);
            themeCache.put(themeResId, theme);
        }
        return theme;
    }

    /**
     * setStayPressed(false) also drops pressedBitmap and passes the cleared state on to the parent
     * CellLayout.
     */
    public void resetPressedState() {
        setPressed(false);
        setStayPressed(false);
    }

    /**
     * Chooses the icon in order: the activity icon looked up by class name; else the info's bitmap
     * wrapped in a FeedbackDrawable; then a themed replacement when the theme package is not this
     * app's and one can be built.
     */
    public void applyFromItemInfo(AppInfo info) {
        DeviceProfile grid = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile();
        Drawable iconDrawable = IconUtils.loadActivityIcon(getContext(), info.componentName.getClassName());
        if (iconDrawable == null) {
            iconDrawable = IconUtils.wrapFeedbackDrawable(info.iconBitmap);
        }
        // 是否已经替换了主题
        if (!getContext().getPackageName().equals(ThemeUtils.getCurrentThemePackage(getContext()))) {
            // Tries a themed icon for the class name first, then themes the drawable already
            // chosen; if both give null, the earlier icon stays.
            Drawable d = ThemeUtils.createThemeDrawableFromName(getContext(), ThemeUtils.getCurrentThemePackage(getContext()), info.componentName.getClassName(), true);
            if (d == null) {
                d = ThemeUtils.createThemeDrawableFromDrawable(getContext(), ThemeUtils.getCurrentThemePackage(getContext()), iconDrawable, true);
            }

            if (d != null) {
                iconDrawable = d;
            }
        }

        // setCompoundDrawables draws with the drawable's current bounds, so they are set here to
        // an iconSizePx square.
        iconDrawable.setBounds(0, 0, grid.iconSizePx, grid.iconSizePx);
        setCompoundDrawables(null, iconDrawable, null, null);
        setCompoundDrawablePadding(grid.iconDrawablePadding);
        setText(info.title);
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        // The overridden setTag also caches the info in ItemInfoDb.
        setTag(info);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache,
                                      boolean promiseStateChanged) {
        applyFromShortcutInfo(info, iconCache, promiseStateChanged, false);
    }

    /**
     * Takes the bitmap from the activity icon when loadActivityIcon finds one, otherwise from
     * info.getIcon(iconCache), and swaps in a themed bitmap when the theme package differs. The
     * result is wrapped in a FeedbackDrawable. Padding is reset only when the promise state
     * changed.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache,
                                      boolean promiseStateChanged, boolean isPackageDisabled) {
        Log.d(TAG, "applyFromShortcutInfo = " + info);
        Bitmap b;
        BitmapDrawable iconDrawable;
        Drawable d;

        if (info != null && info.getTargetComponent() != null)
            iconDrawable = IconUtils.loadActivityIcon(getContext(), info.getTargetComponent().getClassName());
        else
            iconDrawable = null;

        if (null == iconDrawable) {
            b = info.getIcon(iconCache);
        } else {
            b = iconDrawable.getBitmap();
        }

        LauncherAppState app = LauncherAppState.getInstance();

        // 是否已经替换了主题
        if (!getContext().getPackageName().equals(ThemeUtils.getCurrentThemePackage(getContext()))) {
            String packageName = ThemeUtils.getCurrentThemePackage(getContext());
            Bitmap b2 = null;
            if (info != null && info.getTargetComponent() != null) {
                d = ThemeUtils.createThemeDrawableFromName(getContext(), packageName, info.getTargetComponent().getClassName(), false);
                if (null != d) b2 = IconUtils.drawableToBitmap(d);
            }

            if (b2 == null) {
                // Fallback that themes the current bitmap, wrapped as a BitmapDrawable; if this
                // yields null too, the unthemed bitmap is kept.
                b2 = IconUtils.drawableToBitmap(ThemeUtils.createThemeDrawableFromDrawable(getContext(), packageName, new BitmapDrawable(getResources(), b), false));
            }

            if (b2 != null) b = b2;
        }

        FeedbackDrawable feedbackDrawable = IconUtils.wrapFeedbackDrawable(b);
        // Any non-zero status dims the icon, not just one particular value.
        feedbackDrawable.setDimmed(info.status != 0);

        setCompoundDrawables(null, feedbackDrawable, null, null);
        if (promiseStateChanged) {
            setCompoundDrawablePadding(app.getInvariantDeviceProfile().getDeviceProfile().iconDrawablePadding);
        }
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        setText(info.title);
        setTag(info);

        // Plain shortcuts skip this, so their top drawable stays a FeedbackDrawable instead of
        // being wrapped in a PreloadIconDrawable.
        if (promiseStateChanged || info.isPromiseIcon()) {
            updateProgress(promiseStateChanged);
        }
    }

    /**
     * Level is getProgressLevel() for a promise icon with status flag 4, 0 for a promise icon
     * without it, and 100 for any other shortcut. The top drawable is wrapped in a
     * PreloadIconDrawable once, and later calls reuse that wrapper. The animation runs only when
     * the call comes from a promise update.
     */
    public void updateProgress(boolean fromPromiseIconUpdate) {
        if (getTag() instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) getTag();
            final int progressLevel;
            if (info.isPromiseIcon()) {
                progressLevel = info.hasStatusFlag(4) ? info.getProgressLevel() : 0;
            } else {
                progressLevel = 100;
            }

            Drawable[] drawables = getCompoundDrawables();
            Drawable dr = drawables[1];
            if (dr != null) {
                PreloadIconDrawable preloadDrawable;
                if (dr instanceof PreloadIconDrawable) {
                    preloadDrawable = (PreloadIconDrawable) dr;
                } else {
                    preloadDrawable = new PreloadIconDrawable(dr, getPreloaderTheme());
                    // Keeps the left, right and bottom drawables as they were, and replaces only
                    // the top one.
                    setCompoundDrawables(drawables[0], preloadDrawable, drawables[2], drawables[3]);
                }
                preloadDrawable.setLevel(progressLevel);
                if (fromPromiseIconUpdate) {
                    preloadDrawable.startProgressAnimation();
                }
            }
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // Stops the press feedback together with the long press.
        pressFeedbackController.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hasShadow) {
            super.draw(canvas);
            return;
        }

        final Drawable background = this.background;
        if (background != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();

            // The background is resized only after setFrame flagged a change, not on every frame.
            if (boundsChanged) {
                // Set the size of the background to match the TextView
                background.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                boundsChanged = false;
            }

            // A scrolled canvas is shifted by the scroll and then shifted back, so the background
            // stays put while the content scrolls; with both offsets 0 it is drawn directly.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }

        // Transparent text, as set by setTextVisibility(false), gets no shadow; otherwise the
        // shadow would still show under the hidden label.
        if (getCurrentTextColor() == getResources().getColor(android.R.color.transparent)) {
            getPaint().clearShadowLayer();
            super.draw(canvas);
        } else {
            // We enhance the shadow by drawing the shadow twice
            getPaint().setShadowLayer(4f, 0f, 2f, 0xdd000000);
            super.draw(canvas);
            // Second pass is clipped below the extended top padding, which holds the top icon, so
            // only the label is painted again. The tighter, centered shadow adds to the first one.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipRect(getScrollX(), getScrollY() + getExtendedPaddingTop(), getScrollX()
                    + getWidth(), getScrollY() + getHeight(), Region.Op.INTERSECT);
            getPaint().setShadowLayer(1.75f, 0f, 0f, 0xcc000000);
            super.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Lets the background's invalidations reach this view, which verifyDrawable accepts.
        if (background != null)
            background.setCallback(this);

        Drawable[] drawables = getCompoundDrawables();
        Drawable dr = drawables[1];
        if (dr instanceof PreloadIconDrawable) {
            PreloadIconDrawable preloadIconDrawable = (PreloadIconDrawable) dr;
            // Reapplies the preload theme on attach, picked by the current tag.
            preloadIconDrawable.applyTheme(getPreloaderTheme());
        }

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (background != null)
            background.setCallback(null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Ensure we are using the right text size
        DeviceProfile grid = LauncherAppState.getInstance().getInvariantDeviceProfile()
                .getDeviceProfile();
        // Pixel size from the device profile replaces any size set in XML.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.textSize);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = super.onKeyDown(keyCode, event);
        // A pressed bitmap is made only when super handled the key.
        if (result) {
            if (pressedBitmap == null) {
                pressedBitmap = touchFeedback.createPressedBitmap(BubbleTextView.this);
            }
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        inKeyUp = true;
        boolean result = super.onKeyUp(keyCode, event);
        // Cleared after super returns, so any press state set during key up has already been
        // applied.
        pressedBitmap = null;
        inKeyUp = false;
        updateFeedbackState();
        return result;
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        // Returning true tells the framework this view handles alpha itself, so no offscreen layer
        // is used for it: the icon takes it.
        getCompoundDrawables()[1].mutate().setAlpha(alpha);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first, so isPressed() below reflects this event.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pressedBitmap == null) {
                    pressedBitmap = touchFeedback.createPressedBitmap(BubbleTextView.this);
                }
                pressFeedbackController.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The bitmap is kept while the view still reports pressed.
                if (!isPressed())
                    pressedBitmap = null;
                pressFeedbackController.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the slop stops only the feedback; super's own press handling goes on.
                if (!IconUtils.isWithinTouchSlop(this, event.getX(), event.getY(), touchSlop)) {
                    pressFeedbackController.cancel();
                }
                break;
        }
        return result;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Only real edge changes set the flag, so draw() does not reset the bounds needlessly.
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // During onKeyUp the update is left to onKeyUp's own call.
        if (!inKeyUp) {
            updateFeedbackState();
        }
    }

    /**
     * Clearing the flag drops pressedBitmap first, so the CellLayout then receives null. When the
     * parent is a CellLayoutParent, its parent is cast to CellLayout.
     */
    void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        if (!stayPressed)
            pressedBitmap = null;

        if (getParent() instanceof CellLayoutParent) {
            CellLayout launcherLayout = (CellLayout) getParent().getParent();
            launcherLayout.setPressedIcon(this, pressedBitmap, touchFeedback.feedbackMode);
        }

        updateFeedbackState();
    }

    @Override
    public void setTag(Object tag) {
        // A non-null tag must be an ItemInfo for this cast to succeed; it is cached before it is
        // stored.
        if (tag != null) {
            ItemInfoDb.cacheItem((ItemInfo)tag);
        }
        super.setTag(tag);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // Only the default color is remembered, so setTextVisibility(true) restores that single
        // color.
        textColor = colors.getDefaultColor();
        super.setTextColor(colors);
    }

    /**
     * Calls super.setTextColor so that textColor keeps the visible color while the transparent one
     * is applied.
     */
    public void setTextVisibility(boolean visible) {
        Resources r = getResources();
        if (visible) {
            super.setTextColor(textColor);
        } else {
            super.setTextColor(r.getColor(android.R.color.transparent));
        }
        textVisible = visible;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The background is not set through setBackground, so without this its invalidations would
        // be rejected.
        return who == background || super.verifyDrawable(who);
    }
}
