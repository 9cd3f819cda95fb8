/*
 * Builds a day, hour and minute wheel picker whose day wheel spans 366 days on each side of the
 * construction day, and reports a full timestamp when any wheel settles on an item. The init block
 * fills the three lists, binds them, selects today's row and attaches one listener per wheel. Each
 * listener joins the changed item with the other wheels' current selections into "yyyy-MM-dd
 * HH:mm", parses it through DateUtil, and passes the result with dots in place of dashes to the
 * optional PickResultListener. mStartItem stores midnight of the construction day in that same
 * form.
 */
package cn.elbenex.baselibrary.widgets.time_wheel_picker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.elbenex.baselibrary.R
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.utils.DateUtil
import java.util.Calendar
import java.util.Date

class TimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context ,attrs ,defStyleAttr){

    private val mPickerDay   : WheelView<TimeItem>
    private val mPickerHour  : WheelView<TimeItem>
    private val mPickerMinute: WheelView<TimeItem>
    /**
     * Shown or hidden only through setBottomDividerVisiable.
     */
    private val mViewBottomDivider: View

    private val mDays   : MutableList<TimeItem> = ArrayList()
    private val mHours  : MutableList<TimeItem> = ArrayList()
    private val mMinutes: MutableList<TimeItem> = ArrayList()
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0, "周日", and Saturday
     * (7) maps to index 6.
     */
    private val mWeek   : Array<String>         = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    private var mPickerListener:PickResultListener?=null

    /**
     * Midnight of the construction day, with an empty label and a "yyyy.MM.dd 00:00" string. It is
     * set at the end of init.
     */
    val mStartItem :TimeItem

