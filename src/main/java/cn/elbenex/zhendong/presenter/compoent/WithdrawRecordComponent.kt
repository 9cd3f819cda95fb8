/*
 * Dagger component that fills the injected members of WithdrawRecordActivity, using bindings from
 * ActivityComponent and scoped per component.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.WithdrawRecordActivity
import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface WithdrawRecordComponent {

    fun inject(activity: WithdrawRecordActivity)
}
