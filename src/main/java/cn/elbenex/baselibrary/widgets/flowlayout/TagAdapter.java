package cn.elbenex.baselibrary.widgets.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the tag views of a TagFlowLayout from a list it keeps (getTagDatas, which callers may
 * change and then call notifyDataChanged).
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private final Set<Integer> mSelectedList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;
    private OnDateSelectListener<T> mOnDateSelectListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = new ArrayList<>(datas);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas.size();
    }

    public List<T> getTagDatas() {
        return mTagDatas;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) mOnDataChangedListener.onChanged();
    }

    public void reSetData(List<T> datas) {
        mTagDatas = new ArrayList<>(datas);
        notifyDataChanged();
    }

    public void clearData() {
        mTagDatas.clear();
        notifyDataChanged();
    }

    /** The tags shown selected from now on, until the user changes the selection. */
    public void setSelectedList(int... positions) {
        mSelectedList.clear();
        for (int position : positions) mSelectedList.add(position);
        notifyDataChanged();
    }

    /** Told of every tap on a tag, with the tag's item. */
    public void setDateSelectListener(OnDateSelectListener<T> listener) {
        mOnDateSelectListener = listener;
    }

    Set<Integer> getSelectedList() {
        return mSelectedList;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    void onTagTapped(int position) {
        if (mOnDateSelectListener != null) mOnDateSelectListener.onItemSelect(position, mTagDatas.get(position));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    public interface OnDateSelectListener<T> {
        void onItemSelect(int position, T item);
    }
}
