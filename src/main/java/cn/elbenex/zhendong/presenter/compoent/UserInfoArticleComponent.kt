/*
 * Dagger component with per-component scope that uses ActivityComponent to inject the members of
 * ArticleFragment.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.fragment.personal_info.ArticleFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface UserInfoArticleComponent {
    fun inject(fragment: ArticleFragment)
}
