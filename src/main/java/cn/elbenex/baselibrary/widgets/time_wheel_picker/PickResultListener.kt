package cn.elbenex.baselibrary.widgets.time_wheel_picker

/** Told the time a picker's wheels show after each change. */
interface PickResultListener {
    fun onPick(item: TimeItem)
}
