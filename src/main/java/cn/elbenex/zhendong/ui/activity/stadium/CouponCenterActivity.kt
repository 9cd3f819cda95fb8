/*
 * Shows a paged list of claimable coupons and lets the user claim one. The presenter is asked for
 * the first page in onCreate and for the next page when the list reaches its end. Results come
 * back through setData, whose refresh flag decides between replacing the adapter contents and
 * appending to them. Tapping a child view in a row sends that row's coupon id to the presenter's
 * receive call. A successful claim returns through getCouponSuccess, which reloads from the first
 * page.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.os.Bundle
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CouponCenter
import cn.elbenex.zhendong.presenter.CouponCenterPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerCouponCenterComponent
import cn.elbenex.zhendong.presenter.view.CouponCenterView
import cn.elbenex.zhendong.ui.adapter.CouponCenterAdapter
import kotlinx.android.synthetic.main.activity_coupon_center.*

class CouponCenterActivity : BaseMvpActivity<CouponCenterPresenter>(), CouponCenterView {

    private lateinit var mAdapter: CouponCenterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getData(true)
    }

    private fun initView() {
        mRvCoupon.setVLinerLayoutManager()
        mAdapter = CouponCenterAdapter(this, mutableListOf())
        mRvCoupon.setAdapter(mAdapter)
        mRvCoupon.setEmptyView(mEmptyView)
        mRvCoupon.setLoadingListener(object: MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(false)
            }
        })
        mAdapter.setOnRecyclerViewItemChildClickListener(object: BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>?, view: View, position: Int) {
                mPresenter.receive(mAdapter.getItem(position).id)
            }
        })
    }

    override fun injectComponent() {
        DaggerCouponCenterComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        mPresenter.mView = this
    }

    override fun setData(data: List<CouponCenter>?, refresh: Boolean) {
        // A null or empty result is handled by mode: on a refresh the adapter is cleared, while
        // during load-more the list is marked as having no more pages. In neither case is
        // loadMoreComplete called.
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

    override fun getCouponSuccess() {
        showToast("领取成功！")
        // Reloading with refresh true replaces the whole list rather than appending a second copy
        // of the first page.
        mPresenter.getData(true)
    }

    override fun getLayoutResId(): Int = R.layout.activity_coupon_center

}
