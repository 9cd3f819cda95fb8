/*
 * Shows one lucky-draw result in a centered popup. onCreate fills in the prize name and cover
 * image from the LuckyDrawItem, then branches on its type string to pick the button label and the
 * hint about where to find the prize. The click listener reads the same type string again to
 * choose which screen to open. When adding a type, keep the label branch and the navigation branch
 * in step.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.LuckyDrawItem
import cn.elbenex.zhendong.ui.activity.lucky_draw.AwardRecordActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity
import cn.elbenex.zhendong.ui.activity.user.IntegralRecordActivity
import cn.elbenex.zhendong.utils.showImage

// 转盘奖励抽奖记录结果显示
class ShowLuckyAwardPopupWin(context: Context, private val data: LuckyDrawItem) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_lucky_award
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvPrize).text = data.reward_name
        context.showImage(findViewById(R.id.mImgCover), data.image)
        // Any type other than "entity" or "integral", including an empty one, gets the coupon hint
        // text.
        when (data.type) {
            "entity" -> {
                findViewById<Button>(R.id.mBtnLookDetail).text = "去填写地址"
                findViewById<TextView>(R.id.mTvSource).text = "奖品可在活动页中查看"
            }
            "integral" -> {
                findViewById<Button>(R.id.mBtnLookDetail).text = "去查看"
                findViewById<TextView>(R.id.mTvSource).text = "奖品可在活动页中查看"
            }
            else -> {
                findViewById<Button>(R.id.mBtnLookDetail).text = "去查看"
                findViewById<TextView>(R.id.mTvSource).text = "奖品可在-我的-优惠券 中查看"
            }
        }

        findViewById<View>(R.id.mViewDelete).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.mBtnLookDetail).setOnClickListener {
            // Here "coupon" is matched by name, while "entity" falls to the else branch, so an
            // entity prize opens the award record screen.
            when (data.type) {
                "integral" -> context.startActivity(
                    Intent(
                        context,
                        IntegralRecordActivity::class.java
                    )
                )
                "coupon" -> context.startActivity(Intent(context, MyCouponActivity::class.java))
                else -> context.startActivity(Intent(context, AwardRecordActivity::class.java))
            }
        }
    }
}
