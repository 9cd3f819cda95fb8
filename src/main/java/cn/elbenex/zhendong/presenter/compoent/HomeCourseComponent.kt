/*
 * Dagger component that injects HomeCourseFragment using bindings that ActivityComponent exposes.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.fragment.home.HomeCourseFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface HomeCourseComponent {
    fun inject(fragment: HomeCourseFragment)
}
