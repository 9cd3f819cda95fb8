/*
 * Per-component-scoped Dagger component depending on ActivityComponent, used to inject the members
 * of the MallCategoryFragment.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.fragment.new_mall.MallCategoryFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface MallCategoryComponent {
    fun inject(fragment: MallCategoryFragment)
}
