/*
 * Dagger component shared by one fragment and two activities, so a binding change here affects all
 * three injection targets.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.article.MyArticleActivity
import cn.elbenex.zhendong.ui.activity.article.SearchArticleActivity
import cn.elbenex.zhendong.ui.fragment.home.HomeCommunityFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface ArticleListComponent {
    /**
     * Dagger picks the overload by static type, so the reference passed must be declared as
     * HomeCommunityFragment.
     */
    fun inject(fragment: HomeCommunityFragment)

    fun inject(activity: SearchArticleActivity)

    fun inject(activity: MyArticleActivity)
}
