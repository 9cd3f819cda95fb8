/*
 * Shows the name, description and cover image of a single wheel prize in a centered popup. It only
 * displays the LuckyDrawItem passed in and adds no buttons or listeners.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.widget.TextView
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.LuckyDrawItem
import cn.elbenex.zhendong.utils.showImage

// 转盘奖励项的详情显示，介绍
class ShowLuckyDrawItemPopupWin(context: Context, private val data: LuckyDrawItem) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_lucky_draw_item
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvTitle).text = data.reward_name
        findViewById<TextView>(R.id.mTvIntroduce).text = data.reward_desc
        // Image loading is handed to the showImage extension with the item's image value as given.
        context.showImage(findViewById(R.id.mImgCover), data.image)
    }
}
