/*
 * Dagger component that injects CouponActivity from an ActivityComponent dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.CouponActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface CouponComponent {
    /**
     * Call this before the activity uses any injected field.
     */
    fun inject(activity: CouponActivity)
}
