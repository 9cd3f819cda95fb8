/*
 * Shows the user's gifts in two tabbed, paged lists, activity gifts and recharge gifts, each
 * loaded by the injected presenter. The presenter answers through setActivityList and
 * setRechargeList with a refresh flag: a refresh replaces a list, any other call appends to it.
 * Pull-to-refresh and autoRefresh reload only the selected tab. An activity gift is used after a
 * confirm popup. A tappable recharge gift opens an address picker, and the chosen Address comes
 * back as an EventBus event. The success callbacks update one row in place.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.Toast

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.ActivityGift
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.presenter.MyGiftPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMyGiftComponent
import cn.elbenex.zhendong.presenter.view.MyGiftView
import cn.elbenex.zhendong.ui.adapter.ActivityGiftRecordAdapter
import cn.elbenex.zhendong.ui.adapter.RechargeGiftRecordAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import kotlinx.android.synthetic.main.activity_my_gift.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** 我的礼品 */
class MyGiftActivity : BaseMvpActivity<MyGiftPresenter>(), MyGiftView,
  SwipeRefreshLayout.OnRefreshListener {

  lateinit var mActivityGiftAdapter: ActivityGiftRecordAdapter
  private lateinit var mRechargeGiftAdapter: RechargeGiftRecordAdapter

  /**
   * Record whether each tab has been loaded once. They are set in onRefresh, so selecting a tab
   * loads it only the first time.
   */
  private var mInitA = false
  private var mInitR = false
  /**
   * The recharge row whose address is being set, read when the Address event arrives. If a second
   * row is tapped before the event comes, the later tap wins.
   */
  private var mChangePosition = 0

  /**
   * The presenter's view must be set before any load. Registering here lets onAddressSelectEvent
   * receive Address events until onDestroy.
   */
  override fun injectComponent() {
    DaggerMyGiftComponent.builder().activityComponent(mActivityComponent).build().inject(this)
    mPresenter.mView = this
    EventBus.getDefault().register(this)
  }

  override fun getLayoutResId(): Int {
    return R.layout.activity_my_gift
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initView()
    autoRefresh()
    // Clears the new-gift flag on the cached user. Nothing happens when getUser returns null.
    UserUtil.getUser()?.has_new_gift = 0
  }

  private fun initView() {
    mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
    mSwipeRefresh.setOnRefreshListener(this)

    mTabLayout.addTab(mTabLayout.newTab().setText("活动礼品"))
    mTabLayout.addTab(mTabLayout.newTab().setText("充值礼品"))
    mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab?) {
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
      }

      override fun onTabSelected(tab: TabLayout.Tab) {
        mFlActivity.setVisiable(tab.position == 0)
        mFlRecharge.setVisiable(tab.position == 1)
        // Example: the screen opens on tab 0 and onRefresh sets mInitA. Switching to tab 1, where
        // mInitR is still false, calls autoRefresh, which loads tab 1 because onRefresh reads the
        // selected tab when it runs.
        if (tab.position == 0 && !mInitA) {
          autoRefresh()
        }
        if (tab.position == 1 && !mInitR) {
          autoRefresh()
        }
      }
    })

    mRvActivity.setVLinerLayoutManager()
    mRvActivity.setEmptyView(mEmptyViewActivity)
    mActivityGiftAdapter = ActivityGiftRecordAdapter(this, mutableListOf())
    mActivityGiftAdapter.setOnRecyclerViewItemChildClickListener { adapter, view, pos ->
      XPopup.Builder(this)
        .asCustom(
          ShowConfirmPopupWin("请确认在工作人员指导下使用", "温馨提示", this) {
            // The clicked position goes to the presenter so that useGiftSuccess can update the
            // same row.
            mPresenter.useGift(mActivityGiftAdapter.getItem(pos).id, pos)
          })
        .setConfirmBtnText("确认使用")
        .show()
    }
    mRvActivity.setAdapter(mActivityGiftAdapter)
    mRvActivity.setLoadingListener(object : MyRecyclerView.LoadingListener {
      override fun onLoadMore() {
        mPresenter.getMyActivityGifts(false)
      }
    })

    mRvRecharge.setVLinerLayoutManager()
    mRvRecharge.setEmptyView(mEmptyViewRecharge)
    mRechargeGiftAdapter = RechargeGiftRecordAdapter(this, mutableListOf())
    mRvRecharge.setAdapter(mRechargeGiftAdapter)
    mRvRecharge.setLoadingListener(object : MyRecyclerView.LoadingListener {
      override fun onLoadMore() {
        mPresenter.getMyRechargeGifts(false)
      }
    })
    mRechargeGiftAdapter.setOnRecyclerViewItemClickListener { view, pos ->
      val item = mRechargeGiftAdapter.getItem(pos)
      // Only rows with express_status 0 open the address list. Taps on other rows do nothing.
      if (item.express_status == 0) {
        mChangePosition = pos
        val intent = Intent(this, AddressListActivity::class.java)
        intent.putExtra("type", 2)
        startActivity(intent)
      }
    }

    // Selecting tab 1 here fires onTabSelected. The delayed refresh posted in onCreate then also
    // targets tab 1, because it reads the selection when it runs.
    if (intent.getBooleanExtra("recharge", false)) {
      mTabLayout.getTabAt(1)?.select()
    }
  }

  override fun setRechargeList(data: List<RechargeGift>?, refresh: Boolean) {
    // A null or empty page clears the list only on refresh, and always stops further load-more. A
    // non-empty page replaces the list on refresh and otherwise appends.
    if (data == null || data.isEmpty()) {
      if (refresh) {
        mSwipeRefresh.isRefreshing = false
        mRechargeGiftAdapter.clearData()
      }
      mRvRecharge.setNoMore(true)
    } else {
      if (refresh) {
        mSwipeRefresh.isRefreshing = false
        mRechargeGiftAdapter.reSetData(data)
      } else {
        mRechargeGiftAdapter.addData(data)
      }
      mRvRecharge.loadMoreComplete()
    }
  }

  override fun setActivityList(data: List<ActivityGift>?, refresh: Boolean) {
    if (data == null || data.isEmpty()) {
      if (refresh) {
        mSwipeRefresh.isRefreshing = false
        mActivityGiftAdapter.clearData()
      }
      mRvActivity.setNoMore(true)
    } else {
      if (refresh) {
        mSwipeRefresh.isRefreshing = false
        mActivityGiftAdapter.reSetData(data)
      } else {
        mActivityGiftAdapter.addData(data)
      }
      mRvActivity.loadMoreComplete()
    }
  }

  /**
   * With no item returned, the selected tab is reloaded. Otherwise only the row at position is
   * replaced and redrawn.
   */
  override fun updateAddressSuccess(position: Int, item: RechargeGift?) {
    Toast.makeText(this, "地址设置成功", Toast.LENGTH_SHORT).show()
    if (item == null) {
      autoRefresh()
    } else {
      mRechargeGiftAdapter.data[position] = item
      mRechargeGiftAdapter.notifyItemChanged(position)
    }
  }

  /**
   * Marks the row locally with use_status 3 instead of reloading the list.
   */
  override fun useGiftSuccess(position: Int) {
    mActivityGiftAdapter.getItem(position).use_status = 3
    mActivityGiftAdapter.notifyItemChanged(position)
  }

  /**
   * The 100 ms post shows the spinner and then calls onRefresh, as if the user had pulled.
   */
  private fun autoRefresh() {
    mSwipeRefresh.postDelayed(Runnable {
      mSwipeRefresh.isRefreshing = true
      onRefresh()
    }, 100)
  }

  /**
   * reset clears the previous no-more state before page one is requested again.
   */
  override fun onRefresh() {
    if (mTabLayout.selectedTabPosition == 0) {
      mInitA = true
      mRvActivity.reset()
      mPresenter.getMyActivityGifts(true)
    } else {
      mRvRecharge.reset()
      mInitR = true
      mPresenter.getMyRechargeGifts(true)
    }
  }

  @Subscribe
  fun onAddressSelectEvent(event: Address) {
    // Uses the position saved when the row was tapped. The presenter passes it back to
    // updateAddressSuccess.
    mPresenter.setAddress(mRechargeGiftAdapter.getItem(mChangePosition).order_no, event.id, mChangePosition)
  }

  override fun onDestroy() {
    // Unregisters to match the registration made in injectComponent.
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }
}
