/*
 * Binds coupon rows for a list screen, styling every row by one adapter-wide mStatus rather than
 * by anything on the coupon itself. The caller sets mStatus (through setMStatus or the property)
 * to choose which group the list shows, then relies on the base adapter to call convert for each
 * row. convert fills the texts, attaches the use-button click listener, and then recolours the row
 * and the button for that status. Since mStatus is shared by all rows, changing it only shows on
 * rows that are bound again afterwards.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import java.util.Locale

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MyCoupon

/**
 * Rows are inflated from item_my_coupon; the list passed in is handed straight to BaseRvAdapter.
 */
class MyCouponAdapter(context: Context, datas: MutableList<MyCoupon>) : BaseRvAdapter<MyCoupon>(context, R.layout.item_my_coupon, datas) {
    /**
     * Renaming the generated setter's JVM name keeps it from clashing with the explicit
     * setMStatus(Int) below, which has the same JVM signature. Values 1, 2 and 3 are styled in
     * convert; the default 1 gives the usable look.
     */
    @set:JvmName("mStatus")
    var mStatus: Int = 1

    /**
     * Gives callers an explicit setter; it only stores the value, so rows already on screen keep
     * their old look until they are bound again.
     */
    fun setMStatus(status: Int) { mStatus = status }

    override fun convert(helper: BaseViewHolder, item: MyCoupon) {
        // For coupon_type 1 the title shows value plus 0.01, formatted with two decimals under
        // Locale.US so the decimal mark is always a dot (coupon_value 10 gives "满10.01可用"). Any
        // other type shows "满{condition}减{coupon_value}".
        helper.setText(R.id.mTvType, item.coupon_name)
                .setText(R.id.mTvTitle, if (item.coupon_type == 1) "无门槛（满${"%.2f".format(Locale.US, item.coupon_value.toFloat() + 0.01)}可用）" else "满${item.condition}减${item.coupon_value}")
                .setText(R.id.mTvCouponValue, item.coupon_value.toString())
                .setText(R.id.mTvTime, "有效期到：${DateUtil.getSimpleDate(item.expire_datetime)}")
                .setOnClickListener(R.id.mBtnUse, OnItemChildClickListener())
        // The button is fetched as CommonShapeButton because setNormalColor is only on that
        // widget.
        val mBtnUse = helper.getView<CommonShapeButton>(R.id.mBtnUse)
        // Each branch sets the enabled state, text, fill colour, all five text colours and the
        // background. Any other mStatus value changes nothing, so a recycled view keeps the
        // styling from its previous bind.
        when (mStatus) {
            // Usable: the button is enabled and the type and value texts take the primary colour.
            1 -> {
                mBtnUse.isEnabled = true
                mBtnUse.setText("立即使用")
                mBtnUse.setNormalColor(mContext.resources.getColor(R.color.colorPrimary))
                helper.setTextColorRes(R.id.mTvTitle, R.color.black4)
                        .setTextColorRes(R.id.mTvTime, R.color.black4)
                        .setTextColorRes(R.id.mTvType, R.color.colorPrimary)
                        .setTextColorRes(R.id.mTvCouponValue, R.color.colorPrimary)
                        .setTextColorRes(R.id.mTvUnit, R.color.colorPrimary)
                helper.setBackgroundRes(R.id.mIvBg, R.drawable.ic_my_coupon_bg1)
            }
            // Used: the button is greyed and disabled, and the row gets the second background.
            2 -> {
                mBtnUse.setNormalColor(mContext.resources.getColor(R.color.black9))
                mBtnUse.isEnabled = false
                mBtnUse.setText("已使用")
                helper.setTextColorRes(R.id.mTvTitle, R.color.black9)
                        .setTextColorRes(R.id.mTvTime, R.color.black9)
                        .setTextColorRes(R.id.mTvType, R.color.black9)
                        .setTextColorRes(R.id.mTvCouponValue, R.color.black9)
                        .setTextColorRes(R.id.mTvUnit, R.color.black9)
                helper.setBackgroundRes(R.id.mIvBg, R.drawable.ic_my_coupon_bg2)
            }
            // Expired: same grey styling and background as status 2; only the button text differs.
            3 -> {
                mBtnUse.setNormalColor(mContext.resources.getColor(R.color.black9))
                mBtnUse.isEnabled = false
                mBtnUse.setText("已过期")
                helper.setTextColorRes(R.id.mTvTitle, R.color.black9)
                        .setTextColorRes(R.id.mTvTime, R.color.black9)
                        .setTextColorRes(R.id.mTvType, R.color.black9)
                        .setTextColorRes(R.id.mTvCouponValue, R.color.black9)
                        .setTextColorRes(R.id.mTvUnit, R.color.black9)
                helper.setBackgroundRes(R.id.mIvBg, R.drawable.ic_my_coupon_bg2)
            }
        }

    }
}
