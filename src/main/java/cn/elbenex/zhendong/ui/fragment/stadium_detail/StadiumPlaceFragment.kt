/*
 * Shows the places of one stadium in a paged, sortable list and lets the user book or buy time for
 * them. Lists are requested through the presenter, and the results come back through setPlaces.
 * Tapping an item's child view either opens a reservation screen or leads through a times popup
 * and a pay-type popup to createOrder. The presenter then answers with goToPay or goToWeChatPay. A
 * WeChat result arrives later as a WechatPayEvent on EventBus, while an Alipay result arrives
 * through a callback. Both end in the shared success popup.
 */
package cn.elbenex.zhendong.ui.fragment.stadium_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.StadiumPlace
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.data.response.ComputePrice
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.StadiumPlacePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumPlaceComponent
import cn.elbenex.zhendong.presenter.view.StadiumPlaceView
import cn.elbenex.zhendong.ui.activity.stadium.ReserveNowActivity
import cn.elbenex.zhendong.ui.activity.user.AppointmentListActivity
import cn.elbenex.zhendong.ui.adapter.StadiumPlaceAdapter
import cn.elbenex.zhendong.widgets.popwin.SelectPayTypePopwin
import cn.elbenex.zhendong.widgets.popwin.SetTimesPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowStadiumDescPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowSuccessPopupWin

