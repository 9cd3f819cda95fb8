/*
 * Wraps the caller's adapter in Wrapper, whose positions run headers first, then the inner rows,
 * then one footer row. mObserver turns every change in the inner adapter into a full refresh of
 * the wrapper plus updateViews, which shows or hides the empty view and sizes the footer.
 * checkLoadMore sets mLoading when the list rests near its end; loadMoreComplete or setNoMore must
 * clear it before another page is asked for.
 */
package cn.elbenex.baselibrary.widgets.recyclerview

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * A list that asks for its next page (LoadingListener.onLoadMore) when it comes to rest at its end,
 * shows header views above the adapter's rows and a "loading / no more" line below them, and swaps
 * in an empty view while the adapter has no rows. Positions the adapter reports count the headers.
 */
class MyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attrs, defStyle) {

    interface LoadingListener {
        fun onLoadMore()
    }

    private val mHeaders = mutableListOf<View>()
    /**
     * One TextView instance serves as the footer row; height 0 keeps it from taking space until
     * updateViews gives it text.
     */
    private val mFooter = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#999999"))
        textSize = 13f
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        setBackgroundColor(Color.parseColor("#F5F5F5"))
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }
    /**
     * mInner is the caller's adapter; mWrapper is the one the RecyclerView actually holds.
     */
    private var mInner: Adapter<ViewHolder>? = null
    private var mWrapper: Wrapper? = null
    private var mEmptyView: View? = null
    private var mLoadingListener: LoadingListener? = null
    private var mLoading = false
    private var mNoMore = false

    /**
     * Range positions from the inner adapter are not shifted by the header count, so each change
     * is sent on as a full refresh instead.
     */
    private val mObserver = object : AdapterDataObserver() {
        override fun onChanged() = sync()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = sync()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = sync()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = sync()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = sync()
    }

    init {
        // The end is checked only when scrolling stops, not on every scrolled pixel.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) checkLoadMore()
            }
        })
    }

    fun setLoadingListener(listener: LoadingListener) {
        mLoadingListener = listener
    }

    /**
     * Call once a requested page has arrived; until then no further onLoadMore is made.
     */
    fun loadMoreComplete() {
        mLoading = false
        updateViews()
    }

    fun setNoMore(noMore: Boolean) {
        // Also ends any load in progress, so the footer text switches straight to the new state.
        mLoading = false
        mNoMore = noMore
        updateViews()
    }

    /** The last page has come: no more loading. */
    fun noMoreLoading() {
        setNoMore(true)
    }

    /** Back to the first page: loading may start again. */
    fun reset() {
        setNoMore(false)
    }

    fun setEmptyView(emptyView: View) {
        mEmptyView = emptyView
        updateViews()
    }

    fun setVLinerLayoutManager() {
        layoutManager = LinearLayoutManager(context)
    }

    fun setVGlidLayoutManager(spanCount: Int) {
        layoutManager = GridLayoutManager(context, spanCount)
    }

    /** Lets the list's own background show behind the "loading / no more" line. */
    fun setFootViewTransparent() {
        mFooter.setBackgroundColor(Color.TRANSPARENT)
    }

    fun addHeaderView(view: View) {
        mHeaders.add(view)
        // Item count and view types depend on how many headers there are, so the whole wrapper is
        // refreshed.
        mWrapper?.notifyDataSetChanged()
        updateViews()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter is unregistered first, so its later changes no longer refresh the new
        // wrapper.
        mInner?.unregisterAdapterDataObserver(mObserver)
        // A null adapter leaves both mInner and mWrapper null, and the RecyclerView gets no
        // adapter.
        @Suppress("UNCHECKED_CAST")
        mInner = adapter as Adapter<ViewHolder>?
        mWrapper = adapter?.let { Wrapper(it) }
        adapter?.registerAdapterDataObserver(mObserver)
        super.setAdapter(mWrapper)
        updateViews()
    }

    private fun sync() {
        mWrapper?.notifyDataSetChanged()
        updateViews()
    }

    private fun updateViews() {
        // Only inner rows count: a list with headers but no rows is still empty.
        val empty = (mInner?.itemCount ?: 0) == 0
        mEmptyView?.let {
            it.visibility = if (empty) View.VISIBLE else View.GONE
            // Headers stay on screen with the empty view.
            if (mHeaders.isEmpty()) visibility = if (empty) View.GONE else View.VISIBLE
        }
        mFooter.text = if (mLoading) "正在加载..." else if (mNoMore) "没有更多了" else ""
        // Example: not loading and mNoMore false gives empty text, so height 0; the height is
        // written and layout requested only when it differs.
        val height = if (empty || mFooter.text.isEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        if (mFooter.layoutParams.height != height) {
            mFooter.layoutParams.height = height
            mFooter.requestLayout()
        }
    }

    private fun checkLoadMore() {
        val listener = mLoadingListener ?: return
        // No loading while a load is running, after the last page, or with no rows.
        if (mLoading || mNoMore || (mInner?.itemCount ?: 0) == 0) return
        val lm = layoutManager
        // GridLayoutManager is a LinearLayoutManager, so it takes the first branch; any other
        // manager gives -1 and never loads.
        val last = when (lm) {
            is LinearLayoutManager -> lm.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> lm.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            else -> -1
        }
        // The last row, or the footer line after it, is on screen.
        if (last >= (mWrapper?.itemCount ?: 0) - 2) {
            // mLoading is set before the listener runs, so further idle events do not repeat
            // onLoadMore.
            mLoading = true
            updateViews()
            listener.onLoadMore()
        }
    }

    private inner class Wrapper(private val inner: Adapter<ViewHolder>) : Adapter<ViewHolder>() {

        /**
         * True for header and footer positions, which belong to this view and not to the inner
         * adapter.
         */
        private fun isExtra(position: Int) = position < mHeaders.size || position >= mHeaders.size + inner.itemCount

        /**
         * The footer row is always counted, even when it has height 0.
         */
        override fun getItemCount() = mHeaders.size + inner.itemCount + 1

        override fun getItemViewType(position: Int) = when {
            // Each header has its own type, e.g. header 2 gives -19998, so onCreateViewHolder can
            // map the type back to that header view.
            position < mHeaders.size -> TYPE_HEADER + position
            position >= mHeaders.size + inner.itemCount -> TYPE_FOOTER
            else -> inner.getItemViewType(position - mHeaders.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = when (viewType) {
                TYPE_FOOTER -> mFooter
                in TYPE_HEADER until TYPE_FOOTER -> mHeaders[viewType - TYPE_HEADER]
                else -> return inner.onCreateViewHolder(parent, viewType)
            }
            (view.parent as? ViewGroup)?.removeView(view)
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Extras have nothing to bind; their content is set on the views directly.
            if (!isExtra(position)) inner.onBindViewHolder(holder, position - mHeaders.size)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            inner.onAttachedToRecyclerView(recyclerView)
            val lm = recyclerView.layoutManager
            if (lm is GridLayoutManager) {
                // A lookup left by an earlier wrapper is unwrapped, so the header offset applies once.
                val rows = lm.spanSizeLookup.let { (it as? HeaderSpans)?.rows ?: it }
                lm.spanSizeLookup = HeaderSpans(rows, lm)
            }
        }

        private inner class HeaderSpans(val rows: GridLayoutManager.SpanSizeLookup, private val lm: GridLayoutManager) :
            GridLayoutManager.SpanSizeLookup() {
            /**
             * Headers and footer fill a whole grid row; inner rows get the caller's span size at
             * their own position.
             */
            override fun getSpanSize(position: Int) =
                if (isExtra(position)) lm.spanCount else rows.getSpanSize(position - mHeaders.size)
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            val params = holder.itemView.layoutParams
            // Extras span every column of a staggered grid, and the inner adapter is not told
            // about them.
            if (isExtra(holder.layoutPosition)) {
                if (params is StaggeredGridLayoutManager.LayoutParams) params.isFullSpan = true
            } else {
                inner.onViewAttachedToWindow(holder)
            }
        }
    }

    private companion object {
        /**
         * Negative values leave non-negative view types to the inner adapter.
         */
        const val TYPE_HEADER = -20000
        const val TYPE_FOOTER = -10000
    }
}
