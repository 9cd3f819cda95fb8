/*
 * Shows only each District's name in one text view of the item layout, with no selection or click
 * handling.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.District

class SelectDistrictAdapter(context: Context, datas: List<District>) :
        BaseRvAdapter<District>(context, R.layout.item_select_district, datas) {
    override fun convert(helper: BaseViewHolder, item: District) {
        helper.setText(R.id.mTvName, item.name)
    }
}
