/*
 * Dagger component that injects IntegralRecordActivity using bindings from ActivityComponent.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.IntegralRecordActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface IntegralRecordComponent {
    /**
     * Call this before the activity uses any field that Dagger provides.
     */
    fun inject(activity: IntegralRecordActivity)
}
