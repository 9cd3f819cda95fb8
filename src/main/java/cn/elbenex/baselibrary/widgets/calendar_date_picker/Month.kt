package cn.elbenex.baselibrary.widgets.calendar_date_picker

/** The cells of one month page, whole weeks from Sunday. */
class Month(val days: MutableList<DateBean>)
