/*
 * Shows one string per row, with a divider under every row except the last; with three items,
 * positions 0 and 1 show it and position 2 hides it.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R

class SimpleTextAdapter(context: Context, datas: MutableList<String>) :
        BaseRvAdapter<String>(context, R.layout.item_simple_text, datas) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.mTvContent, item)
                .setVisible(R.id.mViewLine, helper.adapterPosition != itemCount - 1)
    }
}
