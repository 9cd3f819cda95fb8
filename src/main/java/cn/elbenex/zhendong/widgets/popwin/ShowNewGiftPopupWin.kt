/*
 * Tells the user a new gift has arrived. On confirm, it closes the popup and opens the user's gift
 * list. No gift data is passed in.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.content.Intent
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.activity.user.MyGiftActivity

// 新礼品提示，确认后跳转到我的礼品
class ShowNewGiftPopupWin(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_new_gift
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<CommonShapeButton>(R.id.mBtnConfirm).setOnClickListener {
            // The popup is dismissed first, and then the gift screen is launched from the same
            // context.
            dismiss()
            context.startActivity(Intent(context, MyGiftActivity::class.java))
        }
    }
}
