/*
 * Fills course catalog rows with a 1-based section label and the title. Rows whose item has
 * isSelect set are drawn larger and darker than the others.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.TextView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CourseDetail

class CourseCatalogAdapter(context: Context, datas: List<CourseDetail.CatalogItem>) :
        BaseRvAdapter<CourseDetail.CatalogItem>(context, R.layout.item_course_catalog, datas) {

    override fun convert(helper: BaseViewHolder, item: CourseDetail.CatalogItem) {
        // Hides the divider on the last row, where the position is mData.size - 1.
        helper.setVisible(R.id.mViewDivider, helper.adapterPosition != mData.size - 1)
        val tvNo = helper.getView<TextView>(R.id.mTvCourseNo)
        val tvName = helper.getView<TextView>(R.id.mTvCourseName)

        // Positions start at 0, so the first row reads "第1节".
        tvNo.text = "第${helper.adapterPosition + 1}节"
        tvName.text = item.title

        // Both branches set all four colour and size values so a recycled view never keeps the
        // other style; sizes are 15 versus 13 in TextView's default unit.
        if (item.isSelect) {
            tvNo.setTextColor(mContext.resources.getColor(R.color.black3))
            tvName.setTextColor(mContext.resources.getColor(R.color.black3))
            tvNo.textSize = 15f
            tvName.textSize = 15f
        } else {
            tvNo.setTextColor(mContext.resources.getColor(R.color.black9))
            tvName.setTextColor(mContext.resources.getColor(R.color.black9))
            tvNo.textSize = 13f
            tvName.textSize = 13f
        }
    }
}
