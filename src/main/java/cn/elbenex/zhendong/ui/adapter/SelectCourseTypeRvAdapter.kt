/*
 * Binds a course type label and marks the selected item by scaling it to 1.2 on both axes and
 * using the primary color.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.TextView
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.widgets.sort.SortItem

class SelectCourseTypeRvAdapter(context: Context, datas: List<SortItem>) :
        BaseRvAdapter<SortItem>(context, R.layout.item_course_type, datas) {
    override fun convert(helper: BaseViewHolder, item: SortItem) {
        val mTvCourseType = helper.getView<TextView>(R.id.mTvCourseType)
        mTvCourseType.text = item.name
        if (item.isSelect) {
            mTvCourseType.scaleX = 1.2F
            mTvCourseType.scaleY = 1.2F
            mTvCourseType.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
        } else {
            // Scale and color are both reset here because a recycled view may still carry the
            // enlarged, highlighted state of a selected item.
            mTvCourseType.scaleX = 1.0F
            mTvCourseType.scaleY = 1.0F
            mTvCourseType.setTextColor(mContext.resources.getColor(R.color.black6))
        }
    }
}
