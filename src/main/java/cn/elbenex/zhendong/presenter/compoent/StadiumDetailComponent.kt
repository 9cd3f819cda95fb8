/*
 * Dagger component on ActivityComponent, scoped per component, that injects the members of
 * StadiumDetailFragment.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.fragment.stadium_detail.StadiumDetailFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface StadiumDetailComponent {
    fun inject(fragment: StadiumDetailFragment)
}
