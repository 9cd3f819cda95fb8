package cn.elbenex.baselibrary.widgets.xpopup.core

import android.content.Context
import android.view.Gravity

/** Its layout sits at the bottom of the screen. */
abstract class BottomPopupView(context: Context) : BasePopupView(context) {
    init {
        (implView.layoutParams as LayoutParams).gravity = Gravity.BOTTOM
    }
}
