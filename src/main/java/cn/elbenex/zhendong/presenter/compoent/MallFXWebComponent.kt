/*
 * Per-component-scoped Dagger component on ActivityComponent; MallFXWebActivity builds it and
 * calls inject to receive its presenter.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.new_mall.MallFXWebActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface MallFXWebComponent {
    fun inject(activity: MallFXWebActivity)
}
