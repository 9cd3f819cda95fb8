/*
 * Per-component-scoped Dagger component depending on ActivityComponent that is shared by four
 * injection targets. One fragment, HomeReserveFragment, and three activities (StadiumListActivity,
 * SearchStadiumActivity and StadiumListForParentingActivity) each get their own overload of
 * inject. A new target therefore needs only one more overload here.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.stadium.SearchStadiumActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumListActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumListForParentingActivity
import cn.elbenex.zhendong.ui.fragment.home.HomeReserveFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface StadiumListComponent {
    fun inject(fragment: HomeReserveFragment)

    fun inject(activity: StadiumListActivity)

    fun inject(activity: SearchStadiumActivity)

    fun inject(activity: StadiumListForParentingActivity)
}
