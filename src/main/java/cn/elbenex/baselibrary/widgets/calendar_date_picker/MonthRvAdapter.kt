package cn.elbenex.baselibrary.widgets.calendar_date_picker

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import cn.elbenex.baselibrary.R
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * One page per month, each a seven-column grid of DaysRvAdapter cells sharing the given pool.
 * Tapping a day that is neither blank nor greyed out moves the selection to it and posts a
 * PickerEvent.
 */
class MonthRvAdapter(context: Context, months: List<Month>, private val pool: RecyclerView.RecycledViewPool)
    : BaseRvAdapter<Month>(context, R.layout.item_calendar_month, months) {

    override fun convert(helper: BaseViewHolder, item: Month) {
        val rvDays = helper.getView<RecyclerView>(R.id.mRvDays)
        rvDays.setRecycledViewPool(pool)
        if (rvDays.layoutManager == null) rvDays.layoutManager = GridLayoutManager(mContext, 7)
        val adapter = DaysRvAdapter(mContext, item.days)
        adapter.setOnRecyclerViewItemClickListener { _, position ->
            val day = item.days[position]
            if (day.day.isNotEmpty() && !day.isUnSelectable) {
                setSelect(day)
                EventBus.getDefault().post(PickerEvent(day))
            }
        }
        rvDays.adapter = adapter
    }

    fun setSelect(dateBean: DateBean?) {
        mData.forEach { month -> month.days.forEach { it.isSelect = it === dateBean } }
        notifyDataSetChanged()
    }
}
