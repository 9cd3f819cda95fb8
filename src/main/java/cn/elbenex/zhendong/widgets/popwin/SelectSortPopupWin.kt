/*
 * Shows a drop-down list of SortItem rows under a partial shadow and reports the row the user
 * taps. onCreate builds the list. A tap marks only that row as selected, redraws the list, hands
 * the item to onClick and then closes the pop-up.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import cn.elbenex.baselibrary.widgets.xpopup.impl.PartShadowPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.adapter.NewsTypeSelectAdapter
import cn.elbenex.zhendong.widgets.sort.SortItem
import kotlinx.android.synthetic.main.dialog_select_stadium_type.view.*

class SelectSortPopupWin(
    context: Context,
    private val list: List<SortItem>,
    private val onClick: (SortItem) -> Unit
) : PartShadowPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        mRvList.layoutManager = LinearLayoutManager(context)

        val adapter = NewsTypeSelectAdapter(context, list)
        // Every flag is cleared before one is set, so exactly one row stays marked. The callback
        // runs before dismiss.
        mRvList.setOnItemClickListener { _, position ->
            adapter.data.forEach {
                it.isSelect = false
            }
            adapter.data[position].isSelect = true
            adapter.notifyDataSetChanged()
            onClick(adapter.getItem(position))
            this.dismiss()
        }
        mRvList.adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_stadium_type
    }
}
