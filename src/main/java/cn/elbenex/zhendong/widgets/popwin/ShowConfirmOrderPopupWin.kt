/*
 * Shows a centered popup on the shared confirm-message layout with fixed message, title and button
 * labels, so callers only choose the category and the follow-up action. Confirm dismisses the
 * popup and then runs onClick, while cancel only dismisses it.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R

//兑换确认
@SuppressLint("ViewConstructor")
class ShowConfirmOrderPopupWin(context: Context, private val category: Int, private val onClick: () -> Unit = {}
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_msg
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvMsg).text = "兑换成功"
        findViewById<TextView>(R.id.mTvTitle).text = "温馨提示"
        // A category of 1 picks the first label; any other value, including 0 or a negative, picks
        // the second.
        findViewById<TextView>(R.id.mTvComfirm).text = if (category == 1) "我的卡券" else "我的订单"
        findViewById<TextView>(R.id.mTvCancel).text = "返回"
        findViewById<TextView>(R.id.mTvComfirm).setOnClickListener {
            dismiss()
            onClick()
        }
        findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            dismiss()
        }
    }
}
