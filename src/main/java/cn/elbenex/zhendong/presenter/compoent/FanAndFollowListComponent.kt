/*
 * Dagger component that injects FanAndFollowListActivity, building on the bindings that
 * ActivityComponent exposes.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.FanAndFollowListActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface FanAndFollowListComponent {
    /**
     * Each call sets the activity's injected fields on the instance passed.
     */
    fun inject(activity: FanAndFollowListActivity)
}
