/*
 * Binds first-level category rows, styled by each item's isSelect flag: a selected row shows the
 * mFlSelect view and a 16f bold name in colorPrimary, while others hide it and use 14f normal text
 * in the black6 colour.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallCategoryFirst

class MallCategoryFirstAdapter(context: Context, datas: MutableList<MallCategoryFirst>) : BaseRvAdapter<MallCategoryFirst>(context, R.layout.item_mall_category_first, datas) {
    override fun convert(helper: BaseViewHolder, item: MallCategoryFirst) {
        helper.setVisible(R.id.mFlSelect, item.isSelect)
        val tvName = helper.getView<TextView>(R.id.mTvName)
        tvName.text = item.name
        // Both branches set size, typeface and colour, so a recycled view never keeps the previous
        // row's style.
        if (item.isSelect) {
            tvName.textSize = 16f
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvName.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
        } else {
            tvName.textSize = 14f
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvName.setTextColor(mContext.resources.getColor(R.color.black6))
        }
    }
}
