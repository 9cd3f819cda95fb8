/*
 * Shows a centered popup that puts the description string given at construction into the layout's
 * text view once the popup is created.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context

import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import kotlinx.android.synthetic.main.dialog_show_stadium_desc.view.*

class ShowStadiumDescPopupWin(private val desc: String, context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_stadium_desc
    }

    override fun onCreate() {
        super.onCreate()
        // Set after super.onCreate so the layout's views exist before the text is assigned.
        mTvDesc.text = desc
    }
}
