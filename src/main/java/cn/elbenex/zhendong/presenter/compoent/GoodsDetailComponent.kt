/*
 * Dagger component that injects GoodsDetailActivity from an ActivityComponent dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.mall.GoodsDetailActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface GoodsDetailComponent {
    /**
     * Scoped bindings injected here are shared only within this component instance.
     */
    fun inject(activity: GoodsDetailActivity)
}
