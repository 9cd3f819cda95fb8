/*
 * Shows the name, description and image of one recharge gift in a centered popup, read straight
 * from the RechargeGift passed in. It only displays data and has no buttons or listeners.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.widget.TextView
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.utils.showImage

// 充值送礼介绍展示
class ShowRechargeGiftPopupWin(context: Context, private val data: RechargeGift) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_recharge_gift
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvTitle).text = data.gift_name
        findViewById<TextView>(R.id.mTvIntroduce).text = data.description
        // The image comes from the gift's image URL field through showImage.
        context.showImage(findViewById(R.id.mImgCover), data.gift_img_url)
    }
}
