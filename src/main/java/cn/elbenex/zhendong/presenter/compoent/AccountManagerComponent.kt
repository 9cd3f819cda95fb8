/*
 * Dagger component that fills AccountManagerActivity's @Inject members from bindings exposed by
 * ActivityComponent.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.AccountManagerActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface AccountManagerComponent {
    /**
     * Call this before reading injected fields, because Dagger sets them on the instance passed
     * in.
     */
    fun inject(activity: AccountManagerActivity)
}
