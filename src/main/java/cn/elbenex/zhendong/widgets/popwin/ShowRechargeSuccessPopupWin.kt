/*
 * Shown after a successful recharge, it reports the reward and offers a button to go and see it.
 * reChargeState selects between two outcomes in both onCreate and the click listener. A value of 1
 * means a gift: it loads imgUrl and leads to the gift list. Any other value means points: it shows
 * a built-in gift icon and leads to the points record.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.activity.user.IntegralRecordActivity
import cn.elbenex.zhendong.ui.activity.user.MyGiftActivity
import cn.elbenex.zhendong.utils.showImage

// 充值得礼，成功之后的弹出
class ShowRechargeSuccessPopupWin(
    context: Context,
    private val reChargeState: Int,
    private val title: String,
    private val imgUrl: String
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_recharge_success
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvPrize).text = title
        // Only exactly 1 takes the gift branch. Values such as 0, 2 or negative numbers all fall
        // to points, and imgUrl is then ignored.
        if (reChargeState == 1) {
            findViewById<Button>(R.id.mBtnLookDetail).text = "去填写地址"
            findViewById<TextView>(R.id.mTvSource).text = "奖品可在-我的礼品 中查看"
            context.showImage(findViewById(R.id.mImgCover), imgUrl)
        } else {
            findViewById<Button>(R.id.mBtnLookDetail).text = "去查看"
            findViewById<TextView>(R.id.mTvSource).text = "可在-我的积分 中查看"
            findViewById<ImageView>(R.id.mImgCover).setImageResource(R.drawable.ic_gift)
        }

        findViewById<View>(R.id.mViewDelete).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.mBtnLookDetail).setOnClickListener {
            if (reChargeState == 1) {
                val intent = Intent(context, MyGiftActivity::class.java)
                // The gift screen receives the extra "recharge" set to true; the points screen
                // gets no extras.
                intent.putExtra("recharge", true)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, IntegralRecordActivity::class.java)
                context.startActivity(intent)
            }
            // The popup closes after either launch.
            dismiss()
        }
    }
}
