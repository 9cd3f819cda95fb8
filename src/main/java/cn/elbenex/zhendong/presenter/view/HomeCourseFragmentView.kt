/*
 * View contract for the home course tab: SortItem course types, paged courses and a load failure
 * callback.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.widgets.sort.SortItem

interface HomeCourseFragmentView : BaseView {

    fun setCourseType(data: List<SortItem>?)

    fun setCourse(data: List<Course>?, refresh: Boolean)

    fun loadError()
}
