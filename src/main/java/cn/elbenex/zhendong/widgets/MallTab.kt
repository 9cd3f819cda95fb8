package cn.elbenex.zhendong.widgets

import android.content.Context

/**
 * A tab of the shop's bottom bar: the same icon-over-title tab as the main screen's.
 */
class MallTab(context: Context) : SpecialTab(context)
