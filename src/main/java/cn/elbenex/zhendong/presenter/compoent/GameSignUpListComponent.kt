/*
 * Dagger component that injects GameSignUpListActivity from an ActivityComponent dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.news.GameSignUpListActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface GameSignUpListComponent {
    fun inject(activity: GameSignUpListActivity)
}
