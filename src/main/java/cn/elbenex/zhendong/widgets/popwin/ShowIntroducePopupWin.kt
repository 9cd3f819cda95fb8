/*
 * Shows a centered popup whose only content is the given text, placed in the introduce view. It
 * sets no click handlers of its own.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R

@SuppressLint("ViewConstructor")
class ShowIntroducePopupWin(context: Context, private val text: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_introduce
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvIntroduce).text = text
    }
}
