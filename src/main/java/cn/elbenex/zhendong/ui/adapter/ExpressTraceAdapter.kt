/*
 * Fills the rows of an express tracking list with the time of day, month and day, and the station
 * message from each item's acceptTime and acceptStation. The row at adapter position 1 is drawn
 * dark with the first step icon, and all other rows are grey with the second.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ExpressTrace

class ExpressTraceAdapter(context: Context, datas: List<ExpressTrace>) :
        BaseRvAdapter<ExpressTrace>(context, R.layout.item_express_trace, datas) {

    override fun convert(helper: BaseViewHolder, item: ExpressTrace) {
        val time = item.acceptTime
        // Assumes a "yyyy-MM-dd HH:mm:ss" layout: characters 11–15 give "HH:mm" and 5–10 give
        // "MM-dd ". A non-empty string shorter than 16 characters makes substring throw
        // StringIndexOutOfBoundsException.
        val hms = if (time.isNullOrEmpty()) "" else time!!.substring(11, 16)
        val mdhms = if (time.isNullOrEmpty()) "" else time!!.substring(5, 11)
        val tvTimeHms = helper.getView<TextView>(R.id.mTvTimeHms)
        val tvTimeMDHms = helper.getView<TextView>(R.id.mTvTimeDay)
        val tvContent = helper.getView<TextView>(R.id.mTvMsg)
        tvTimeHms.text = hms
        tvTimeMDHms.text = mdhms
        tvContent.text = item.acceptStation
        val black9 = mContext.resources.getColor(R.color.black9)
        val black1 = mContext.resources.getColor(R.color.black1)
        // Colours and the step icon are set in both branches so recycled views don't carry the
        // highlight to other positions.
        if (helper.adapterPosition == 1) {
            tvTimeHms.setTextColor(black1)
            tvTimeMDHms.setTextColor(black1)
            tvContent.setTextColor(black1)
            helper.setBackgroundRes(R.id.mViewStep, R.drawable.ic_step_1)
        } else {
            tvTimeHms.setTextColor(black9)
            tvTimeMDHms.setTextColor(black9)
            tvContent.setTextColor(black9)
            helper.setBackgroundRes(R.id.mViewStep, R.drawable.ic_step_2)
        }
        val viewLine = helper.getView<View>(R.id.mViewLineBottom)
        // The connecting line is hidden only when adapterPosition equals itemCount. INVISIBLE
        // keeps its space, so the row height does not change.
        if (helper.adapterPosition != itemCount) {
            viewLine.setVisiable(true)
        } else {
            viewLine.visibility = View.INVISIBLE
        }
    }
}
