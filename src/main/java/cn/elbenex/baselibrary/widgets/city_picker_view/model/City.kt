package cn.elbenex.baselibrary.widgets.city_picker_view.model

/** A city of the picker: its name and its six-digit area code. */
open class City(val name: String, val code: String)
