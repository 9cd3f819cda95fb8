/*
 * Per-component-scoped Dagger component built on ActivityComponent that supplies OrderListActivity
 * with its injected members.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.mall.OrderListActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface OrderListComponent {
    fun inject(activity: OrderListActivity)
}
