package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.user.IdCardVerifyActivity

import dagger.Component

/**
 * Missing bindings for IdCardVerifyActivity fields surface as compile errors.
 */
@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface IdCardVerifyComponent {
    fun inject(activity: IdCardVerifyActivity)
}
