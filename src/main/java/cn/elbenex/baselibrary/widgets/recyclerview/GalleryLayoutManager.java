/*
 * Page-by-page list layout built on LinearLayoutManager, with a PagerSnapHelper choosing the page.
 * attach() must be called: it installs this manager, the snap helper and an idle-scroll listener,
 * and keeps the RecyclerView for later callbacks. Both scroll rest and first layout lead to
 * select(), which reads the snapped view and reports it only when its position changes.
 */
package cn.elbenex.baselibrary.widgets.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the list out as pages, one at a time: a swipe settles on one page, and the page it settles
 * on (also the first one, once laid out) is reported to the OnItemSelectedListener.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private RecyclerView mRecyclerView;
    private OnItemSelectedListener mOnItemSelectedListener;
    private int mCurSelectedPosition = 0;
    private boolean mSelected = false;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void attach(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // mRecyclerView is set first, because onLayoutCompleted skips the first selection while it
        // is null.
        recyclerView.setLayoutManager(this);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) select();
            }
        });
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // select is posted, so it runs after this layout pass returns; once one selection is made,
        // later layouts post nothing.
        if (!mSelected && mRecyclerView != null && getItemCount() > 0) mRecyclerView.post(this::select);
    }

    private void select() {
        View view = mSnapHelper.findSnapView(this);
        // With no children there is nothing to snap to, and the state stays as it was.
        if (view == null) return;
        int position = getPosition(view);
        // mSelected being false lets position 0 be reported the first time, even though
        // mCurSelectedPosition already starts at 0.
        if (mSelected && position == mCurSelectedPosition) return;
        mSelected = true;
        mCurSelectedPosition = position;
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(mRecyclerView, view, position);
        }
    }

    public int getCurSelectedPosition() {
        return mCurSelectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
