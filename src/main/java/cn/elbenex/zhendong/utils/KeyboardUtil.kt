package cn.elbenex.zhendong.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View

object KeyboardUtil {

    interface OnSoftInputChangedListener {
        fun onSoftInputChanged(height: Int)
    }

    /** Reports the soft keyboard's height (0 when hidden) each time it changes while contentView is laid out. */
    fun registerSoftInputChangedListener(activity: Activity, contentView: View, listener: OnSoftInputChangedListener) {
        val decorView = activity.window.decorView
        var lastHeight = 0
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            val covered = decorView.rootView.height - rect.bottom
            // A small covered strip is the navigation bar, not the keyboard.
            val height = if (covered > decorView.rootView.height / 5) covered else 0
            if (height != lastHeight) {
                lastHeight = height
                listener.onSoftInputChanged(height)
            }
        }
    }
}
