/*
 * Dagger component for BindPhoneActivity, built on top of ActivityComponent.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.login.BindPhoneActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface BindPhoneComponent {
    /**
     * A subclass passed here is injected only with the members known on BindPhoneActivity.
     */
    fun inject(activity: BindPhoneActivity)
}
