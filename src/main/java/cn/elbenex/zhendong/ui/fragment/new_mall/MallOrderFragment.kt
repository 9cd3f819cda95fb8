/*
 * Shows a tab-filtered, paged list of mall orders with pull-to-refresh and load-more, and starts
 * or pauses a presenter polling loop depending on whether visible orders have status 1. Selecting
 * a tab stores its position in mStatus and calls autoRefresh, which runs onRefresh and asks the
 * presenter for orders with refresh set to true. The presenter answers through setOrderList, which
 * replaces or appends adapter data and, after a refresh, scans the visible rows for status 1.
 * Polling is paused on pause, on hide and while scrolling, and restarted when scrolling settles or
 * the fragment is shown again. The EventBus registration made in injectComponent is undone in
 * onDestroy.
 */
package cn.elbenex.zhendong.ui.fragment.new_mall

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallOrder
import cn.elbenex.zhendong.data.event.MallOrderRefreshEvent
import cn.elbenex.zhendong.presenter.MallOrderPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMallOrderComponent
import cn.elbenex.zhendong.presenter.view.MallOrderView
import cn.elbenex.zhendong.ui.activity.new_mall.MallOrderDetailActivity
import cn.elbenex.zhendong.ui.adapter.MallOrderAdapter
import kotlinx.android.synthetic.main.fragment_mall_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class MallOrderFragment : BaseMvpFragment<MallOrderPresenter>(), MallOrderView, SwipeRefreshLayout.OnRefreshListener {
    override fun getLayoutResId(): Int = R.layout.fragment_mall_order

    /**
     * Position of the selected tab, 0 to 7. It is sent to getOrders, and only positions 0 and 1
     * allow polling.
     */
    private var mStatus = 0
    private lateinit var mAdapter: MallOrderAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    override fun injectComponent() {
        DaggerMallOrderComponent.builder().activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter.mView = this
        EventBus.getDefault().register(this)
    }

    /**
     * Set by the first setOrderList call. Until then, showing the fragment triggers a first load
     * instead of polling control, and onResume does not refresh.
     */
    private var mIsInit = false

    /**
     * An empty refresh clears the list, while an empty load-more only marks the list as having no
     * more. loadMoreComplete is reached only when data is non-empty.
     */
    override fun setOrderList(data: List<MallOrder>?, refresh: Boolean) {
        mIsInit = true
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.clearData()
            } else {
                mRvOrder.setNoMore(true)
            }
        } else {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.reSetData(data)
                // Posted so the visible positions are read after the new data has been laid out.
                mRvOrder.post {
                    loopNotify()
                }
            } else {
                mAdapter.addData(data)
            }
            mRvOrder.loadMoreComplete()
        }
    }

    // Starts polling when a visible order has status 1
    private fun loopNotify() {
        // Scans the rows on screen and starts polling at the first row with status 1. Any
        // exception thrown during the scan is caught and ignored, so polling simply does not
        // start.
        try {
            if (mStatus == 0 || mStatus == 1) {
                var fVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                var lVisibleItem = mLayoutManager.findLastVisibleItemPosition()
                // Clamps the last index to the adapter size. For example, with 5 items and a
                // reported last position of 5, the scan stops at 4.
                if (lVisibleItem >= mAdapter.itemCount) {
                    lVisibleItem = mAdapter.itemCount - 1
                }
                // A first position of -1 means no row is laid out, so there is nothing to scan.
                if (fVisibleItem == -1) {
                    return
                }
                for (i in fVisibleItem..lVisibleItem) {
                    if (mAdapter.data[i].status == 1) {
                        mPresenter.startLoopNotify()
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun notifyChange() {
        mAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * A first show triggers the initial load. After the first load, hiding pauses polling and
     * showing rescans the visible rows.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && !mIsInit) {
            autoRefresh()
        }
        if (hidden && mIsInit) {
            mPresenter.pauseLoopNotify()
        }
        if (!hidden && mIsInit) {
            mRvOrder.post {
                loopNotify()
            }
        }
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"))
        mTabLayout.addTab(mTabLayout.newTab().setText("待付款"))
        mTabLayout.addTab(mTabLayout.newTab().setText("待发货"))
        mTabLayout.addTab(mTabLayout.newTab().setText("待收货"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已完成"))
        mTabLayout.addTab(mTabLayout.newTab().setText("售后中"))
        mTabLayout.addTab(mTabLayout.newTab().setText("退款完成"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已取消"))
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mStatus = tab.position
                autoRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        mLayoutManager = LinearLayoutManager(mContext)
        mRvOrder.layoutManager = mLayoutManager
        mAdapter = MallOrderAdapter(mContext, mutableListOf())
        mRvOrder.adapter = mAdapter
        mRvOrder.setEmptyView(mEmptyView)
        // Load-more asks for the same status with refresh set to false, so the results are
        // appended.
        mRvOrder.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getOrders(mStatus, false)
            }
        })
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Opens the detail screen with the clicked order's order_no under the key
                // "orderNo".
                mContext.startActivity<MallOrderDetailActivity>("orderNo" to mAdapter.getItem(position).order_no)
            }
        })
        mRvOrder.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Cached by onScrolled so that onScrollStateChanged can scan the rows that were
            // visible when scrolling stopped.
            var firstVisibleItem = 0
            var lastVisibleItem = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // Any non-idle scroll state, or a tab other than positions 0 and 1, pauses
                    // polling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && (mStatus == 0 || mStatus == 1)) {
                        for (i in firstVisibleItem..lastVisibleItem) {
                            if (mAdapter.data[i].status == 1) {
                                mPresenter.startLoopNotify()
                                break
                            }
                        }
                    } else {
                        mPresenter.pauseLoopNotify()
                    }
                } catch (e: Exception) {
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()
                // Uses the same clamp as loopNotify so the later scan stays within the adapter
                // data.
                if (lastVisibleItem >= mAdapter.itemCount) {
                    lastVisibleItem = mAdapter.itemCount - 1
                }
            }
        })

    }

    private fun autoRefresh() {
        // Waits 150 ms, then shows the spinner and runs the same path as a manual pull-to-refresh.
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            onRefresh()
        }, 150)
    }

    override fun onRefresh() {
        mRvOrder.reset()
        // true marks this as a refresh, so setOrderList replaces the data instead of appending to
        // it.
        mPresenter.getOrders(mStatus, true)
    }

    override fun onPause() {
        super.onPause()
        // Polling stops whenever the fragment leaves the foreground. The matching restart comes
        // from refresh or scroll-idle.
        mPresenter.pauseLoopNotify()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on return to the fragment, but only after a first load has happened.
        if (mIsInit) {
            autoRefresh()
        }
    }

    /**
     * Every MallOrderRefreshEvent triggers a delayed refresh of the current tab.
     */
    @Subscribe
    fun onTimeOutRefreshEvent(event: MallOrderRefreshEvent) {
        autoRefresh()
    }
}
