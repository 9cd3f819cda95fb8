/*
 * Shows a centered popup with a fixed layout that closes itself one second after it is created.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context

import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R

/**
 * 弹出后1秒自动关闭
 */
class ShowUnluckyPopupWin(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_unlucky
    }

    override fun onCreate() {
        super.onCreate()
        // The 1000 ms delay counts from onCreate, not from when the popup becomes visible.
        postDelayed({
            dismiss()
        }, 1000)
    }
}