    init {
        val pickLayout   = View.inflate(context, R.layout.layout_time_picker, null)
        mPickerDay   = pickLayout.findViewById(R.id.mPickerDay)
        mPickerHour  = pickLayout.findViewById(R.id.mPickerHour)
        mPickerMinute= pickLayout.findViewById(R.id.mPickerMinute)
        mViewBottomDivider=pickLayout.findViewById(R.id.mViewBottomDivider)
        val currentTime = System.currentTimeMillis()

        // 366 days before today, today, then 366 days after today
        for (i in 366 downTo 1) {
            // Whole multiples of 86,400,000 ms, so each entry keeps the current time of day. The
            // 1000L makes the product Long; 366 days is 31,622,400,000 ms, which would overflow
            // Int.
            val currentTimeDate = currentTime - 24 * 3600 * 1000L * i
            val date = Date(currentTimeDate)
            // Label is month, "月", day of month, "日", a space, the weekday name and a trailing
            // space, all read in the default time zone.
            val datePickStr = getMoth(date).toString() + "月" + getDay(date) + "日 " + getWeek(date) + " "
            mDays.add(TimeItem(currentTimeDate, datePickStr))
        }

        val datePickStr = "今天    "
        // Today's entry lands at index 366, after the 366 earlier days; the list ends with 733
        // rows in total.
        mDays.add(TimeItem(currentTime, datePickStr))

        for (i in 1..366) {
            val currentTimeDate = currentTime + 24 * 3600 * 1000L * i
            val date = Date(currentTimeDate)

            val datePickStr = getMoth(date).toString() + "月" + getDay(date) + "日 " + getWeek(date) + " "
            mDays.add(TimeItem(currentTimeDate, datePickStr))
        }

        // Hours 00 through 23, zero-padded so the text parses under "HH".
        for (i in 0..23) {
            if (i < 10) {
                mHours.add(TimeItem(0L, "0$i"))
            } else {
                mHours.add(TimeItem(0L, i.toString()+""))
            }
        }

        // Minutes come only in five-minute steps (12 entries), so any reported minute is a
        // multiple of 5.
        mMinutes.add(TimeItem(0L, "00"))
        mMinutes.add(TimeItem(0L, "05"))
        mMinutes.add(TimeItem(0L, "10"))
        mMinutes.add(TimeItem(0L, "15"))
        mMinutes.add(TimeItem(0L, "20"))
        mMinutes.add(TimeItem(0L, "25"))
        mMinutes.add(TimeItem(0L, "30"))
        mMinutes.add(TimeItem(0L, "35"))
        mMinutes.add(TimeItem(0L, "40"))
        mMinutes.add(TimeItem(0L, "45"))
        mMinutes.add(TimeItem(0L, "50"))
        mMinutes.add(TimeItem(0L, "55"))

        mPickerDay.data=mDays
        // Start on today
        mPickerDay.selectedItemPosition=366
        mPickerHour.data  =mHours
        mPickerMinute.data=mMinutes

        mPickerDay.setOnItemSelectedListener(object: WheelView.OnItemSelectedListener<TimeItem> {
            override fun onItemSelected(view: WheelView<TimeItem>, item: TimeItem, position: Int) {
                // Only the date part of the day entry is kept; its time of day is replaced by the
                // hour and minute wheels' labels.
                val dayTime = DateUtil.getStringByFormat(item.timeMilli, "yyyy-MM-dd")
                val hour   = mPickerHour.selectedItemData.timeString
                val minute = mPickerMinute.selectedItemData.timeString

                val timeStr = "$dayTime $hour:$minute"
                val timeMill=DateUtil.getDateByFormat(timeStr,"yyyy-MM-dd HH:mm").time
                val item = TimeItem(timeMill, "",timeStr.replace("-","."))
                mPickerListener?.onPick(item)
            }
        })
        mPickerHour.setOnItemSelectedListener(object: WheelView.OnItemSelectedListener<TimeItem> {
            override fun onItemSelected(view: WheelView<TimeItem>, item: TimeItem, position: Int) {
                // Hour items carry 0L as their time, so the date always comes from the day wheel's
                // current selection.
                val dayTime = DateUtil.getStringByFormat(mPickerDay.selectedItemData.timeMilli, "yyyy-MM-dd")
                val hour   = item.timeString
                val minute = mPickerMinute.selectedItemData.timeString

                val timeStr = "$dayTime $hour:$minute"
                val timeMill=DateUtil.getDateByFormat(timeStr,"yyyy-MM-dd HH:mm").time
                val item = TimeItem(timeMill, "",timeStr.replace("-","."))
                mPickerListener?.onPick(item)
            }
        })
        mPickerMinute.setOnItemSelectedListener(object: WheelView.OnItemSelectedListener<TimeItem> {
            override fun onItemSelected(view: WheelView<TimeItem>, item: TimeItem, position: Int) {
                val dayTime = DateUtil.getStringByFormat(mPickerDay.selectedItemData.timeMilli, "yyyy-MM-dd")
                val hour   = mPickerHour.selectedItemData.timeString
                val minute = item.timeString

                val timeStr = "$dayTime $hour:$minute"
                val timeMill=DateUtil.getDateByFormat(timeStr,"yyyy-MM-dd HH:mm").time
                val item = TimeItem(timeMill, "",timeStr.replace("-","."))
                mPickerListener?.onPick(item)
            }
        })
        addView(pickLayout)
        // Formatting today's date and appending "00:00" makes the parsed time midnight of the
        // construction day in the formatter's zone.
        val day = DateUtil.getStringByFormat(currentTime, "yyyy-MM-dd")
        val time = "00:00"
        val timeStr = "$day $time"
        val timeMill = DateUtil.getDateByFormat(timeStr, "yyyy-MM-dd HH:mm").time
        mStartItem = TimeItem(timeMill, "",timeStr.replace("-","."))
    }

    fun setPickerListener(pickerListener: PickResultListener) {
        mPickerListener=pickerListener
    }

    /**
     * Maps the date's weekday in the default time zone to its label in mWeek.
     */
    private fun getWeek(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return mWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * Calendar.MONTH is zero-based; adding 1 gives 1 to 12.
     */
    private fun getMoth(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.MONTH) + 1
    }

    private fun getDay(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Passes the flag straight to the setVisiable extension on the divider view.
     */
    fun setBottomDividerVisiable(isVisiable:Boolean){
        mViewBottomDivider.setVisiable(isVisiable)
    }

}
