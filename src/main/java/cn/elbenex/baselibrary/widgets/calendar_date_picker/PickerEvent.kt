package cn.elbenex.baselibrary.widgets.calendar_date_picker

/** Posted on EventBus when a day is tapped in the calendar. */
class PickerEvent(val dateBean: DateBean)
