/*
 * Renders the property options of a mall goods detail as item_goods_type cells. Each cell has a
 * name built from the option's property names, its image, and a style chosen from stock first and
 * selection second. Out-of-stock options also get the mBgUnable overlay.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallGoodsDetail
import cn.elbenex.zhendong.utils.showCornerImage

class GoodsTypeAdapter(context: Context, datas: MutableList<MallGoodsDetail.PropertyInfo>) : BaseRvAdapter<MallGoodsDetail.PropertyInfo>(context, R.layout.item_goods_type, datas) {
    override fun convert(helper: BaseViewHolder, item: MallGoodsDetail.PropertyInfo) {
        // Names are joined with no separator, so properties "Red" and "XL" give "RedXL".
        val builder = StringBuilder()
        item.properties.forEach {
            builder.append(it.name)
        }
        helper.setText(R.id.mTvName, builder.toString())
                .setVisible(R.id.mBgUnable, item.stock <= 0)
        mContext.showCornerImage(helper.getView<ImageView>(R.id.mImgCover), item.image, 4f)
        // Stock is checked first, so an option with stock 0 that is marked isSelect still gets the
        // gray style. Every branch sets both the text color and the background, so recycled cells
        // drop their old look.
        when {
            item.stock <= 0 -> {
                helper.setTextColorRes(R.id.mTvName, R.color.grayc)
                helper.convertView.setBackgroundResource(R.drawable.shape_corner4_gray1)
            }
            item.isSelect -> {
                helper.setTextColorRes(R.id.mTvName, R.color.white)
                helper.convertView.setBackgroundResource(R.drawable.shape_corner4_red)
            }
            else -> {
                helper.setTextColorRes(R.id.mTvName, R.color.black9)
                helper.convertView.setBackgroundResource(R.drawable.shape_corner4_gray1)
            }
        }
    }
}
