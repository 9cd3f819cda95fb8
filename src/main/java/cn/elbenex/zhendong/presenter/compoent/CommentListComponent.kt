/*
 * Dagger component that injects CommentListActivity from an ActivityComponent dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.stadium.CommentListActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface CommentListComponent {
    /**
     * Fields without a binding reachable here fail the build at compile time.
     */
    fun inject(activity: CommentListActivity)
}
