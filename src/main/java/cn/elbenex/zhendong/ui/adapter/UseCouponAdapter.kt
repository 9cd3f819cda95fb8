/*
 * Binds MyCoupon items into item_use_coupon rows, where the mStatus field switches every row
 * between a checkbox and a reason label.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MyCoupon

/**
 * 适配器
 */
class UseCouponAdapter(
    context: Context,
    datas: MutableList<MyCoupon>
) : BaseRvAdapter<MyCoupon>(
    context,
    R.layout.item_use_coupon,
    datas
) {

    /**
     * 1 shows the checkbox, 2 the reason text; other values hide both.
     */
    var mStatus = 1

    override fun convert(helper: BaseViewHolder, item: MyCoupon) {
        helper.setText(R.id.mTvTitle, item.coupon_name)
            .setText(R.id.mTvDes, if (item.coupon_type == 1) "无门槛" else "满${item.condition}减${item.coupon_value}")
            .setVisible(R.id.mCbSelect, mStatus == 1)
            .setVisible(R.id.mTvReason, mStatus == 2)
            .setCheck(R.id.mCbSelect, item.isSelect)
            .setText(R.id.mTvPrice, "${item.coupon_value}")
        // Keeps the first 10 characters of created_at and 11 of expire_datetime, with dashes
        // turned to dots; a shorter string throws and mTvTime is left unset.
        try {
            helper.setText(
                R.id.mTvTime,
                "${item.created_at.substring(
                    0,
                    10
                ).replace("-", ".")}-${item.expire_datetime
                    .substring(0, 11).replace("-", ".")}"
            )
        } catch (ignore: Exception) {
        }
    }
}
