/*
 * Per-component-scoped Dagger component on ActivityComponent that serves two screens. Overloaded
 * inject methods fill GameDetailActivity and NewsDetailActivity from the same dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.news.GameDetailActivity
import cn.elbenex.zhendong.ui.activity.news.NewsDetailActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface NewsDetailComponent {
    fun inject(activity: GameDetailActivity)

    fun inject(activity: NewsDetailActivity)
}
