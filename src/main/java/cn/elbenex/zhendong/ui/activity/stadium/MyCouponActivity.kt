/*
 * Shows the user's own coupons under three tabs, each loading the list for one status value held
 * in mStatus. That status goes with every presenter request: from onCreate, load-more, tab
 * switches and onResume. On a tab switch it is also handed to the adapter. Pages come back through
 * setData, which replaces or appends by the refresh flag and records that the first answer has
 * arrived. Tapping a row's child view posts ChangeToMainPage on EventBus and closes the screen,
 * and mRlCouponCenter opens CouponCenterActivity.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MyCoupon
import cn.elbenex.zhendong.data.event.ChangeToMainPage
import cn.elbenex.zhendong.presenter.MyCouponPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMyCouponComponent
import cn.elbenex.zhendong.presenter.view.MyCouponView
import cn.elbenex.zhendong.ui.adapter.MyCouponAdapter
import kotlinx.android.synthetic.main.activity_my_coupon.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class MyCouponActivity : BaseMvpActivity<MyCouponPresenter>(), MyCouponView {

    private var mStatus = 1
    private lateinit var mAdapter: MyCouponAdapter
    /**
     * Stays false until the first setData call, so the onResume right after onCreate does not
     * repeat the initial request. After that, each return to this screen reloads the current tab,
     * for example coming back from the coupon center after claiming.
     */
    private var mIsInit = false

    override fun injectComponent() {
        DaggerMyCouponComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        mPresenter.mView = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getData(mStatus, true)
    }

    override fun setData(data: List<MyCoupon>?, refresh: Boolean) {
        mIsInit = true
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            } else {
                mRvCoupon.setNoMore(true)
            }
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvCoupon.loadMoreComplete()
        }
    }

    private fun initView() {
        mRvCoupon.setVLinerLayoutManager()
        mAdapter = MyCouponAdapter(this, mutableListOf())
        mRvCoupon.setAdapter(mAdapter)
        mRvCoupon.setEmptyView(mEmptyView)
        mRvCoupon.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(mStatus, false)
            }
        })
        mAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>?, view: View, position: Int) {
                EventBus.getDefault().post(ChangeToMainPage())
                finish()
            }
        })
        mTabLayout.addTab(mTabLayout.newTab().setText("未使用"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已使用"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已过期"))
        // The listener is registered after the three tabs are added, so the first tab's selection
        // during addTab does not reach it. That leaves onCreate's request as the only initial
        // load.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }
            override fun onTabUnselected(p0: TabLayout.Tab?) {}
            override fun onTabSelected(p0: TabLayout.Tab) {
                // Tab positions map to coupon status codes starting at 1
                mStatus = p0.position + 1
                // Example: picking the third tab (expired) gives status 3. The adapter receives it
                // before the reload, then the list is fetched again from the first page.
                mAdapter.setMStatus(mStatus)
                mPresenter.getData(mStatus, true)
            }
        })
        mRlCouponCenter.setOnClickListener {
            startActivity<CouponCenterActivity>()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsInit) {
            mPresenter.getData(mStatus, true)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_my_coupon
}
