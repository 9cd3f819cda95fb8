/*
 * Centered hour-and-minute picker. The hour wheel runs up to 23 and starts at the current hour
 * when isToday is set. Minutes offer only 00 and 30. The hour given in hh is preselected, and
 * confirm sends both wheel values to onSelect.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.widget.Toast
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import kotlinx.android.synthetic.main.dialog_select_time_hm.view.*

/**
 *
 * describe： 时分选择
 */
class SelectTimeHMPopupWin(
    private val isToday: Boolean,
    context: Context,
    private val hh: String,
    private val onSelect: (time: String) -> Unit
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {

        val hList: MutableList<String> = arrayListOf()
        // 当天只能从当前小时开始选
        val currentDate: Int =
            if (isToday) DateUtil.getCurrentDate("HH").toInt() else 0
        // From hour 23 on, a booking for today is refused: a toast is shown and the dialog closes
        // before the wheels are filled.
        if (currentDate >= 23) {
            Toast.makeText(context, "今天时间已无法预约", Toast.LENGTH_SHORT)
                .show()
            dismiss()
            return
        }

        for (h in currentDate..23) {
            // Hours are padded to two digits, so 7 becomes "07".
            if (h < 10) {
                hList.add("0$h")
            }  else  {
                hList.add("$h")
            }
        }

        val mList: MutableList<String> = arrayListOf()
        mList.add("00")
        mList.add("30")

        mPickerHour.setData(hList)
        // hh is found only in its padded form, so "09" sits at index 9 when the hours start at 0.
        mPickerHour.selectedItemPosition = hList.indexOf(hh)

        mPickerMinute.setData(mList)

        mBtnConfirm.setOnClickListener {
            onSelect("${mPickerHour.selectedItemData}           :          ${mPickerMinute.selectedItemData}")
            this.dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_time_hm
    }
}
