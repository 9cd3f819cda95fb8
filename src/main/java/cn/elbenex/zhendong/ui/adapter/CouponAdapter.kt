/*
 * Fills coupon rows with the goods name, store name, expiry date and remaining quantity. A single
 * adapter-wide mStatus decides, for every row, whether to show an enabled use button, a used label
 * or a disabled expired button. Taps on the button go to the base adapter's child-click listener.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.Button
import android.widget.TextView

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Coupon

class CouponAdapter(context: Context, datas: List<Coupon>) :
        BaseRvAdapter<Coupon>(context, R.layout.item_coupon, datas) {
    /**
     * Applies to all rows, and only rows bound after a change see it. Values other than 1, 2 and 3
     * leave the button and label as the recycled view last had them.
     */
    var mStatus = 1

    override fun convert(helper: BaseViewHolder, item: Coupon) {
        helper.setText(R.id.mTvType, item.goods_name)
                .setText(R.id.mTvNickName, item.store.name)
                .setText(R.id.mTvTime, "有限期至：${DateUtil.getSimpleDate(item.expire_at)}")
                .setText(R.id.mTvCouponNum, "×${item.number - item.use_num}")
                .setOnClickListener(R.id.mBtnUse, OnItemChildClickListener())
        val btnUse = helper.getView<Button>(R.id.mBtnUse)
        val tvIsUsed = helper.getView<TextView>(R.id.mTvIsBeUsed)
        when (mStatus) {
            1 -> {
                // Enabled state and text are set again in each case because recycled holders keep
                // what the last bind gave them.
                btnUse.isEnabled = true
                btnUse.setVisiable(true)
                btnUse.text = "立即使用"
                tvIsUsed.setVisiable(false)
            }
            2 -> {
                btnUse.setVisiable(false)
                tvIsUsed.setVisiable(true)
            }
            3 -> {
                btnUse.setVisiable(true)
                tvIsUsed.setVisiable(false)
                btnUse.isEnabled = false
                btnUse.text = "已过期"
            }
        }
    }
}
