package cn.elbenex.baselibrary.utils

import android.view.View

object AnimationUtil {

    /** Swaps the view's background to [res] with a small pop. */
    @JvmStatic
    fun changeIcon(view: View, res: Int) {
        view.setBackgroundResource(res)
        view.scaleX = 0.6f
        view.scaleY = 0.6f
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
    }
}
