/*
 * Inflates a bottom-bar tab that shows an icon above a title. When checked, it swaps the icon
 * resource and recolors the title. initialize has to run before the tab is shown, because until
 * then both icon resources are 0. setMain only enlarges the icon.
 */
package cn.elbenex.zhendong.widgets

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.elbenex.zhendong.R
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

/**
 * A tab of the main screen's bottom bar: icon over title; checked swaps the icon and reddens the title.
 */
open class SpecialTab(context: Context) : BaseTabItem(context) {

    private val mIcon: ImageView
    private val mTitle: TextView
    private var mNormalRes = 0
    private var mCheckedRes = 0

    init {
        View.inflate(context, R.layout.item_bottom_tab, this)
        mIcon = findViewById(R.id.mTabIcon)
        mTitle = findViewById(R.id.mTabTitle)
    }

    fun initialize(@DrawableRes normal: Int, @DrawableRes checked: Int, title: String) {
        mNormalRes = normal
        mCheckedRes = checked
        mTitle.text = title
        // Draws the unchecked look at once, so the tab never shows without an icon or title color.
        setChecked(false)
    }

    /** The big middle tab: a larger icon. */
    fun setMain() {
        // 40 dp converted to pixels: at density 3 this is 120 px, applied to both width and
        // height.
        val size = (40 * resources.displayMetrics.density).toInt()
        mIcon.layoutParams = mIcon.layoutParams.apply {
            width = size
            height = size
        }
    }

    override fun setChecked(checked: Boolean) {
        mIcon.setImageResource(if (checked) mCheckedRes else mNormalRes)
        mTitle.setTextColor(ContextCompat.getColor(context, if (checked) R.color.colorPrimary else R.color.black9))
    }
}
