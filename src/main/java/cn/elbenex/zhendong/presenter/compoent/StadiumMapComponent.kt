/*
 * Per-component-scoped Dagger component on ActivityComponent that serves two targets. Overloaded
 * inject methods fill StadiumMapActivity and HomeMapFragment.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.stadium.StadiumMapActivity
import cn.elbenex.zhendong.ui.fragment.home.HomeMapFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface StadiumMapComponent {
    fun inject(activity: StadiumMapActivity)

    fun inject(fragment: HomeMapFragment)
}
