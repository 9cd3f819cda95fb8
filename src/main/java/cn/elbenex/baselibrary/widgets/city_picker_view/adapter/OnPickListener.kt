package cn.elbenex.baselibrary.widgets.city_picker_view.adapter

import cn.elbenex.baselibrary.widgets.city_picker_view.model.City

interface OnPickListener {
    /** A city was tapped (the picker then closes). */
    fun onPick(position: Int, data: City?)

    /** "Locate again" was tapped; the answer comes back through CityPicker.locateComplete. */
    fun onLocate()
}
