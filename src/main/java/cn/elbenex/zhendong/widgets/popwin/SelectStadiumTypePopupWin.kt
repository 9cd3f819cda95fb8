/*
 * Shows a drop-down list of stadium types built from stadiumTypeList and reports the type the user
 * taps. A tap marks only that entry as selected, redraws the list, passes the entry to onClick and
 * closes the pop-up. It reuses the same layout as the sort pop-up.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import cn.elbenex.baselibrary.widgets.xpopup.impl.PartShadowPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.common.stadiumTypeList
import cn.elbenex.zhendong.data.entity.StadiumType
import cn.elbenex.zhendong.ui.adapter.StadiumTypeSelectAdapter
import kotlinx.android.synthetic.main.dialog_select_stadium_type.view.*

class SelectStadiumTypePopupWin(
    context: Context,
    private val onClick: (StadiumType) -> Unit
) : PartShadowPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        mRvList.layoutManager = LinearLayoutManager(context)
        val adapter = StadiumTypeSelectAdapter(context, stadiumTypeList)
        // Flags are changed on stadiumTypeList, and the click indexes that list directly, so row
        // positions must follow that list's order.
        mRvList.setOnItemClickListener { _, position ->
            stadiumTypeList.forEach {
                it.isSelect = false
            }
            stadiumTypeList[position].isSelect = true
            adapter.notifyDataSetChanged()
            onClick(stadiumTypeList[position])
            this.dismiss()
        }
        mRvList.adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_stadium_type
    }
}
