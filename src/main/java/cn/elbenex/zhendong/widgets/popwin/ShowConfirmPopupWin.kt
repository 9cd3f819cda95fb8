/*
 * Shows a centered confirm popup with a caller-supplied message and an optional title, on the same
 * layout as the other confirm popups. The title view is only made visible and filled when title is
 * non-empty. Otherwise it keeps whatever visibility and text the layout gives it.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R

@SuppressLint("ViewConstructor")
class ShowConfirmPopupWin(private val msg: String, private val title: String, context: Context, private val onConfirm: () -> Unit = {}
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_msg
    }

    /**
     * 设置确认按钮的文字
     */
    fun setConfirmBtnText(text: String): ShowConfirmPopupWin {
        // The label is set straight on the found view and this is returned, so calls can be
        // chained. onCreate never sets this view's text, so it does not overwrite the label.
        findViewById<TextView>(R.id.mTvComfirm).text = text
        return this
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvMsg).text = msg
        if (title.isNotEmpty()) {
            findViewById<TextView>(R.id.mTvTitle).setVisiable(true)
            findViewById<TextView>(R.id.mTvTitle).text = title
        }
        // Confirm closes the popup first, then runs onConfirm. Cancel only closes it and never calls
        // onConfirm.
        findViewById<TextView>(R.id.mTvComfirm).setOnClickListener {
            dismiss()
            onConfirm()
        }
        findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            dismiss()
        }
    }
}
