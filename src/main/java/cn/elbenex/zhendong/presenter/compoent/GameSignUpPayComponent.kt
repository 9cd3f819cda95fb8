/*
 * Dagger component that supplies GameSignUpPayActivity's injected members from ActivityComponent
 * bindings.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.news.GameSignUpPayActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface GameSignUpPayComponent {
    fun inject(activity: GameSignUpPayActivity)
}
