/*
 * Dagger component that injects GameSignUpRecordActivity using bindings exposed by its required
 * ActivityComponent dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.GameSignUpRecordActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface GameSignUpRecordComponent {
    /**
     * Call this before any injected field of the activity is used.
     */
    fun inject(activity: GameSignUpRecordActivity)
}
