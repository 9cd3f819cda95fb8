/*
 * Dagger component that fills BindWeChatAndAliPayActivity's injected members using bindings that
 * ActivityComponent exposes.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.BindWeChatAndAliPayActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface BindWeChatAndAliPayComponent {
    /**
     * Call this once the activity exists and before its injected fields are read.
     */
    fun inject(activity: BindWeChatAndAliPayActivity)
}
