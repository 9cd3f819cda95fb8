/*
 * Binds Goods rows in the integral mall: a cover with 4f rounded corners, the name, the integral
 * cost followed by "积分", and the sell_count of people who have redeemed it.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Goods
import cn.elbenex.zhendong.utils.showCornerImage

class IntegralMallAdapter(context: Context, datas: MutableList<Goods>)
    : BaseRvAdapter<Goods>(context, R.layout.item_integral_mall, datas) {

    override fun convert(helper: BaseViewHolder, item: Goods) {
        // run makes the holder the receiver, so the unqualified setText calls go to helper.
        helper.run {
            showCornerImage(mContext, helper.getView(R.id.mImgCover), item.cover, 4f)
            setText(R.id.mTvTitle, item.name)
                    .setText(R.id.mTvIntegral, "${item.integral} 积分")
                    .setText(R.id.mTvNumber, "已有${item.sell_count} 人兑换")
        }
    }
}
