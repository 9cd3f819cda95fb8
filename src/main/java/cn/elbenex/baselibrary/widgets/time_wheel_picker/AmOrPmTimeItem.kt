package cn.elbenex.baselibrary.widgets.time_wheel_picker

/** A half-day picker's choice: "HH:mm" in 24-hour form, and the label as shown. */
class AmOrPmTimeItem(val time: String, val timeGroup: String)
