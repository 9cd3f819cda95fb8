package cn.elbenex.baselibrary.widgets.xpopup.interfaces

/**
 * Told when a popup built with XPopup.Builder.setPopupCallback is shown and when it closes.
 */
interface XPopupCallback {
    fun onShow()
    fun onDismiss()
}
