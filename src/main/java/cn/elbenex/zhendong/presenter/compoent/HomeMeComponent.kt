/*
 * Dagger component that injects HomeMeFragment from an ActivityComponent dependency.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.fragment.home.HomeMeFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface HomeMeComponent {
    /**
     * Call this before the fragment reads its injected fields.
     */
    fun inject(fragment: HomeMeFragment)
}
