/*
 * Tells a new user that coupons were granted. On confirm, it closes the popup and opens the coupon
 * list. It takes only a context.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.content.Intent
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity

// 新用户优惠券提示，确认后跳转到我的优惠券
class ShowNewUserCouponPopupWin(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_new_user_coupon
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<CommonShapeButton>(R.id.mBtnConfirm).setOnClickListener {
            // The popup is dismissed first, then the coupon screen is launched, the same order as
            // the new-gift popup.
            dismiss()
            context.startActivity(Intent(context, MyCouponActivity::class.java))
        }
    }
}
