package cn.elbenex.baselibrary.widgets.xpopup.impl

import android.content.Context

/** The part-shadow popup of the home screen's stadium-type filter. */
abstract class PartShadowPopupView2(context: Context) : PartShadowPopupView(context)
