/*
 * Dagger component for CheckQRCodeActivity that needs an ActivityComponent when it is built.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.stadium.CheckQRCodeActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface CheckQRCodeComponent {
    fun inject(activity: CheckQRCodeActivity)
}
