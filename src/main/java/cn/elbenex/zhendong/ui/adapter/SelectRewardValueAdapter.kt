/*
 * Binds price choices as a single-select list. Each row shows the value with a currency sign, and
 * a tap selects that row and redraws every row.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.RewardValue

class SelectRewardValueAdapter(context: Context, datas: MutableList<RewardValue>) :
        BaseRvAdapter<RewardValue>(context, R.layout.item_reward_value, datas) {
    override fun convert(helper: BaseViewHolder, item: RewardValue) {
        helper.setText(R.id.mTvMoney, "￥${item.value}")
                .setOnClickListener(R.id.mFlBg, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Clearing every flag before setting one keeps at most one item selected.
                        // The position is read at click time, not at bind time.
                        data.forEach { it.isSelect = false }
                        data[helper.adapterPosition].isSelect = true
                        notifyDataSetChanged()
                    }
                })
        // Selected rows get white text on the filled shape; the others get primary-colored text on
        // the other shape.
        if (item.isSelect) {
            helper.setTextColor(R.id.mTvMoney, Color.WHITE)
                    .setBackgroundRes(R.id.mFlBg, R.drawable.shape_corner4_red)
        } else {
            helper.setTextColor(R.id.mTvMoney, mContext.resources.getColor(R.color.colorPrimary))
                    .setBackgroundRes(R.id.mFlBg, R.drawable.shape_corner4_a_red)
        }
    }
}
