/*
 * Dagger component that wires ForgetPwdActivity to bindings provided by ActivityComponent.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.login.ForgetPwdActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface ForgetPwdComponent {
    /**
     * Call this before the activity reads any field that Dagger provides.
     */
    fun inject(activity: ForgetPwdActivity)
}
