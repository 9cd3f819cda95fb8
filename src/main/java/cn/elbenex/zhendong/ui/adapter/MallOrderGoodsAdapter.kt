/*
 * Binds one purchased product line inside an order row: its cover image, comma-joined attribute
 * names, price plus points and quantity. An overlay marks products that are not currently
 * available.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.utils.showCornerImage

class MallOrderGoodsAdapter(context: Context, datas: MutableList<MallCar.PropertyInfo>,
                            private val state: Int = 0)
    : BaseRvAdapter<MallCar.PropertyInfo>(context, R.layout.item_mall_order_goods, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MallCar.PropertyInfo) {
        showCornerImage(mContext, helper.getView(R.id.mImageCover), item.image, 4f)
        val attrName = StringBuilder()
        // Names are joined with commas and no trailing separator, so Red and XL give "Red,XL". No
        // properties give an empty label.
        item.properties.forEachIndexed { index, property ->
            attrName.append(property.name)
            if (index != item.properties.size - 1) attrName.append(",")
        }
        // The bottom divider is hidden on the last row by comparing the holder's adapter position
        // with itemCount.
        helper.setText(R.id.mTvGoodsTitle, item.product.name)
                .setText(R.id.mTvAttributeName, attrName.toString())
                .setText(R.id.mTvProductTotalMoney, "￥" + item.price + "+" + item.integral + "积分")
                .setVisible(R.id.mViewLineGoodsBottom, helper.adapterPosition != itemCount - 1)
        // The overlay is hidden only when status is 1 and stock is non-zero. Otherwise a status
        // other than 1 shows the taken-down image, and status 1 with zero stock shows the
        // out-of-stock image.
        if (item.status == 1 && item.stock != 0) {
            helper.setVisible(R.id.mViewGoodsDown, false)
        } else {
            helper.setVisible(R.id.mViewGoodsDown, true)
            if (item.status != 1) {
                helper.setBackgroundRes(R.id.mViewGoodsDown, R.drawable.ic_mall_goods_down)
            } else {
                helper.setBackgroundRes(R.id.mViewGoodsDown, R.drawable.ic_stock_no_enough)
            }
        }
        val tvCount = helper.getView<TextView>(R.id.mTvCount)
        tvCount.text = "x" + item.product_num
    }

}
