/*
 * One callback delivers a nullable list of Course items plus a refresh flag.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Course

interface UserInfoCourseView : BaseView {
    fun setCourse(data: List<Course>?, refresh: Boolean)
}
