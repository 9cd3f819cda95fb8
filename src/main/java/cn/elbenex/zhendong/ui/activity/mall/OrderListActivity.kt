/*
 * Shows the user's orders in a tab-filtered, pull-to-refresh list driven by OrderListPresenter.
 * The selected tab's index becomes mStatus, and every fetch passes it to getOrders: a refresh from
 * onRefresh, or a next page from the recycler's load-more listener. The presenter answers through
 * setOrderList, which replaces or appends adapter data. Address events arrive through EventBus
 * between registration in onCreate and unregistration in onDestroy.
 */
package cn.elbenex.zhendong.ui.activity.mall

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.data.entity.Order
import cn.elbenex.zhendong.presenter.OrderListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerOrderListComponent
import cn.elbenex.zhendong.presenter.view.OrderListView
import cn.elbenex.zhendong.ui.adapter.OrderAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import kotlinx.android.synthetic.main.activity_order_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class OrderListActivity : BaseMvpActivity<OrderListPresenter>(), OrderListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Ranges 0 to 3, in the order the tabs are added in initView, and is passed unchanged as the
     * status argument of getOrders.
     */
    private var mStatus = 0
    /**
     * Adapter position of the order waiting for a new address; -1 means none, so an incoming
     * Address event is ignored.
     */
    private var mOperatePosition = -1
    private lateinit var mAdapter: OrderAdapter

    /**
     * Presenter callback after an address update; opens the detail screen for the order at that
     * position.
     */
    override fun updateAddressSuccess(position: Int) {
        startActivity<OrderDetailActivity>("id" to mAdapter.getItem(position).id)
    }

    override fun refresh() {
        autoRefresh()
    }

    override fun injectComponent() {
        DaggerOrderListComponent.builder()
                .activityComponent(getMActivityComponent())
                .build()
                .inject(this)
        getMPresenter().setMView(this)
    }

    override fun setOrderList(data: List<Order>?, refresh: Boolean) {
        // There are four cases. An empty refresh clears the list, and an empty page marks no more
        // data. A non-empty refresh replaces the list, and a non-empty page appends. Only the
        // refresh branches stop the spinner, and only non-empty results call loadMoreComplete.
        if(data.isNullOrEmpty()) {
            if(refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.clearData()
            } else {
                mRvOrder.setNoMore(true)
            }
        } else {
            if(refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvOrder.loadMoreComplete()
        }
    }

    override fun getLayoutResId(): Int  = R.layout.activity_order_list

    override fun onRefresh() {
        // Resets the recycler's load-more state before page one is requested again with refresh
        // true.
        mRvOrder.reset()
        mPresenter.getOrders(mStatus, true)
    }

    private fun autoRefresh() {
        // Setting isRefreshing from code does not fire the OnRefreshListener, so onRefresh is
        // called directly after showing the spinner. The fetch is posted with a 150 ms delay, and
        // both onCreate and tab switches go through here.
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            onRefresh()
        }, 150)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Only posts the fetch, so mAdapter from initView already exists when results reach
        // setOrderList.
        autoRefresh()
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"))
        mTabLayout.addTab(mTabLayout.newTab().setText("待发货"))
        mTabLayout.addTab(mTabLayout.newTab().setText("待收货"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已收货"))
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) { }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab index doubles as the order status, so switching tabs reloads the list
                // for that status.
                mStatus = tab.position
                autoRefresh()
            }
        })

        mRvOrder.setVLinerLayoutManager()
        mAdapter = OrderAdapter(this, mutableListOf())
        mRvOrder.setAdapter(mAdapter)
        mRvOrder.setEmptyView(mEmptyView)
        mRvOrder.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Requests the next page for the current status with refresh false, so results are
                // appended.
                mPresenter.getOrders(mStatus, false)
            }
        })
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                startActivity<OrderDetailActivity>("id" to mAdapter.getItem(position).id)
            }
        })
        mAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>, view: View, position: Int) {
                // Express button opens tracking; any other child asks to confirm receipt
                if(view.id == R.id.mBtnCheckLogisticInfo) {
                    mAdapter.getItem(position).let {
                        startActivity<ExpressActivity>("order_no" to it.order_no, "address" to it.address)
                    }
                } else {
                    XPopup.Builder(this@OrderListActivity)
                            .asCustom(ShowConfirmPopupWin("是否确认收货？", "温馨提示", this@OrderListActivity) {
                                // Position is captured at click time; the order id is read only
                                // when the user confirms.
                                mPresenter.confirmOrder(mAdapter.getItem(position).id)
                            })
                            .show()
                }
            }
        })
    }

    @Subscribe
    fun onAddressSelectEvent(event: Address) {
        if(mOperatePosition != -1) {
            val order = mAdapter.getItem(mOperatePosition)
            mPresenter.updateAddress(order.order_no, event.id, mOperatePosition)
        }
        // Cleared whether or not an update was sent, so one pending position is consumed at most
        // once.
        mOperatePosition = -1
    }

    override fun onDestroy() {
        // Unregisters before super so no further Address events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
