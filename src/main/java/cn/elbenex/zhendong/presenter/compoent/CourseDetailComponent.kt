/*
 * Dagger component that supplies CourseDetailActivity's @Inject members from ActivityComponent
 * bindings.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.course.CourseDetailActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface CourseDetailComponent {
    /**
     * Only bindings ActivityComponent exposes through provision methods are reachable from here.
     */
    fun inject(activity: CourseDetailActivity)
}
