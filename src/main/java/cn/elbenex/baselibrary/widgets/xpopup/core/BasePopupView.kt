package cn.elbenex.baselibrary.widgets.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import cn.elbenex.baselibrary.widgets.xpopup.interfaces.XPopupCallback

/**
 * A popup is this full-size view laid over the activity's content: a dimmed backdrop holding the
 * subclass's layout (getImplLayoutId), inflated when the popup is built so its views can be set
 * before show(). show() adds it to the content view, calling onCreate() the first time only;
 * dismiss() takes it off again, so the same popup can be shown again later.
 */
abstract class BasePopupView(context: Context) : FrameLayout(context) {

    internal var atView: View? = null
    internal var dismissOnTouchOutside = true
    internal var dismissOnBackPressed = true
    internal var autoOpenSoftInput = false
    internal var callback: XPopupCallback? = null

    protected val implView: View = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)

    var isShow = false
        private set

    private var mCreated = false

    init {
        setBackgroundColor(0x80000000.toInt())
        // Taps on the content stay there; taps on the backdrop around it close the popup.
        implView.isClickable = true
        addView(implView)
        setOnClickListener { if (dismissOnTouchOutside) dismiss() }
        isFocusableInTouchMode = true
    }

    abstract fun getImplLayoutId(): Int

    protected open fun onCreate() {}

    protected open fun onDismiss() {}

    open fun show(): BasePopupView {
        if (isShow) return this
        val root = findActivity(context)?.findViewById<ViewGroup>(android.R.id.content) ?: return this
        (parent as? ViewGroup)?.removeView(this)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        atView?.let { anchor ->
            // Starts just below the anchor, which stays visible and tappable above the backdrop.
            val anchorAt = IntArray(2)
            val rootAt = IntArray(2)
            anchor.getLocationInWindow(anchorAt)
            root.getLocationInWindow(rootAt)
            params.topMargin = anchorAt[1] + anchor.height - rootAt[1]
        }
        root.addView(this, params)
        isShow = true
        requestFocus()
        if (!mCreated) {
            mCreated = true
            onCreate()
        }
        // onCreate may already have closed it.
        if (!isShow) return this
        if (autoOpenSoftInput) findInput(implView)?.let { input ->
            input.requestFocus()
            input.post { inputMethodManager().showSoftInput(input, InputMethodManager.SHOW_IMPLICIT) }
        }
        callback?.onShow()
        return this
    }

    open fun dismiss() {
        if (!isShow) return
        isShow = false
        inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
        (parent as? ViewGroup)?.removeView(this)
        onDismiss()
        callback?.onDismiss()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (isShow && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun findInput(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findInput(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
