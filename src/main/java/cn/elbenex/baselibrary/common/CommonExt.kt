/*
 * Converts dp to whole pixels by display density, rounding to nearest.
 */
package cn.elbenex.baselibrary.common

import android.content.Context

fun Dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxOf")
fun Context.Dp2px(dp: Float): Int = Dp2px(this, dp)
