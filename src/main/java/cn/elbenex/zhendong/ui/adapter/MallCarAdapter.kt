/*
 * Binds cart rows from MallCar items: cover, comma-joined property names, price with integral, a
 * selection checkbox, an unavailable overlay and a quantity stepper. Checkbox and stepper clicks
 * change the item in place, then report through onCheck or updateCount(property_info_id,
 * newCount). mIsEditStatus is read only in convert, so a change to it shows only after rows are
 * rebound.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.utils.showCornerImage

class MallCarAdapter(context: Context, datas: MutableList<MallCar>, private val onCheck: () -> Unit, private val updateCount: (pdtId: Int, count: Int) -> Unit) : BaseRvAdapter<MallCar>(context, R.layout.item_mall_car, datas) {

    /**
     * In edit mode every checkbox is clickable; otherwise only items with status 1 and stock above
     * 0 are.
     */
    var mIsEditStatus = false

    override fun convert(helper: BaseViewHolder, item: MallCar) {
        showCornerImage(mContext, helper.getView<ImageView>(R.id.mImageCover), item.property_info.image, 4f)
        val props = StringBuilder()
        // Joins names without a trailing comma, e.g. A, B, C gives "A,B,C"; an empty list makes
        // the range 0..-1 empty and yields an empty string.
        for (i in 0..(item.property_info.properties.size - 1)) {
            props.append(item.property_info.properties[i].name)
            if (i != item.property_info.properties.size - 1)
                props.append(",")
        }
        helper.setText(R.id.mTvName, item.property_info.product.name)
                .setText(R.id.mTvProp, props.toString())
                .setText(R.id.mTvPrice, "￥${item.property_info.price}+${item.property_info.integral}积分")
        val cbCheck = helper.getView<AppCompatCheckBox>(R.id.cbCheck)
        // The click flips the model flag and re-sets the box so view and item agree, then onCheck
        // lets the owner react.
        cbCheck.setOnClickListener {
            item.isSelect = !item.isSelect
            cbCheck.isChecked = item.isSelect
            onCheck()
        }
        var clickable = false
        if (mIsEditStatus)
            clickable = true
        else {
            if (item.property_info.status == 1 && item.property_info.stock > 0)
                clickable = true
        }
        cbCheck.isClickable = clickable
        // Outside edit mode an unavailable item shows unchecked even when isSelect is true; the
        // flag itself is kept.
        if (mIsEditStatus)
            cbCheck.isChecked = item.isSelect
        else
            cbCheck.isChecked = item.isSelect && cbCheck.isClickable
        // Status other than 1 shows the goods-down image ahead of any stock check; status 1 with
        // zero stock shows the stock image.
        if (item.property_info.status == 1 && item.property_info.stock != 0) {
            helper.setVisible(R.id.mViewGoodsDown, false)
        } else {
            helper.setVisible(R.id.mViewGoodsDown, true)
            if (item.property_info.status != 1)
                helper.setBackgroundRes(R.id.mViewGoodsDown, R.drawable.ic_mall_goods_down)
            else
                helper.setBackgroundRes(R.id.mViewGoodsDown, R.drawable.ic_stock_no_enough)
        }
        val tvCount = helper.getView<TextView>(R.id.mTvCount)
        tvCount.text = item.product_num.toString()
        helper.setOnClickListener(R.id.mImgMinus, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The count stays at least 1; a minus click at 1 does nothing and sends no update.
                if (item.product_num > 1) {
                    item.product_num--
                    tvCount.text = item.product_num.toString()
                    updateCount(item.property_info_id, item.product_num)
                }
            }
        }).setOnClickListener(R.id.mImgAdd, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With stock 3 and count 3 the add click only shows a toast, and no update is
                // sent.
                if (item.product_num < item.property_info.stock) {
                    item.product_num++
                    tvCount.text = item.product_num.toString()
                    updateCount(item.property_info_id, item.product_num)
                } else {
                    Toast.makeText(mContext, "超过库存，无法再增加商品数量", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
