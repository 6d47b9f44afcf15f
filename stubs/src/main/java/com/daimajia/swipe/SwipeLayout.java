/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (the daimajia swipe library), which no registry
 * serves: a list row with two children, the actions view (first child) behind the surface view
 * (last child). Dragging the surface to the left opens the row and shows the actions at the right
 * edge; close() closes it. Because the row takes the touches to see a drag, a tap or long press on
 * it is handed to the list it sits in as an item click or item long click.
 */
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Only the right-edge reveal is offered here, unlike the library's SwipeLayout, which can also
 * drag from the left, top and bottom edges, has show modes and swipe listeners, and offers open().
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    /** The surface's shift to the left side: 0 closed, minus the actions' width open. */
    private int offset;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;
    private boolean moved;
    private boolean longPressed;
    private ValueAnimator animator;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = performListItemLongClick();
        }
    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the row with a short slide. */
    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        slideTo(0, smooth);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getOpenOffset() {
        return getChildCount() < 2 ? 0 : -getBottomView().getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View bottomView = getBottomView();
        bottomView.offsetLeftAndRight(getWidth() - getPaddingRight() - bottomView.getRight());
        offset = Math.max(offset, getOpenOffset());
        getSurfaceView().offsetLeftAndRight(offset);
    }

    private void setOffset(int newOffset) {
        if (getChildCount() < 2) {
            return;
        }
        newOffset = Math.min(0, Math.max(getOpenOffset(), newOffset));
        getSurfaceView().offsetLeftAndRight(newOffset - offset);
        offset = newOffset;
        invalidate();
    }

    private void slideTo(int target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!smooth || offset == target) {
            setOffset(target);
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        // The slide always takes 200 ms here, however far it goes, while the library settles
        // through ViewDragHelper, whose slide time depends on the distance left.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Starts a drag once the finger moves sideways more than it moves up or down. */
    private boolean checkDragStart(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
            moved = true;
            removeCallbacks(longPress);
        }
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private void onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downOffset = offset;
        dragging = false;
        moved = false;
        longPressed = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            onDown(event);
            return false;
        case MotionEvent.ACTION_MOVE:
            return checkDragStart(event);
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            onDown(event);
            if (offset == 0) {
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            if (checkDragStart(event)) {
                setOffset(downOffset + (int) (event.getX() - downX));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPress);
            if (dragging) {
                slideTo(offset < getOpenOffset() / 2 ? getOpenOffset() : 0, true);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved && !longPressed) {
                if (offset != 0) {
                    close();
                } else {
                    performListItemClick();
                }
            }
            dragging = false;
            return true;
        default:
            return true;
        }
    }

    private void performListItemClick() {
        View row = findListRow();
        if (row != null) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }

    private boolean performListItemLongClick() {
        View row = findListRow();
        if (row == null) {
            return false;
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
        return position != AdapterView.INVALID_POSITION && listener != null
                && listener.onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
    }

    /** The view that is this row in a list: this layout or one of its parents. */
    private View findListRow() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        return parent instanceof AdapterView ? row : null;
    }
}
