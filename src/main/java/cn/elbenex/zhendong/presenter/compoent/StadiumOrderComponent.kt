/*
 * Dagger component with per-component scope and an ActivityComponent dependency, whose inject call
 * fills StadiumOrderActivity's members.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.stadium.StadiumOrderActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface StadiumOrderComponent {
    fun inject(activity: StadiumOrderActivity)
}
