/*
 * Builds a fixed top bar in code. A 44 dp square back button on the start side finishes the
 * hosting activity. A one-line centered title is read from the layout's title attribute or set
 * later with setTitleText.
 */
package cn.elbenex.zhendong.widgets.toolbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.zhendong.R

/**
 * A screen's top bar: a back button that finishes the screen and the title (app:title in the
 * layout, or setTitleText) in the middle.
 */
class MyToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val mTvTitle = TextView(context)

    init {
        val size = Dp2px(context, 44f)
        minimumHeight = size
        val back = ImageView(context)
        back.setImageResource(R.drawable.ic_back_left_black)
        back.scaleType = ImageView.ScaleType.CENTER
        // The view's context may wrap the activity, so findActivity unwraps ContextWrappers until
        // it reaches one. If no activity is found, the tap does nothing.
        back.setOnClickListener { findActivity(context)?.finish() }
        addView(back, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))

        mTvTitle.textSize = 17f
        mTvTitle.setTextColor(resources.getColor(R.color.black3))
        mTvTitle.maxLines = 1
        mTvTitle.ellipsize = TextUtils.TruncateAt.END
        val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // Margins of one button width on both sides keep a long, ellipsized title clear of the
        // back button while it stays centered.
        titleParams.leftMargin = size
        titleParams.rightMargin = size
        addView(mTvTitle, titleParams)

        val array = context.obtainStyledAttributes(attrs, R.styleable.MyToolbar)
        mTvTitle.text = array.getString(R.styleable.MyToolbar_title)
        // The typed array is recycled once the title has been read.
        array.recycle()
    }

    fun setTitleText(title: String?) {
        mTvTitle.text = title
    }

    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
