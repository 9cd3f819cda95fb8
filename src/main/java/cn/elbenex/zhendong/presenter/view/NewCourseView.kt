/*
 * Callbacks supply the course types as a non-null SortItem list and report publishing with a
 * nullable Course.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.widgets.sort.SortItem

interface NewCourseView : BaseView {
    fun setCourseTypes(list: List<SortItem>)
    fun publishSuccess(course: Course?)
}
