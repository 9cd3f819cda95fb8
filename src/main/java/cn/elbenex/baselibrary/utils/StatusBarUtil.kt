package cn.elbenex.baselibrary.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Colours the status bar, or lets the content (an image) run beneath a transparent one.
 */
object StatusBarUtil {

    /** [alpha] 0..255 darkens the colour. */
    @JvmStatic
    fun setColor(activity: Activity, color: Int, alpha: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = if (alpha == 0) color else Color.argb(255,
                Color.red(color) * (255 - alpha) / 255, Color.green(color) * (255 - alpha) / 255, Color.blue(color) * (255 - alpha) / 255)
        }
    }

    /** Transparent status bar over the content; [needOffsetView] is moved below the bar. */
    @JvmStatic
    fun setTranslucentForImageView(activity: Activity, alpha: Int, needOffsetView: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            activity.window.statusBarColor = Color.argb(alpha, 0, 0, 0)
        }
        needOffsetView?.let {
            val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            it.setPadding(it.paddingLeft, it.paddingTop + if (id > 0) activity.resources.getDimensionPixelSize(id) else 0, it.paddingRight, it.paddingBottom)
        }
    }
}
