/*
 * Binds one day cell of a month grid: it shows the day number, blank for placeholders, and picks
 * colours from the selected and unselectable flags.
 */
package cn.elbenex.baselibrary.widgets.calendar_date_picker

import android.content.Context
import android.widget.TextView

import cn.elbenex.baselibrary.R
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder

class DaysRvAdapter(val context: Context, datas: List<DateBean>) : BaseRvAdapter<DateBean>(context, R.layout.item_calendar_day, datas) {
    override fun convert(helper: BaseViewHolder, item: DateBean) {
        val mTvDay = helper.getView<TextView>(R.id.mTvDay)
        mTvDay.text = item.day

        // Each branch sets both text colour and background, so a reused holder never keeps the
        // previous cell's styling.
        if (item.isSelect) {
            mTvDay.setTextColor(context.resources.getColor(R.color.white))
            mTvDay.setBackgroundResource(R.drawable.shape_round_red)
        } else {
            if(item.isUnSelectable){
                mTvDay.setTextColor(context.resources.getColor(R.color.black9))
            }else{
                mTvDay.setTextColor(context.resources.getColor(R.color.normal_text))
            }

            mTvDay.setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * Every position reports the same view type, so any recycled day holder can be bound to any
     * cell.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }
}
