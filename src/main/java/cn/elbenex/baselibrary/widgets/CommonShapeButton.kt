package cn.elbenex.baselibrary.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import android.view.Gravity
import cn.elbenex.baselibrary.R

/**
 * A flat button drawn as a rounded shape from its csb_* attributes (fill colour, border, corner
 * radius); without them it keeps the background the layout gives it.
 */
class CommonShapeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatButton(context, attrs, defStyleAttr) {

    private val mShape = GradientDrawable()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonShapeButton)
        mShape.setColor(array.getColor(R.styleable.CommonShapeButton_csb_normalColor, Color.TRANSPARENT))
        mShape.setStroke(array.getDimensionPixelSize(R.styleable.CommonShapeButton_csb_strokeWidth, 0),
                array.getColor(R.styleable.CommonShapeButton_csb_strokeColor, Color.TRANSPARENT))
        mShape.cornerRadius = array.getDimension(R.styleable.CommonShapeButton_csb_cornerRadius, 0f)
        if (array.indexCount > 0) background = mShape
        array.recycle()
        gravity = Gravity.CENTER
    }

    /** Fills the shape with this colour. */
    fun setNormalColor(color: Int) {
        mShape.setColor(color)
        background = mShape
    }
}
