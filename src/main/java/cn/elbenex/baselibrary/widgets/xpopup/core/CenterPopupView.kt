package cn.elbenex.baselibrary.widgets.xpopup.core

import android.content.Context
import android.view.Gravity

/** Its layout sits in the middle of the screen. */
abstract class CenterPopupView(context: Context) : BasePopupView(context) {
    init {
        (implView.layoutParams as LayoutParams).gravity = Gravity.CENTER
    }
}
