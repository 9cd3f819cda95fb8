/*
 * Shows a bottom sheet with a single-choice list of SortItem entries and passes the chosen entry
 * to the confirm callback. onCreate calls initView. initView sets up three things: the back row
 * closes the popup, list taps move the isSelect flag onto the tapped item, and the confirm button
 * looks for the flagged item.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.adapter.SelectCourseTypeRvAdapter
import cn.elbenex.zhendong.widgets.sort.SortItem

import kotlinx.android.synthetic.main.dialog_select_course_type.view.*

class SelectCourseTypePopwin(private val mContext: Context,
                             private val list: List<SortItem>,
                             private val confirm: (SortItem) -> Unit) : BottomPopupView(mContext) {




    override fun onCreate() {
        super.onCreate()

        initView()
    }

    // Layout that holds mRlBack, mRvCourseType and mTvConfirm, which initView reads through the
    // synthetic view import.
    override fun getImplLayoutId() = R.layout.dialog_select_course_type

    private fun initView() {
        mRlBack.setOnClickListener {
            dismiss()
        }

        val adapter = SelectCourseTypeRvAdapter(mContext, list)
        mRvCourseType.layoutManager = LinearLayoutManager(mContext)
        // Single choice: clear every item, then select the clicked one
        mRvCourseType.setOnItemClickListener { _, i ->
            adapter.data.forEach {
                it.isSelect = false
            }
            adapter.getItem(i).apply {
                isSelect = true
            }
            // The whole list is redrawn because the item that lost its flag can sit at any
            // position.
            adapter.notifyDataSetChanged()
        }
        mRvCourseType.adapter = adapter

        mTvConfirm.setOnClickListener {
            // If no item is flagged, a toast asks for a type first and the popup stays open.
            // Otherwise the flagged item goes to confirm and the popup closes.
            adapter.data.firstOrNull {
                it.isSelect
            }.let {
                if (it == null) {
                    Toast.makeText(mContext, "请先选择类型", Toast.LENGTH_SHORT).show()
                } else {
                    confirm.invoke(it)
                    dismiss()
                }
            }
        }
    }
}
