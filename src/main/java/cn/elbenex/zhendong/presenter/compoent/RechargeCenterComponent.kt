/*
 * Per-component-scoped Dagger component on ActivityComponent, with one inject method for
 * RechargeCenterActivity.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.RechargeCenterActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface RechargeCenterComponent {
    fun inject(activity: RechargeCenterActivity)
}
