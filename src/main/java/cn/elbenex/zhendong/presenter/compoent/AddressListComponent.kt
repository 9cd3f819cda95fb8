/*
 * Dagger component, built on an ActivityComponent dependency, that injects AddressListActivity.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity

import dagger.Component

/**
 * The generated builder's build() fails if no ActivityComponent was supplied, since a component
 * dependency is required.
 */
@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface AddressListComponent {
    fun inject(activity: AddressListActivity)
}
