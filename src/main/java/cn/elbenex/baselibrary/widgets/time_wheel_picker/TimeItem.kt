package cn.elbenex.baselibrary.widgets.time_wheel_picker

/**
 * A wheel entry: its time in milliseconds and the label the wheel shows (timeString); a picked
 * time also carries its "yyyy.MM.dd HH:mm" text in showTime.
 */
class TimeItem @JvmOverloads constructor(val timeMilli: Long, val timeString: String, val showTime: String = "") {
    override fun toString() = timeString
}
