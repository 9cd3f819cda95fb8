package cn.elbenex.baselibrary.widgets.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import cn.elbenex.baselibrary.R;

/**
 * A FlowLayout of the adapter's tags. A tap toggles the tag's selected state (at most max_select
 * tags at once, set in XML: -1, the default, for any number, 0 for none; with 1 a tap moves the
 * selection), then tells the adapter's select listener and the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private final int mSelectedMax;
    private final Set<Integer> mSelected = new HashSet<>();
    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mSelectedMax = array.getInt(R.styleable.TagFlowLayout_max_select, -1);
        array.recycle();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /** Positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    @Override
    public void onChanged() {
        removeAllViews();
        mSelected.clear();
        addTags(mTagAdapter);
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getTagDatas().get(i));
            addView(tag);
            if (adapter.getSelectedList().contains(i)) {
                tag.setSelected(true);
                mSelected.add(i);
            }
            final int position = i;
            tag.setOnClickListener(v -> onTagClick(v, position));
        }
    }

    private void onTagClick(View tag, int position) {
        // A tap ends the preset selection, so a later data change does not bring it back.
        mTagAdapter.getSelectedList().clear();
        if (mSelected.contains(position)) {
            tag.setSelected(false);
            mSelected.remove(position);
        } else if (mSelectedMax == 1) {
            for (int selected : mSelected) getChildAt(selected).setSelected(false);
            mSelected.clear();
            tag.setSelected(true);
            mSelected.add(position);
        } else if (mSelectedMax < 0 || mSelected.size() < mSelectedMax) {
            tag.setSelected(true);
            mSelected.add(position);
        }
        mTagAdapter.onTagTapped(position);
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(tag, position, this);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
