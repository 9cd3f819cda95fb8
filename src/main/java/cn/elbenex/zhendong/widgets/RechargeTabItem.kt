/*
 * A recharge tab whose selected state lives only in its title's typeface, with bold meaning
 * selected. Only the three-argument constructor inflates the layout and sets mTvTitle, so a view
 * must be built through it before isSelect or setSelect is used.
 */
package cn.elbenex.zhendong.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.elbenex.zhendong.R

class RechargeTabItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private lateinit var mTvTitle: TextView

    constructor(
        context: Context,
        text: String,
        select: Boolean
    ) : this(context) {
        val view = View.inflate(context, R.layout.item_recharge_tab, null)
        mTvTitle = view.findViewById(R.id.mTvTitle)
        mTvTitle.text = text
        setSelect(select)
        addView(view)
    }

    /**
     * Read back from the typeface rather than stored. JvmName keeps the Java setter from clashing
     * with setSelect.
     */
    var isSelect: Boolean
        get() = mTvTitle.typeface?.isBold == true
        @JvmName("selectTab") set(value) = setSelect(value)

    fun setSelect(select: Boolean) {
        if (select) {
            mTvTitle.typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            mTvTitle.typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

}
