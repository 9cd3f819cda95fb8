package cn.elbenex.baselibrary.widgets.city_picker_view.model

/** The city the device was located in, offered at the top of the picker. */
class LocatedCity(name: String, val province: String, code: String) : City(name, code)
