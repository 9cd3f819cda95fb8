/*
 * Dagger component shared by a fragment and an activity, so its bindings must satisfy both
 * targets' @Inject members.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.news.SearchNewsActivity
import cn.elbenex.zhendong.ui.fragment.home.HomeNewsFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface HomeNewsComponent {
    /**
     * Dagger chooses between the two overloads by the static type of the argument.
     */
    fun inject(fragment: HomeNewsFragment)

    fun inject(activity: SearchNewsActivity)
}
