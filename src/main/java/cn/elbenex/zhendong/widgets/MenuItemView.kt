/*
 * Builds one menu row from XML attributes. The constructor reads an icon resource, a title and two
 * visibility flags, inflates the row layout, applies the values to its icon, title and divider,
 * and adds the row as the single child. initBg then gives the whole row a pressed-state
 * background. onClick makes a tap open an activity of the given class and then run an optional
 * callback.
 */
package cn.elbenex.zhendong.widgets

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.zhendong.R

class MenuItemView : FrameLayout {
    private val mIconDrawable: Int
    private val mTitle: String
    private val mShowViewIcon: Boolean
    private val mViewIcon: View
    private val mTvTitle: TextView
    private val mDivider: View

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // attribute indices within R.styleable.MyMenuItemView
        val array = context.obtainStyledAttributes(attrs, R.styleable.MyMenuItemView)
        // Missing attributes fall back to icon id 0, an empty title, and true for both flags, so a
        // bare tag shows both the icon and the divider.
        mIconDrawable = array.getResourceId(3, 0)
        mTitle = array.getString(2) ?: ""
        mShowViewIcon = array.getBoolean(1, true)
        val showDivider = array.getBoolean(0, true)
        // Recycled right after the four reads, so the array must not be used after this point.
        array.recycle()
        val view = View.inflate(context, R.layout.layout_menu_item, null)
        mViewIcon = view.findViewById(R.id.mViewIcon)
        mTvTitle = view.findViewById(R.id.mTvTitle)
        mDivider = view.findViewById(R.id.mDivider)
        mDivider.setVisiable(showDivider)
        mTvTitle.text = mTitle
        if (mShowViewIcon) {
            mViewIcon.setVisibility(View.VISIBLE)
            mViewIcon.setBackgroundResource(mIconDrawable)
        } else {
            mViewIcon.setVisibility(View.GONE)
        }
        addView(view)
        initBg()
    }

    private fun initBg() {
        // RippleDrawable exists only from API 21, so older devices get a selector drawable
        // resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //api>=21
            background = RippleDrawable(
                ColorStateList.valueOf(resources.getColor(R.color.grayd)),
                ColorDrawable(Color.WHITE), null
            )
        } else {
            setBackgroundResource(R.drawable.bg_white2gray_sel)
        }
    }

    fun <T> onClick(clazz: Class<T>, click: () -> Unit = {}) {
        setOnClickListener {
            context.startActivity(Intent(context, clazz))
            click()
        }
    }
}
