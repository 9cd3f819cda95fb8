/*
 * Builds a picker with three wheels (half-day, hour and minute) inside a FrameLayout and reports a
 * full timestamp whenever any wheel settles on an item. The init block inflates the layout, fills
 * three label lists, binds them as wheel data and gives each wheel its own listener. Each listener
 * takes its own new item and the other two wheels' current selections, then runs the same steps:
 * take the date from the half-day item, convert the hour to 24-hour form, parse, and call the
 * optional PickResultListener. getSelectTime reads the same three selections on demand, without a
 * callback.
 */
package cn.elbenex.baselibrary.widgets.time_wheel_picker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.elbenex.baselibrary.R
import cn.elbenex.baselibrary.utils.DateUtil
import java.util.Calendar
import java.util.Date

class HourTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context ,attrs ,defStyleAttr){

    private val mPickerAmOrPm: WheelView<TimeItem>
    private val mPickerHour   : WheelView<TimeItem>
    private val mPickerMinute : WheelView<TimeItem>

    /**
     * Both half-day entries carry the construction instant, so the date part of every reported
     * time is the day this view was built.
     */
    private val mDays   : MutableList<TimeItem> = ArrayList()
    private val mHours  : MutableList<TimeItem> = ArrayList()
    private val mMinutes: MutableList<TimeItem> = ArrayList()

    private var mPickerListener:PickResultListener?=null

    /**
     * The wheels are looked up, then the lists are filled and assigned as data, and only then do
     * the listeners go on; the inflated layout is added to this FrameLayout last.
     */
    init {
        val viewLayout = View.inflate(context, R.layout.layout_time_picker_hour, null)
        mPickerAmOrPm = viewLayout.findViewById(R.id.mPickerAmOrPm)
        mPickerHour   = viewLayout.findViewById(R.id.mPickerHour)
        mPickerMinute = viewLayout.findViewById(R.id.mPickerMinute)

        val currentTime = System.currentTimeMillis()
        mDays.add(TimeItem(currentTime, "上午"))
        mDays.add(TimeItem(currentTime, "下午"))

        // Hour labels run from 00 to 12, zero-padded to two characters so they parse under "HH";
        // for example 7 becomes "07".
        for (i in 0..12) {
            if (i < 10) {
                mHours.add(TimeItem(0L, "0$i"))
            } else {
                mHours.add(TimeItem(0L, i.toString() + ""))
            }

        }
        // Minute labels run from 00 to 59 with the same two-character padding, so "$hour:$minute"
        // always matches "HH:mm".
        for (i in 0..59) {
            if (i < 10) {
                mMinutes.add(TimeItem(0L, "0$i"))
            } else {
                mMinutes.add(TimeItem(0L, i.toString() + ""))
            }
        }
        mPickerAmOrPm.data=mDays
        mPickerHour.data  =mHours
        mPickerMinute.data=mMinutes

        mPickerAmOrPm.setOnItemSelectedListener(object: WheelView.OnItemSelectedListener<TimeItem> {
            override fun onItemSelected(view: WheelView<TimeItem>, item: TimeItem, position: Int) {
                // Rebuilds a full time from this item's date plus the hour (in 24-hour form for the
                // afternoon) and minute wheel texts, parsed as "yyyy-MM-dd HH:mm". The reported
                // string has its dashes turned into dots.
                val dayTime = DateUtil.getStringByFormat(item.timeMilli, "yyyy-MM-dd")
                // Here item is the half-day entry that was just selected, so its own label decides
                // the 12-hour shift.
                val hour   = to24Hour(item.timeString, mPickerHour.selectedItemData.timeString)
                val minute = mPickerMinute.selectedItemData.timeString

                val timeStr = "$dayTime $hour:$minute"
                val timeMill=DateUtil.getDateByFormat(timeStr,"yyyy-MM-dd HH:mm").time
                val item = TimeItem(timeMill, "",timeStr.replace("-","."))
                // Nothing is reported until setPickerListener has stored a listener.
                mPickerListener?.onPick(item)
            }
        })
        mPickerHour.setOnItemSelectedListener(object: WheelView.OnItemSelectedListener<TimeItem> {
            override fun onItemSelected(view: WheelView<TimeItem>, item: TimeItem, position: Int) {
                // The date comes from the half-day wheel's current entry, because hour items carry
                // 0L as their time.
                val dayTime = DateUtil.getStringByFormat(mPickerAmOrPm.selectedItemData.timeMilli, "yyyy-MM-dd")
                val hour   = to24Hour(mPickerAmOrPm.selectedItemData.timeString, item.timeString)
                val minute = mPickerMinute.selectedItemData.timeString

                val timeStr = "$dayTime $hour:$minute"
                val timeMill=DateUtil.getDateByFormat(timeStr,"yyyy-MM-dd HH:mm").time
                val item = TimeItem(timeMill, "",timeStr.replace("-","."))
                mPickerListener?.onPick(item)
            }
        })
        mPickerMinute.setOnItemSelectedListener(object: WheelView.OnItemSelectedListener<TimeItem> {
            override fun onItemSelected(view: WheelView<TimeItem>, item: TimeItem, position: Int) {
                val dayTime = DateUtil.getStringByFormat(mPickerAmOrPm.selectedItemData.timeMilli, "yyyy-MM-dd")
                val hour   = to24Hour(mPickerAmOrPm.selectedItemData.timeString, mPickerHour.selectedItemData.timeString)
                val minute = item.timeString

                val timeStr = "$dayTime $hour:$minute"
                val timeMill=DateUtil.getDateByFormat(timeStr,"yyyy-MM-dd HH:mm").time
                val item = TimeItem(timeMill, "",timeStr.replace("-","."))
                mPickerListener?.onPick(item)
            }
        })
        addView(viewLayout)
    }

    /**
     * Returns the 24-hour "H:mm" text and a display string built from the raw 12-hour labels. For
     * example, afternoon with 03 and 20 gives time "15:20" and display "今天  下午03:20". Morning
     * keeps the padded hour text unchanged.
     */
    fun getSelectTime():AmOrPmTimeItem{
        val halfDay = mPickerAmOrPm.selectedItemData.timeString
        // Afternoon hours are shifted into 24-hour form
        val hour=if(halfDay=="上午"){
            mPickerHour.selectedItemData.timeString
        }else{
            (mPickerHour.selectedItemData.timeString.toInt()+12).toString()
        }
        val minute = mPickerMinute.selectedItemData.timeString

        val time  ="$hour:$minute"

        val timeGroup = "今天  " +
                mPickerAmOrPm.selectedItemData.timeString +
                mPickerHour.selectedItemData.timeString + ":" +
                mPickerMinute.selectedItemData.timeString

        return AmOrPmTimeItem(time,timeGroup)
    }

    /**
     * A single listener slot; each call replaces the previous listener.
     */
    fun setPickerListener(pickerListener: PickResultListener) {
        mPickerListener=pickerListener
    }

    /**
     * Any half-day label other than "上午" adds 12. ("下午", "05") gives "17", while ("上午", "05")
     * returns "05" untouched.
     */
    private fun to24Hour(halfDay: String, hour: String): String {
        return if (halfDay == "上午") hour else (hour.toInt() + 12).toString()
    }

    /**
     * Calendar.MONTH is zero-based, so adding 1 yields 1 to 12 in the default time zone.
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

}
