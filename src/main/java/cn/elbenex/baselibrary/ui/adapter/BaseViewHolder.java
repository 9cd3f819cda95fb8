/*
 * Wraps one inflated row and caches its child views by id, so each found id is looked up with
 * findViewById only once. Each setter fetches its view through getView, applies one change and
 * returns the holder so calls chain. setOnClickListener also ties an adapter's
 * OnItemChildClickListener to this row so that its clicks report this row's position.
 */
package cn.elbenex.baselibrary.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A row of a BaseRvAdapter: finds the row's views once and sets them in chains.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id caches null, and since null reads as absent, every later call searches the
        // row again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setVisible(boolean visible, int... viewIds) {
        for (int viewId : viewIds) {
            setVisible(viewId, visible);
        }
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextColorRes(int viewId, int colorRes) {
        // colorRes is a resource id, resolved against the row's context into the colour value
        // setTextColor expects.
        return setTextColor(viewId, ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setCheck(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // Only the adapter's child-click listener is told its row; any other listener is set
        // unchanged.
        if (listener instanceof BaseRvAdapter.OnItemChildClickListener) {
            ((BaseRvAdapter<?>.OnItemChildClickListener) listener).holder = this;
        }
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }
}
