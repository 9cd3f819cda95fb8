/*
 * Fills rows of claimable coupons with the name, a threshold line, the value and how long the
 * coupon stays valid after it is claimed. The button always gets the claim label, and its taps go
 * to the base adapter's child-click listener.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import java.math.BigDecimal

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CouponCenter

class CouponCenterAdapter(context: Context, datas: List<CouponCenter>) :
        BaseRvAdapter<CouponCenter>(context, R.layout.item_my_coupon, datas) {

    override fun convert(helper: BaseViewHolder, item: CouponCenter) {
        // For type 1 the threshold is value plus 0.01, summed with BigDecimal so the text has no
        // binary rounding: a value of 5 shows "5.01". Other types show condition and value exactly
        // as given.
        val str = if (item.coupon_type == 1) "无门槛（满" +
                BigDecimal(item.value.toString()).add(BigDecimal("0.01")).toPlainString() + "可用）" else "满" +
                item.condition + "减" + item.value
        helper.setText(R.id.mTvCouponName, item.name)
                .setText(R.id.mTvType, str)
                .setText(R.id.mTvCouponPrivalage, item.value.toString())
                .setText(R.id.mTvTime, "自领取日起" + item.valid_day + " 天后失效")
                .setOnClickListener(R.id.mBtnUse, OnItemChildClickListener())
        val btnUse = helper.getView<CommonShapeButton>(R.id.mBtnUse)
        btnUse.text = "立即领取"
    }
}
