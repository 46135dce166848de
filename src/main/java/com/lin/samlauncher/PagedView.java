/*
 * Drives the pages through two paths that both end in onScrollChanged, which restyles each page. A
 * drag goes from onInterceptTouchEvent (which takes the gesture once it passes the touch slop) to
 * onTouchEvent, moving the pages with scrollBy. A release, or a call to snapToPage, starts the
 * Scroller, and computeScroll then replays it frame by frame. currentPage is the state these paths
 * share, and the indicator dots are refreshed from it whenever pages are added or removed or the
 * page changes.
 */
package com.lin.samlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

/**
 * Pages side by side, one screen wide each, scrolled by a horizontal drag and snapped to a page on
 * release. The chosen transition ("none", "zoom-in", "rotate-up", "rotate-down", "cube-in",
 * "cube-out") is applied to the pages from their scroll progress. Base of the Workspace and the
 * apps pane.
 */
public class PagedView extends ViewGroup {
    /**
     * Runs only the snap animation; computeScroll reads its position once per frame.
     */
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    /**
     * Four times the platform minimum, in pixels per second to match computeCurrentVelocity(1000)
     * below.
     */
    private final int flingVelocity;
    private float downX;
    private float lastX;
    /**
     * Set once a drag passes the slop; the intercept and touch handlers both read and write it, so
     * a gesture taken over mid-way keeps scrolling.
     */
    private boolean pageScrolling;
    /**
     * Kept within 0 to page count minus 1 by the setters, and 0 when there are no pages.
     */
    int currentPage;
    private String transition = "none";
    private ViewGroup indicator;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        flingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /** True while a finger drags the pages or they snap into place. */
    public boolean isPageScrolling() {
        // An unfinished scroller covers the snap that goes on after the finger lifts.
        return pageScrolling || !scroller.isFinished();
    }

    public void setPageIndicator(ViewGroup indicator) {
        this.indicator = indicator;
        updateIndicator();
    }

    /** Shows one dot per page, the current one marked. */
    void updateIndicator() {
        if (indicator == null)
            return;
        // Trims or adds dots until there is one per page, then redraws them all so the mark
        // follows currentPage; with no pages every dot is removed.
        while (indicator.getChildCount() > getPageCount())
            indicator.removeViewAt(indicator.getChildCount() - 1);
        while (indicator.getChildCount() < getPageCount())
            indicator.addView(new ImageView(getContext()));
        for (int i = 0; i < indicator.getChildCount(); i++)
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == currentPage
                    ? R.drawable.desktop_page_indicator_current : R.drawable.desktop_page_indicator);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateIndicator();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Pulls currentPage back against the child count so later snaps and the indicator do not
        // aim past the last page.
        if (currentPage >= getChildCount())
            currentPage = Math.max(0, getChildCount() - 1);
        updateIndicator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode is ignored; every page is measured exactly to this view's full size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Pages sit edge to edge: with width 1080, page 2 spans x 2160 to 3240.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        // Realigns to the current page after a size change, but not mid-drag or mid-snap, where it
        // would make the pages jump.
        if (!isPageScrolling())
            scrollTo(currentPage * width, 0);
        applyTransition();
    }

    /** Shows the given page at once. */
    public void setCurrentPage(int page) {
        // Clamped; with no pages, min gives -1 and max brings it back to 0.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scroller.forceFinished(true);
        scrollTo(currentPage * getWidth(), 0);
        updateIndicator();
    }

    /** Scrolls to the given page. */
    public void snapToPage(int page) {
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        // Distance still to go: with width 1080, page 2 and scrollX 1500, dx is 660, covered in
        // 250 ms.
        int dx = currentPage * getWidth() - getScrollX();
        if (dx != 0) {
            scroller.startScroll(getScrollX(), 0, dx, 0, 250);
            invalidate();
        }
        updateIndicator();
    }

    @Override
    public void computeScroll() {
        // While the snap runs, each frame moves to its position and asks for one more frame until
        // the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down during a snap is taken at once, so the finger catches the moving pages.
                pageScrolling = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts; past the slop the gesture is taken from the child
                // views.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    pageScrolling = true;
                    // Restarting lastX here makes the first scrollBy start from this point, so the
                    // pages do not leap by the slop distance.
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pageScrolling = false;
                break;
        }
        return pageScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Stops any snap in progress so the drag carries on from where the pages are.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pageScrolling && Math.abs(ev.getX() - downX) > touchSlop) {
                    pageScrolling = true;
                    // A drag must not also fire a held item's long press.
                    cancelLongPress();
                }
                // lastX minus x means moving the finger left scrolls right, toward the next page.
                if (pageScrolling)
                    scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // At least 1, so the division below is safe before the first layout.
                int width = Math.max(1, getWidth());
                // Nearest page by rounding: with width 1080, scrollX 1600 gives 2140 / 1080 = 1,
                // and scrollX 1700 gives 2240 / 1080 = 2.
                int page = (getScrollX() + width / 2) / width;
                // A fast fling moves one page in its direction even short of halfway, but only if
                // the drag has already moved that way; a leftward fling gives negative velocity
                // and a forward page, and snapToPage clamps it at the ends.
                if (pageScrolling && velocity < -flingVelocity && getScrollX() > currentPage * width)
                    page = currentPage + 1;
                else if (pageScrolling && velocity > flingVelocity && getScrollX() < currentPage * width)
                    page = currentPage - 1;
                // Cleared before the snap, so that from now on isPageScrolling follows the
                // scroller alone.
                pageScrolling = false;
                snapToPage(page);
                // The tracker goes back to the pool; the next touch obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Takes every event so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Both drag scrolls and snap frames pass through here, so the transition tracks every
        // position.
        applyTransition();
    }

    public void setTransition(String transition) {
        this.transition = transition;
        applyTransition();
    }

    /**
     * Turns, scales or rotates each page by its scroll progress: 0 when it fills the screen, 1
     * when it has gone one page width to the left, -1 to the right.
     */
    void applyTransition() {
        int width = getWidth();
        if (width == 0)
            return;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // With width 1080 and scrollX 540, page 0 gets 0.5 and page 1 gets -0.5; values beyond
            // one page are held at ±1.
            float progress = Math.max(-1f, Math.min(1f, (getScrollX() - i * width) / (float) width));
            // Zoom-in shrinks a page to 0.8 when it is a full page away from the screen.
            float scale = "zoom-in".equals(transition) ? 1f - 0.2f * Math.abs(progress) : 1f;
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Pivots and rotations are reset on every pass, so switching transitions leaves no
            // values from the old one.
            page.setPivotX(width / 2f);
            page.setPivotY(page.getHeight() / 2f);
            page.setRotation(0f);
            page.setRotationY(0f);
            if ("rotate-up".equals(transition)) {
                page.setPivotY(page.getHeight());
                page.setRotation(-15f * progress);
            } else if ("rotate-down".equals(transition)) {
                page.setPivotY(0f);
                page.setRotation(15f * progress);
            } else if ("cube-in".equals(transition) || "cube-out".equals(transition)) {
                // A page leaving to the left (progress above 0) turns about its right edge, and
                // one coming from the right turns about its left edge, so the two pages meet at a
                // shared edge like cube faces.
                page.setPivotX(progress > 0 ? width : 0f);
                // At progress 0.5, cube-in turns a page 45 degrees and cube-out turns it -45.
                page.setRotationY(("cube-in".equals(transition) ? 90f : -90f) * progress);
            }
        }
    }
}
