/*
 * Centered year-month-day picker that reports the chosen date as a string joined by hyphens.
 * initView fills three wheels and preselects the current year. It rebuilds the day wheel whenever
 * the month changes, so the number of days fits that month. On confirm it reads all three wheels
 * and passes the result to onSelect.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import kotlinx.android.synthetic.main.dialog_select_time_ymd.view.*

/**
 *
 * describe： 年月日选择
 */
class SelectTimeYMDPopupWin(context: Context, private val onSelect: (time: String) -> Unit) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {

        val yList: MutableList<String> = arrayListOf()
        val currentDate: Int = DateUtil.getCurrentDate("yyyy").toInt()
        for (y in 1910..2100) {
            yList.add(y.toString())
        }

        val mList: MutableList<String> = arrayListOf()
        // Months and days are zero-padded, so 3 becomes "03". The month listener parses these
        // strings back to numbers with toInt.
        for (m in 1..12) {
            if (m < 10) {
                mList.add("0$m")
            } else {
                mList.add("$m")
            }
        }

        val dList: MutableList<String> = arrayListOf()
        // The day wheel starts with 30 entries and is rebuilt only when a month is selected.
        for (d in 1..30) {
            if (d < 10) {
                dList.add("0$d")
            } else {
                dList.add("$d")
            }
        }

        mPickerYear.setData(yList)
        // The years run from 1910 at index 0 to 2100 at index 190, so the current year's index is
        // its value minus 1910.
        mPickerYear.selectedItemPosition = currentDate - 1910

        mPickerMonth.setData(mList)
        mPickerDay.setData(dList)

        // 切换月份时按大小月及闰年刷新天数
        mPickerMonth.setOnItemSelectedListener { picker, data, position ->

            val year: Int = mPickerYear.selectedItemData.toString().toInt()
            // The year is read from the year wheel at the moment the month changes. data is the
            // newly chosen month string, so "02" parses to 2.
            val month: Int = data.toString().toInt()

            when (month) {
                // These are the 31-day months. The else branch below covers the 30-day months 4,
                // 6, 9 and 11.
                1, 3, 5, 7, 8, 10, 12 -> {
                    val dayList = mutableListOf<String>()
                    for (d in 1..31) {
                        if (d < 10) {
                            dayList.add("0$d")
                        } else {
                            dayList.add(d.toString())
                        }
                    }
                    mPickerDay.setData(dayList)
                }
                2 -> {
                    val dayList = mutableListOf<String>()
                    // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by
                    // 400, is a leap year. So 2000 gets 29 days and 1900 gets 28.
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        for (d in 1..29) {
                            if (d < 10) {
                                dayList.add("0$d")
                            } else {
                                dayList.add(d.toString())
                            }
                        }
                    } else {
                        for (d in 1..28) {
                            if (d < 10) {
                                dayList.add("0$d")
                            } else {
                                dayList.add(d.toString())
                            }
                        }
                    }
                    mPickerDay.setData(dayList)
                }
                else -> {
                    val dayList = mutableListOf<String>()
                    for (d in 1..30) {
                        if (d < 10) {
                            dayList.add("0$d")
                        } else {
                            dayList.add(d.toString())
                        }
                    }
                    mPickerDay.setData(dayList)
                }
            }
        }

        mBtnConfirm.setOnClickListener {
            // The result joins the year, padded month and padded day with hyphens, as read from
            // the wheels at the moment of the tap.
            onSelect("${mPickerYear.selectedItemData}-${mPickerMonth.selectedItemData}-${mPickerDay.selectedItemData}")
            this.dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_time_ymd
    }
}
