/*
 * Dagger component that injects ExpressActivity, though its name differs from the activity's.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.mall.ExpressActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface ExpressTraceComponent {
    fun inject(activity: ExpressActivity)
}
