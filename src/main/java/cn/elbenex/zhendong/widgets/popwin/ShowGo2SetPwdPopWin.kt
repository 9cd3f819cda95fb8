/*
 * Shows a centered prompt on the confirm-message layout telling the user that no password is set
 * yet, with every text fixed. Both callbacks are required. Confirm dismisses and then runs
 * set_pwd, and cancel dismisses and then runs cancelClick.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R

@SuppressLint("ViewConstructor")
class ShowGo2SetPwdPopWin(context: Context, private val set_pwd: () -> Unit,private val cancelClick: () -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_msg
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvMsg).text = "您还未设置密码，请前往设置"
        findViewById<TextView>(R.id.mTvTitle).text = "温馨提示"
        findViewById<TextView>(R.id.mTvComfirm).text = "去设置"
        findViewById<TextView>(R.id.mTvCancel).text = "返回"
        findViewById<TextView>(R.id.mTvComfirm).setOnClickListener {
            // dismiss() is called before set_pwd, so whatever set_pwd starts follows the request
            // to close this popup.
            dismiss()
            set_pwd()
        }
        // Unlike the other confirm popups, cancel also notifies the caller through cancelClick after
        // closing.
        findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            dismiss()
            cancelClick()
        }
    }
}
