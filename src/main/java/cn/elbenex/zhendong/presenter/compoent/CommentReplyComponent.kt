/*
 * Dagger component that wires CommentReplyActivity to bindings exposed by ActivityComponent.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.stadium.CommentReplyActivity

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface CommentReplyComponent {
    fun inject(activity: CommentReplyActivity)
}
