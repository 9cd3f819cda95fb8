/*
 * A lucky-draw grid cell that inflates its own layout into itself and shows a LuckyDrawItem's
 * reward name and image. Callers move the highlight between cells by toggling its background
 * between a selected and a normal drawable.
 */
package cn.elbenex.zhendong.widgets.lucky_draw

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.LuckyDrawItem
import cn.elbenex.zhendong.utils.showImage
import kotlinx.android.synthetic.main.layout_lucky_draw_box_item.view.*

/**
 * 格子布局
 */
class LuckyDrawBoxItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Only setData assigns this, so calling getData before setData throws because the property is
    // lateinit.
    private lateinit var mData: LuckyDrawItem

    init {
        inflate(context, R.layout.layout_lucky_draw_box_item, this)
    }

    fun setFocus(isFocused: Boolean) {
        mItem.setBackgroundResource(
            if (isFocused) R.drawable.ic_lucky_box_item_sel
            else R.drawable.ic_lucky_box_item_nor
        )
    }

    fun setData(item: LuckyDrawItem) {
        mData = item
        mTvName.text = mData.reward_name
        context.showImage(mImgCover, mData.image)
    }

    fun getData() = mData
}
