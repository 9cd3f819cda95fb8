/*
 * Dagger component whose generated builder takes an ActivityComponent and fills the @Inject
 * members of the three about-us screens below.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.about_us.ContactUsActivity
import cn.elbenex.zhendong.ui.activity.about_us.HtmlActivity
import cn.elbenex.zhendong.ui.activity.about_us.NormalQuestionActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface AboutUsComponent {
    fun inject(activity: HtmlActivity)

    fun inject(activity: NormalQuestionActivity)

    fun inject(activity: ContactUsActivity)
}
