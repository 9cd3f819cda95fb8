/*
 * Dagger component that injects CatalogListActivity with dependencies exposed by
 * ActivityComponent.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.course.CatalogListActivity

import dagger.Component

/**
 * Scoped bindings are cached for each built instance of this component.
 */
@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface CatalogListComponent {
    fun inject(activity: CatalogListActivity)
}
