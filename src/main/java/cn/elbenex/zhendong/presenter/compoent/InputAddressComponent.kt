/*
 * Dagger component that injects InputAddressActivity from an ActivityComponent dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.lucky_draw.InputAddressActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface InputAddressComponent {
    fun inject(activity: InputAddressActivity)
}
