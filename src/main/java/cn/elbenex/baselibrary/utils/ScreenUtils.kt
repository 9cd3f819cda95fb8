/*
 * Reports the current display's width and height in pixels from the context's resources.
 */
package cn.elbenex.baselibrary.utils

import android.content.Context

object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
