/*
 * Draws a scrolling column of labels, with mOffset in pixels as the one scroll state. A drag moves
 * mOffset directly; release hands it to a Scroller that flings or slides to the nearest item, and
 * computeScroll copies the Scroller's position back each frame. When the Scroller finishes, settle
 * turns the offset into a position and calls the listener only if it differs from
 * mSelectedPosition. setData and setSelectedItemPosition move the wheel without calling the
 * listener.
 */
package cn.elbenex.baselibrary.widgets.time_wheel_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (shown by toString) that the user drags or flings; it always comes to
 * rest with one item on the middle line, the selected one, and then tells the listener if that
 * item changed.
 */
public class WheelView<T> extends View {

    /**
     * Measured height is five item rows, with the selected row in the middle one.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mItemHeight;
    private final int mMinFlingVelocity;
    private List<T> mData = new ArrayList<>();
    private int mSelectedPosition;
    /** How far the list is scrolled: item i is on the middle line at i * mItemHeight. */
    private int mOffset;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private OnItemSelectedListener<T> mOnItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    // Raw list and listener types: layouts give views typed WheelView<*>, which must still take a
    // List<String> and a listener lambda.
    public List getData() {
        return mData;
    }

    @SuppressWarnings("unchecked")
    public void setData(List data) {
        // The list is copied, then the selection is kept within the new size; empty data gives
        // position 0 and offset 0.
        mData = new ArrayList<T>(data);
        setSelectedItemPosition(mSelectedPosition);
        requestLayout();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /** Moves the wheel to the item at position (kept within the list) without telling the listener. */
    public void setSelectedItemPosition(int position) {
        mScroller.forceFinished(true);
        // Example: with 10 items, position 15 becomes 9 and offset 9 * mItemHeight.
        mSelectedPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mOffset = mSelectedPosition * mItemHeight;
        invalidate();
    }

    public T getSelectedItemData() {
        // Null when there are no items.
        return mData.isEmpty() ? null : mData.get(mSelectedPosition);
    }

    @SuppressWarnings("unchecked")
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (T item : mData) textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
        // Width is the widest label plus one item height of margin, plus padding.
        int width = (int) textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        int centerY = getHeight() / 2;
        // The item nearest the middle line is drawn dark, e.g. an offset of 1.6 item heights picks
        // item 2.
        int current = Math.round((float) mOffset / mItemHeight);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Only rows that can touch the view are drawn, plus one on each side, kept within the
        // list. Example: height 200, item 40, offset 80 gives centerY 100, first 0 and last 5.
        int first = Math.max(0, (mOffset - centerY) / mItemHeight - 1);
        int last = Math.min(mData.size() - 1, (mOffset + centerY) / mItemHeight + 1);
        for (int i = first; i <= last; i++) {
            mPaint.setColor(i == current ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Puts item i's text center at its row center, centerY + i * mItemHeight - mOffset.
            float y = centerY + i * mItemHeight - mOffset - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y, mPaint);
        }
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // The two lines mark a band one item tall around the middle line.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not taken, so the parent gets it.
        if (mData.isEmpty()) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset toward later items; clamp keeps it
                // between the first and last item.
                mOffset = clamp(mOffset + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // Velocity is negated because a downward finger lowers the offset; the end
                    // point is then snapped so the fling stops on an item.
                    mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, clamp(Integer.MAX_VALUE));
                    mScroller.setFinalY(snap(mScroller.getFinalY()));
                } else {
                    // A slow release slides to the nearest item over 200 ms.
                    mScroller.startScroll(0, mOffset, 0, snap(mOffset) - mOffset, 200);
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // A scroll ended by forceFinished returns false here, so a touch that stops the wheel does
        // not settle it.
        if (!mScroller.computeScrollOffset()) return;
        mOffset = mScroller.getCurrY();
        invalidate();
        // settle is posted, so it runs after this frame's scroll step.
        if (mScroller.isFinished()) post(this::settle);
    }

    private void settle() {
        int position = Math.round((float) snap(mOffset) / mItemHeight);
        // setSelectedItemPosition has already updated mSelectedPosition, so landing on that item
        // later is silent.
        if (position == mSelectedPosition || mData.isEmpty()) return;
        mSelectedPosition = position;
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
    }

    private int clamp(int offset) {
        // Offsets run from 0 to (size - 1) * mItemHeight; with no items both bounds become 0.
        return Math.max(0, Math.min(offset, (mData.size() - 1) * mItemHeight));
    }

    private int snap(int offset) {
        return clamp(Math.round((float) offset / mItemHeight) * mItemHeight);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
