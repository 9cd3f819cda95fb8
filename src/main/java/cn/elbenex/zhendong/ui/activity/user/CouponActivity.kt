/*
 * Lists coupons one status at a time and shows a coupon's check code as a QR popup. The presenter
 * is injected through a Dagger component and given this activity as its view. It answers getData
 * with setData and getCouponDetail with showCouponCode. Tab changes and load-more both call
 * getData with the current mStatus, and the refresh flag decides whether a page replaces the list
 * or extends it.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Coupon
import cn.elbenex.zhendong.presenter.CouponPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerCouponComponent
import cn.elbenex.zhendong.presenter.view.CouponView
import cn.elbenex.zhendong.ui.adapter.CouponAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowQRCodePopupWin
import kotlinx.android.synthetic.main.activity_coupon.*

/**
 * 现金券
 */
class CouponActivity : BaseMvpActivity<CouponPresenter>(), CouponView {
    private lateinit var mAdapter: CouponAdapter
    // Status sent to the presenter, always the selected tab position plus one, so it starts at 1
    // for the first tab.
    private var mStatus = 1

    // If data is null the popup is still built, with a null check code.
    override fun showCouponCode(data: Coupon?) {
        XPopup.Builder(this)
                .asCustom(ShowQRCodePopupWin(this, data?.check_code, mPresenter.lifecycleProvider))
                .show()
    }

    override fun injectComponent() {
        DaggerCouponComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // Without this the presenter has no view to deliver setData or showCouponCode to.
        mPresenter.mView = this
    }

    // An empty page on refresh clears the list, and an empty page on load-more marks the end with
    // setNoMore. A non-empty page replaces the list on refresh and is appended otherwise, and only
    // then is loadMoreComplete called.
    override fun setData(data: List<Coupon>?, refresh: Boolean) {
        if (data.isNullOrEmpty()) {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getData(mStatus, true)
    }

    private fun initView() {
        mRvCoupon.setVLinerLayoutManager()
        mAdapter = CouponAdapter(this, mutableListOf())
        mRvCoupon.adapter = mAdapter
        mRvCoupon.setEmptyView(mEmptyView)
        mRvCoupon.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(mStatus, false)
            }
        })
        mAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>, view: View, position: Int) {
                mPresenter.getCouponDetail(mAdapter.getItem(position).id)
            }
        })
        mTabLayout.addTab(mTabLayout.newTab().setText("未使用"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已使用"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已过期"))
        // The first addTab already selected tab 0 before this listener existed, so no extra fetch
        // happens for it; onCreate makes the first request.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mStatus = tab.position + 1
                mAdapter.mStatus = mStatus
                mPresenter.getData(mStatus, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }

    override fun getLayoutResId() = R.layout.activity_coupon
}