import kotlinx.android.synthetic.main.fragment_stadium_place.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StadiumPlaceFragment : BaseMvpFragment<StadiumPlacePresenter>(), StadiumPlaceView {


    /**
     * Read from the "stadium_id" argument in onActivityCreated, and 0 when no arguments are set.
     * Every getData call reads it at call time.
     */
    private var mStadiumId: Int = 0

    /**
     * Null or empty data only marks the list as having no more pages and leaves the adapter
     * untouched. Otherwise refresh replaces the rows and false appends them. mIsInit is set in
     * both cases, so even an empty first answer stops onHiddenChanged from reloading.
     */
    override fun setPlaces(data: List<StadiumPlace>?, refresh: Boolean) {
        mIsInit = true
        if (data == null || data.isEmpty()) {
            mRvPlace.setNoMore(true)
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvPlace.loadMoreComplete()
        }
    }

    private lateinit var mAdapter: StadiumPlaceAdapter
    /**
     * Must run before mPresenter is used, because it injects the presenter and hands it this view.
     */
    override fun injectComponent() {
        DaggerStadiumPlaceComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        mPresenter.setMView(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before initView and before any request, since the listeners it registers pass this
        // id to getData.
        mStadiumId = arguments?.getInt("stadium_id") ?: 0
        initView()
        // Paired with the unregister in onDestroy, so events stop reaching a destroyed fragment.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_stadium_place
    }

    private var mIsInit = false
    /**
     * Loads the first page only when the fragment becomes visible and no setPlaces answer has
     * arrived yet. A fragment that is never hidden and shown again does not load from here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            if (!mIsInit) {
                mPresenter.getData(mStadiumId, mPriceSort, mScoreSort, true)
            }
        }
    }


    /**
     * Empty means unsorted, otherwise "asc" or "desc". Both values go with every request, so the
     * last price order stays in force while sorting by score, and the reverse.
     */
    private var mPriceSort = ""
    private var mScoreSort = ""
    private fun initView() {
        mRvPlace.setVLinerLayoutManager()
        mAdapter = StadiumPlaceAdapter(mContext, arrayListOf())
        mRvPlace.setAdapter(mAdapter)
        mRvPlace.setEmptyView(mEmptyView)
        // Passes refresh=false so the next page is appended by setPlaces.
        mRvPlace.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(mStadiumId, mPriceSort, mScoreSort, false)
            }
        })
        mAdapter.setOnRecyclerViewItemChildClickListener(object :
                BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>, view: View, position: Int) {
                val item = mAdapter.getItem(position)
                // Type 1 opens ReserveNowActivity with the item's id and price. Any other type
                // goes through the times and payment popups instead.
                if (item.place_item_type == 1) {
                    val i = Intent(mContext, ReserveNowActivity::class.java)
                    i.putExtra("id", item.id)
                    i.putExtra("price", item.price)
                    mContext.startActivity(i)
                } else {
                    // price1 starts from the item's reference_price and price. The chosen times is
                    // applied with reSetValue before the pay-type popup receives price1, and the
                    // same times goes to createOrder with the pay type as a string.
                    val price1 = ComputePrice(
                            item.reference_price.toDouble(),
                            item.price.toDouble()
                    )
                    XPopup.Builder(mContext)
                            .asCustom(SetTimesPopupWin(mContext, item.reference_price.toDouble(), { times ->
                                price1.reSetValue(times)
                                XPopup.Builder(mContext)
                                        .asCustom(SelectPayTypePopwin(mContext, price1, "",
                                                { type, use_energy ->
                                                    mPresenter.createOrder(
                                                            item.id,
                                                            type.toString(),
                                                            use_energy,
                                                            times
                                                    )
                                                }
                                        ))
                                        .show()
                            }))
                            .show()
                }
            }

        })
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                val item = mAdapter.getItem(position)

                // Items without a description open no popup.
                if (item.desc == null || item.desc.isEmpty()) {
                    return
                }
                XPopup.Builder(mContext)
                        .asCustom(
                                ShowStadiumDescPopupWin(
                                        mAdapter.getItem(position).desc,
                                        mContext
                                )
                        )
                        .show()
            }

        })

        mRlSortScore.setOnClickListener {
            mTvSortScore.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            mTvSortValue.setTextColor(mContext.resources.getColor(R.color.black9))
            // Cycles from unsorted to asc, then desc, then asc again. For example, the first click
            // sets "asc" with the arrow at 0°, and the second sets "desc" with the arrow at 180°.
            if (mScoreSort.isEmpty() || mScoreSort == "desc") {
                mScoreSort = "asc"
                mViewSortScore.rotation = 0f
            } else {
                mScoreSort = "desc"
                mViewSortScore.rotation = 180f
            }
            // Resets the list's paging state before requesting a fresh first page.
            mRvPlace.reset()
            mPresenter.getData(mStadiumId, mPriceSort, mScoreSort, true)
        }

        mRlSortPrice.setOnClickListener {
            mTvSortValue.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            mTvSortScore.setTextColor(mContext.resources.getColor(R.color.black9))
            // Same toggle as score sorting, applied to price. The score order stays unchanged.
            if (mPriceSort.isEmpty() || mPriceSort == "desc") {
                mPriceSort = "asc"
                mViewSortValue.rotation = 0f
            } else {
                mPriceSort = "desc"
                mViewSortValue.rotation = 180f
            }
            mRvPlace.reset()
            mPresenter.getData(mStadiumId, mPriceSort, mScoreSort, true)
        }
    }


    /**
     * Confirming the success popup opens the appointment list.
     */
    private fun paySuccess() {
        XPopup.Builder(mContext)
                .asCustom(ShowSuccessPopupWin("购买成功", mContext, {
                    startActivity(
                            Intent(
                                    mContext,
                                    AppointmentListActivity::class.java
                            )
                    )
                }))
                .show()
    }

    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        // Closes the loading indicator opened in goToWeChatPay, whether or not the payment
        // succeeded.
        hideLoading()
        if (event.isSuccess) {
            paySuccess()
        } else {
            showToast("支付失败！")
        }
    }

    /**
     * The result does not return here. It arrives as a WechatPayEvent in onWeChatPayEvent.
     */
    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(mContext, data)
    }


    override fun goToPay(info: String, payType: String) {
        // "1" counts as paid at once without any payment SDK. "3" starts Alipay with info, and "4"
        // does nothing. Any other value is ignored.
        when (payType) {
            "1" -> {
                paySuccess()
            }
            "3" -> {//支付宝
                // Requires mContext to be an Activity, otherwise the cast throws.
                AliPay(mContext as Activity, info)
                        .pay(object : AliPay.PayCallBackListener {
                            override fun onPayCallBack(result: Boolean, msg: String) {
                                if (result) {
                                    paySuccess()
                                } else {
                                    showToast(msg)
                                }
                            }

                        })
            }
            "4" -> {

            }
        }
    }
}
