/*
 * Shows a centered popup with a message and a confirm button. Tapping the button dismisses the
 * popup, and the dismissal then runs the onClick callback, which does nothing by default.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context

import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import kotlinx.android.synthetic.main.dialog_show_success.view.*

/**
 * 成功提示弹框，关闭时回调 onClick
 */
class ShowSuccessPopupWin(private val msg: String, context: Context,
                          private val onClick: () -> Unit = {}) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_success
    }

    override fun onCreate() {
        super.onCreate()
        mTvMsg.text = msg
        mTvComfirm.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Tied to onDismiss rather than the button, so it fires whenever the base class reports a
        // dismissal.
        onClick()
    }
}
