/*
 * Per-component-scoped Dagger component depending on ActivityComponent that serves two screens.
 * Overloaded inject methods fill ShowServiceActivity and WelcomeActivity alike.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.WelcomeActivity
import cn.elbenex.zhendong.ui.activity.about_us.ShowServiceActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface ShowServiceUsComponent {
    fun inject(activity: ShowServiceActivity)

    fun inject(activity: WelcomeActivity)
}
