/*
 * Shows stadium type names in a selection list, with a marker view visible only on entries whose
 * isSelect flag is true.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.StadiumType

class StadiumTypeSelectAdapter : BaseRvAdapter<StadiumType> {
    constructor(context: Context, datas: MutableList<StadiumType>) : super(context, R.layout.item_select_stadium_type, datas)

    override fun convert(helper: BaseViewHolder, item: StadiumType) {
        helper.setText(R.id.mTvTitle, item.type_name)
        // Visibility is set on every bind, so a recycled row always follows the current flag.
        helper.setVisible(R.id.mViewSelect, item.isSelect)
    }

}
