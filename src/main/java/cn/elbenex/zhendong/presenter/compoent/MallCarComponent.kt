/*
 * Dagger component built on ActivityComponent that injects the MallCarFragment, a fragment rather
 * than an activity.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.fragment.new_mall.MallCarFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface MallCarComponent {
    fun inject(fragment: MallCarFragment)
}
