/*
 * Dagger component that injects AppointmentDetailActivity with bindings from its ActivityComponent
 * dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.AppointmentDetailActivity

import dagger.Component

/**
 * PerComponentScope bindings live as long as this component instance, not as long as the parent
 * ActivityComponent.
 */
@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface AppointmentDetailComponent {
    fun inject(activity: AppointmentDetailActivity)
}
