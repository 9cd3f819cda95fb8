/*
 * Shows a horizontally paged month calendar for picking a date, running from the current month to
 * the month one year ahead. Construction first builds each month's Sunday-first grid of DateBean
 * cells. It pads the grid with blank placeholders, marks the past days of the current month
 * unselectable and marks today selected; the RecyclerView setup is posted to run later. Paging to
 * a month updates the title and resizes the widget for five or six week rows. Day selections
 * arrive as PickerEvent over EventBus, subscribed only while attached, and are passed on to the
 * listener.
 */
package cn.elbenex.baselibrary.widgets.calendar_date_picker

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.elbenex.baselibrary.R
import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.widgets.recyclerview.GalleryLayoutManager

import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.layout_calendar_date_picker.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CalendarDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so it gets FrameLayout params from addView in init; the page
     * listener later changes their height.
     */
    private val mView = View.inflate(context, R.layout.layout_calendar_date_picker, null)

    /**
     * One Month per page, in calendar order; the adapter position of a page indexes straight into
     * this list.
     */
    private val mTimeDatas: MutableList<Month> = mutableListOf()

    private lateinit var mMonthAdapter: MonthRvAdapter

    /**
     * Today's day of month, used to split the first month into past, unselectable days and today.
     */
    private var mCurrentDay = 0

    private var mPickerListener: OnCalendarDateSelectListener? = null

    init {
        addView(mView)
        initData()
        // Posted, so the layout manager and adapter are set up on a later message-queue pass,
        // after construction returns.
        mRvMain.post { initView() }
    }

    interface OnCalendarDateSelectListener {
        fun onSelect(time: Date)
    }

    @SuppressLint("SimpleDateFormat")
    private fun initData() {

        val curCalendar = Calendar.getInstance()!!
        mCurrentDay = curCalendar[Calendar.DAY_OF_MONTH]!!
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val sdfYear = SimpleDateFormat("yyyy")
        val sdfMonth = SimpleDateFormat("MM")
        val curDate = curCalendar.time
        // Advances one year, then the format/parse round trip below cuts both dates to midnight so
        // the loop bounds ignore the time of day.
        curCalendar.add(Calendar.YEAR, 1)
        val lastDate = curCalendar.time
        val maxDateTime = sdf.parse(sdf.format(lastDate))
        val curDateTime = sdf.parse(sdf.format(curDate))
        curCalendar.time = curDateTime
        // Rewinds to the 1st; the outer loop then builds each month whose 1st is not after the
        // same date next year, which is the current month and the twelve after it.
        curCalendar[Calendar.DAY_OF_MONTH] = 1

        val dayCalendar = Calendar.getInstance()
        while (curCalendar.timeInMillis <= maxDateTime.time) {

            val dataLists: MutableList<DateBean> = mutableListOf()

            val days = DateBean()
            days.setDate(curCalendar.time)
            days.setMonthStr(sdfMonth.format(days.getDate()))
            days.setYear(sdfYear.format(days.getDate()))

            dayCalendar.time = curCalendar.time
            dayCalendar[Calendar.DAY_OF_MONTH] = 1

            // last day of the month
            dayCalendar.add(Calendar.MONTH, 1)
            dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
            val lastDay = dayCalendar.time

            // Goes back to the 1st after finding the last day, so the inner loop walks the whole
            // month.
            dayCalendar[Calendar.DAY_OF_MONTH] = 1
            while (dayCalendar.timeInMillis <= lastDay.time) {
                // weeks start on Sunday: pad before the first day
                if (dayCalendar[Calendar.DAY_OF_MONTH] == 1) {
                    // The number of blanks is the weekday's distance from Sunday: a month that
                    // starts on Wednesday gets 3 leading blanks, and one that starts on Sunday
                    // gets none.
                    when (dayCalendar[Calendar.DAY_OF_WEEK]) {
                        Calendar.MONDAY -> addDatePlaceholder(dataLists, 1, days.getMonthStr())
                        Calendar.TUESDAY -> addDatePlaceholder(dataLists, 2, days.getMonthStr())
                        Calendar.WEDNESDAY -> addDatePlaceholder(dataLists, 3, days.getMonthStr())
                        Calendar.THURSDAY -> addDatePlaceholder(dataLists, 4, days.getMonthStr())
                        Calendar.FRIDAY -> addDatePlaceholder(dataLists, 5, days.getMonthStr())
                        Calendar.SATURDAY -> addDatePlaceholder(dataLists, 6, days.getMonthStr())
                        else -> {
                        }
                    }

                }

                val dayData = DateBean()
                dayData.setDate(dayCalendar.time)
                // Real days carry a numeric string, while placeholders carry an empty one; the
                // first-month pass below relies on this to skip blanks.
                dayData.setDay("" + dayCalendar[Calendar.DAY_OF_MONTH])
                dayData.setMonthStr(days.getMonthStr())
                dayData.setYear(days.getYear())
                dataLists.add(dayData)

                // pad after the last day up to Saturday
                if (dayCalendar.timeInMillis == lastDay.time) {
                    // Trailing blanks fill the last week to Saturday. For example, a 31-day month
                    // that starts on Friday has 5 + 31 = 36 cells and ends on Sunday, so it gets 6
                    // more, for 42 cells or six rows.
                    when (dayCalendar[Calendar.DAY_OF_WEEK]) {
                        Calendar.SUNDAY -> addDatePlaceholder(dataLists, 6, days.getMonthStr())
                        Calendar.MONDAY -> addDatePlaceholder(dataLists, 5, days.getMonthStr())
                        Calendar.TUESDAY -> addDatePlaceholder(dataLists, 4, days.getMonthStr())
                        Calendar.WEDNESDAY -> addDatePlaceholder(dataLists, 3, days.getMonthStr())
                        Calendar.THURSDAY -> addDatePlaceholder(dataLists, 2, days.getMonthStr())
                        Calendar.FRIDAY -> addDatePlaceholder(dataLists, 1, days.getMonthStr())
                        else -> {
                        }
                    }
                }

                dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            mTimeDatas.add(Month(dataLists))
            curCalendar.add(Calendar.MONTH, 1)
        }

        // Only the first month can have past days. Placeholders are skipped, days before today are
        // disabled, and the loop stops once today is marked selected.
        for (d in mTimeDatas[0].days) {
            if ((d.day.isNotEmpty()) && (d.day.toInt() < mCurrentDay)) {
                d.isUnSelectable = true
            } else if ((d.day.isNotEmpty()) && (d.day.toInt() == mCurrentDay)) {
                d.isSelect = true
                break
            }
        }

    }

    /**
     * Placeholders get only the month string, with no date, year or day number.
     */
    private fun addDatePlaceholder(dateBeans: MutableList<DateBean>, count: Int, monthStr: String) {
        for (i in 0 until count) {
            val days = DateBean()
            days.setMonthStr(monthStr)
            days.setDay("")
            dateBeans.add(days)
        }
    }

    private fun initView() {
        val layoutManager = GalleryLayoutManager(LinearLayoutManager.HORIZONTAL)
        layoutManager.setRecycleChildrenOnDetach(true)
        layoutManager.attach(mRvMain)
        layoutManager.setOnItemSelectedListener { recyclerView, item, position ->
            val dateBean = mTimeDatas[position].days[15]
            mTvSelectMonth.text = dateBean.year + "年" + dateBean.monthStr + "月"

            val layoutParams = mView.layoutParams
            // Animates the height change on the parent, which must be a ViewGroup or this cast
            // throws.
            TransitionManager.beginDelayedTransition(parent as ViewGroup, AutoTransition())
            // More than 35 cells means six week rows, which need the taller height.
            if (mTimeDatas[position].days.size > 35) {
                layoutParams.height = Dp2px(context, 356f)
                mView.layoutParams = layoutParams
            } else {
                layoutParams.height = Dp2px(context, 320f)
                mView.layoutParams = layoutParams
            }
        }

        // The same pool is handed to MonthRvAdapter.
        val viewPool = RecyclerView.RecycledViewPool()
        mRvMain.setRecycledViewPool(viewPool)
        mMonthAdapter = MonthRvAdapter(context, mTimeDatas, viewPool)
        mRvMain.adapter = mMonthAdapter
        // Passes today's bean as the initial selection, or null if no day in the first month is
        // marked selected.
        mMonthAdapter.setSelect(mTimeDatas[0].days.find { it.isSelect })

        mFlPre.setOnClickListener {
            // Prev does nothing on the first page and Next does nothing on the last, so the scroll
            // target never leaves the list.
            if (layoutManager.curSelectedPosition != 0) {
                mRvMain.smoothScrollToPosition(layoutManager.curSelectedPosition - 1)
            }
        }
        mFlNext.setOnClickListener {
            if (layoutManager.curSelectedPosition != mMonthAdapter.itemCount - 1) {
                mRvMain.smoothScrollToPosition(layoutManager.curSelectedPosition + 1)
            }
        }

    }

    @Subscribe
    fun onPickerEvent(event: PickerEvent) {
        val dateBean = event.dateBean
        mPickerListener?.onSelect(dateBean.date)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Because registration follows attachment, events posted while the view is detached never
        // reach the listener.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    fun setOnCalendarDateSelectListener(listener: OnCalendarDateSelectListener) {
        mPickerListener = listener
    }

}
