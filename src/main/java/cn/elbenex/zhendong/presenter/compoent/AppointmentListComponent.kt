/*
 * Dagger component that supplies AppointmentListActivity's @Inject members.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.AppointmentListActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface AppointmentListComponent {
    fun inject(activity: AppointmentListActivity)
}
