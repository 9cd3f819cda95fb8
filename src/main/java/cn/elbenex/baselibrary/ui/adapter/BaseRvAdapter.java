/*
 * Backs a RecyclerView with one list that every mutator edits in place and then redraws in full
 * with notifyDataSetChanged. onCreateViewHolder attaches the item click and long-click handlers
 * once per created row. onBindViewHolder hands the item at the bound position to the subclass's
 * convert. Child-view clicks reach the child listener only through OnItemChildClickListener
 * objects given to BaseViewHolder.setOnClickListener, which records the row in them.
 */
package cn.elbenex.baselibrary.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: subclasses bind a row in convert(). Item clicks, long clicks
 * and clicks on a row's child views (through OnItemChildClickListener) go to the listeners set here.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemChildClickListener onRecyclerViewItemChildClickListener;
    private OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;

    public BaseRvAdapter(Context context, int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        // An ArrayList is kept as it is, so the caller's list and the adapter see each other's
        // edits; any other list is copied, and null becomes an empty list.
        mData = data instanceof ArrayList ? data : new ArrayList<>(data == null ? new ArrayList<T>() : data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it to the parent here.
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at creation, because rows are
            // reused for other items; NO_POSITION shows up while a row is being removed or is not
            // yet laid out, and such clicks are dropped.
            if (onRecyclerViewItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onRecyclerViewItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false when nothing handles the press leaves the long click unconsumed for
            // the view's own handling.
            if (onRecyclerViewItemLongClickListener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
            onRecyclerViewItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // position indexes mData directly; each mutator below notifies after editing so bound
        // positions match the list.
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void reSetData(List<T> data) {
        // Passing the adapter's own list, as returned by getData, skips the clear that would
        // otherwise empty it before copying; the redraw still happens.
        if (data != mData) {
            mData.clear();
            if (data != null) mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index; an index outside the list throws before any redraw.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
        return onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        onRecyclerViewItemClickListener = listener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        onRecyclerViewItemChildClickListener = listener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        onRecyclerViewItemLongClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        /**
         * The adapter arrives cast to BaseRvAdapter<Object>, so the listener must cast items back
         * to their real type.
         */
        void onItemChildClick(BaseRvAdapter<Object> adapter, View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Set on a row's child view through BaseViewHolder.setOnClickListener, which tells it its row.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        /**
         * Null until BaseViewHolder.setOnClickListener fills it, and clicks are ignored while
         * null; one instance set on views of several rows reports the row it was set on last.
         */
        BaseViewHolder holder;

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            if (onRecyclerViewItemChildClickListener != null && holder != null) {
                onRecyclerViewItemChildClickListener.onItemChildClick((BaseRvAdapter<Object>) BaseRvAdapter.this, v, holder.getAdapterPosition());
            }
        }
    }
}
