/*
 * Dagger component that injects ChangePwdActivity from bindings provided by ActivityComponent.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.login.ChangePwdActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface ChangePwdComponent {
    /**
     * Until this runs, the activity's injected fields hold no values from Dagger.
     */
    fun inject(activity: ChangePwdActivity)
}
