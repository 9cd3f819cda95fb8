/*
 * Per-component-scoped Dagger component built on ActivityComponent, with one inject method for
 * StadiumPlaceFragment.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.fragment.stadium_detail.StadiumPlaceFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface StadiumPlaceComponent {
    fun inject(fragment: StadiumPlaceFragment)
}
