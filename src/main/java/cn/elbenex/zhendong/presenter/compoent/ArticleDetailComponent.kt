/*
 * Dagger component that injects ArticleDetailActivity and depends on ActivityComponent.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.article.ArticleDetailActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface ArticleDetailComponent {
    fun inject(activity: ArticleDetailActivity)
}
