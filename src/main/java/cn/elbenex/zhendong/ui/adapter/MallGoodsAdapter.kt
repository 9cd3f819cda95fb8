/*
 * Binds goods rows from MallGoods items: a cover with 4f corner rounding, the name, a price line
 * joining current_price and integral, and a sales line built from sale_count.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallGoods
import cn.elbenex.zhendong.utils.showCornerImage

class MallGoodsAdapter(context: Context, datas: MutableList<MallGoods>) : BaseRvAdapter<MallGoods>(context, R.layout.item_mall_goods, datas) {

    override fun convert(helper: BaseViewHolder, item: MallGoods) {
        showCornerImage(mContext, helper.getView<ImageView>(R.id.mImgCover), item.cover, 4f)
        helper.setText(R.id.mTvName, item.name)
                .setText(R.id.mTvPrice, "￥${item.current_price} + ${item.integral}积分")
                .setText(R.id.mTvSales, "销量:${item.sale_count}")
    }

}
