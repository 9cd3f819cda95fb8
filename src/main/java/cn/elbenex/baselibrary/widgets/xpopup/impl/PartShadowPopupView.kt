package cn.elbenex.baselibrary.widgets.xpopup.impl

import android.content.Context
import android.view.Gravity
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView

/**
 * Opens below the view given to XPopup.Builder.atView: its layout at the top of the area under
 * that view, only that area dimmed.
 */
abstract class PartShadowPopupView(context: Context) : BasePopupView(context) {
    init {
        (implView.layoutParams as LayoutParams).gravity = Gravity.TOP
    }
}
