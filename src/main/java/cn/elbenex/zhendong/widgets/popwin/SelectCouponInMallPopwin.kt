/*
 * Shows a bottom popup that splits the order's coupon data into a usable tab and an unusable tab
 * and lets the user pick at most one usable coupon. At init, the first usable coupon already
 * flagged isSelect seeds mSelectId and mCouponValue. Item clicks on the usable tab then toggle
 * that choice, and the confirm button reads both fields. On confirm, the callback gets the chosen
 * id and value, or 0 and an empty string when nothing is chosen.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.support.design.widget.TabLayout
import android.view.View

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ConfirmOrder
import cn.elbenex.zhendong.data.entity.MyCoupon
import cn.elbenex.zhendong.ui.adapter.UseCouponAdapter
import cn.elbenex.zhendong.widgets.RechargeTabItem
import kotlinx.android.synthetic.main.dialog_select_coupon_in_mall.view.*

/**
 * 选择优惠券Pop
 *
 */
class SelectCouponInMallPopwin(
    context: Context,
    private val mData: ConfirmOrder.CouponData?,
    private val confirm: (id: Int, coupon_value: String) -> Unit
) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_select_coupon_in_mall
    private lateinit var mAdapter: UseCouponAdapter
    // Id of the chosen usable coupon; 0 means nothing is chosen, and the confirm button checks
    // only this field.
    private var mSelectId = 0
    private var mAbleList: MutableList<MyCoupon> = mutableListOf()
    private var mUnAbleList: MutableList<MyCoupon> = mutableListOf()
    // Not cleared when a coupon is unselected, so it can hold a stale value while mSelectId is 0.
    private var mCouponValue = ""

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {

        val rechargeTabItems = arrayListOf<RechargeTabItem>().apply {
            add(RechargeTabItem(context, "可用优惠券(${mData?.available?.size ?: 0})", true))
            add(RechargeTabItem(context, "不可用优惠券(${mData?.unavailable?.size ?: 0})", false))
        }
        rechargeTabItems.forEach {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(it))
        }

        // A null list or null mData falls back to an empty list, matching the 0 shown in the tab
        // titles.
        mAbleList.addAll(mData?.available ?: mutableListOf())
        mUnAbleList.addAll(mData?.unavailable ?: mutableListOf())
        // Only the first flagged coupon is taken, so an incoming list with several flagged items
        // starts with just one of them as the choice.
        mAbleList.firstOrNull { it.isSelect }?.let {
            mSelectId = it.id
            mCouponValue = it.coupon_value
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                rechargeTabItems[tab.position].isSelect = false
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                rechargeTabItems[tab.position].isSelect = true
                // Status is 1 for the usable tab and 2 for the unusable tab; the item click
                // handler reacts only to 1.
                mAdapter.mStatus = tab.position + 1
                if (tab.position == 0) {
                    mAdapter.reSetData(mAbleList)
                } else {
                    mAdapter.reSetData(mUnAbleList)
                }
            }
        })
        mRvCoupon.setVLinerLayoutManager()
        mAdapter =
            UseCouponAdapter(context, mutableListOf<MyCoupon>().apply { addAll(mAbleList) }).apply {
                mRvCoupon.adapter = this
                mRvCoupon.setEmptyView(mEmptyView)
            }
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // Clicks while the unusable tab is showing fall through and change nothing.
                when (mAdapter.mStatus) {
                    1 -> {
                        // Tapping the selected coupon clears it; tapping another selects it and
                        // clears the rest, so at most one is selected, e.g. tapping index 2 twice
                        // leaves none selected.
                        mAdapter.data.forEachIndexed { index, myCoupon ->
                            myCoupon.isSelect = if (index == position) {
                                !mAdapter.data[position].isSelect
                            } else {
                                false
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                        if (mAdapter.data[position].isSelect) {
                            mSelectId = mAdapter.data[position].id
                            mCouponValue = mAdapter.data[position].coupon_value
                        } else {
                            mSelectId = 0
                        }
                    }
                }
            }

        })

        mBtnConfirm.setOnClickListener {
            if (mSelectId == 0) {
                confirm(0, "")
                dismiss()
            } else {
                confirm(mSelectId, mCouponValue)
                // Rewrites the caller's available list so only the confirmed coupon stays flagged
                // the next time this data is shown.
                mData?.available?.forEach {
                    it.isSelect = mSelectId == it.id
                }
                dismiss()
            }
        }
    }

}
