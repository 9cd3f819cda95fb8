/*
 * Binds the rows of a type picker, showing each SortItem's name and its selection marker from
 * isSelect, reusing the item_select_stadium_type layout.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.widgets.sort.SortItem

class NewsTypeSelectAdapter(context: Context, datas: List<SortItem>) : BaseRvAdapter<SortItem>(context, R.layout.item_select_stadium_type, datas) {
    /**
     * Selection lives on the SortItem itself, so callers change isSelect and refresh the adapter
     * to move the marker.
     */
    override fun convert(helper: BaseViewHolder, item: SortItem) {
        helper.setText(R.id.mTvTitle, item.name)
                .setVisible(R.id.mViewSelect, item.isSelect)
    }
}
