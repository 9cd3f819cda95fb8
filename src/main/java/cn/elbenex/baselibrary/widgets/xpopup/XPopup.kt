package cn.elbenex.baselibrary.widgets.xpopup

import android.content.Context
import android.view.View
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import cn.elbenex.baselibrary.widgets.xpopup.interfaces.XPopupCallback

object XPopup {

    /**
     * Collects the options and hands them to the popup given to asCustom, which is returned as it is.
     */
    class Builder(private val context: Context) {
        private var atView: View? = null
        private var dismissOnTouchOutside = true
        private var dismissOnBackPressed = true
        private var autoOpenSoftInput = false
        private var callback: XPopupCallback? = null

        /** The popup opens just below this view (part-shadow popups). */
        fun atView(view: View) = apply { atView = view }

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { dismissOnBackPressed = dismiss }

        /** Focuses the popup's first input field and opens the keyboard when it shows. */
        fun autoOpenSoftInput(open: Boolean) = apply { autoOpenSoftInput = open }

        fun setPopupCallback(callback: XPopupCallback) = apply { this.callback = callback }

        fun <T : BasePopupView> asCustom(popup: T): T {
            popup.atView = atView
            popup.dismissOnTouchOutside = dismissOnTouchOutside
            popup.dismissOnBackPressed = dismissOnBackPressed
            popup.autoOpenSoftInput = autoOpenSoftInput
            popup.callback = callback
            return popup
        }
    }
}
