/*
 * Builds a dialog holding a ProgressBar tinted with themeColor on a rounded square of fadeColor,
 * with sizes scaled by screen density; Builder collects the two colours.
 */
package cn.elbenex.baselibrary.widgets.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loading dialog: a spinner on a dark rounded square that waits for the work to end.
 */
class ACProgressFlower private constructor(context: Context, themeColor: Int, fadeColor: Int) : Dialog(context) {

    init {
        // The back key and outside taps do not close it; only hind or dismiss do.
        setCancelable(false)
        // A transparent window, so only the rounded square shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val density = context.resources.displayMetrics.density
        setContentView(FrameLayout(context).apply {
            background = GradientDrawable().apply { setColor(fadeColor); cornerRadius = 8 * density }
            val padding = (24 * density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context).apply { indeterminateDrawable?.setTint(themeColor) })
        })
    }

    /** Hides the dialog if it shows. */
    fun hind() {
        if (isShowing) dismiss()
    }

    class Builder(private val context: Context?) {
        private var themeColor = Color.WHITE
        private var fadeColor = Color.DKGRAY

        fun themeColor(color: Int) = apply { themeColor = color }

        fun fadeColor(color: Int) = apply { fadeColor = color }

        /**
         * Needs a non-null context; a null one throws here.
         */
        fun build() = ACProgressFlower(context!!, themeColor, fadeColor)
    }
}
