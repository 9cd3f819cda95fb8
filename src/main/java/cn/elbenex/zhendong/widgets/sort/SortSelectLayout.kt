/*
 * Shows a two-part sort bar whose tapped side turns the primary color while the other side turns
 * gray. Each side either opens its dropdown of SortItem choices below the divider, with its arrow
 * view rotated to 180 while open, or reports a default item at once when no dropdown was built.
 * Callers set up each side through setLeftSort and setRightSort, and until then a tap calls a
 * callback that does nothing. A chosen item updates that side's label and is passed to the stored
 * callback.
 */
package cn.elbenex.zhendong.widgets.sort

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.widgets.popwin.SelectSortPopupWin

import com.transitionseverywhere.Rotate
import com.transitionseverywhere.TransitionManager

class SortSelectLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Default labels come from the SortSelectLayout styleable attributes at indexes 0 and 1, and
     * are empty when an attribute is missing.
     */
    private val mLeftDefaultText: String
    private val mRightDefaultText: String
    private var mLeftList : List<SortItem> = mutableListOf()
    private var mRightList : List<SortItem> = mutableListOf()

    private val mRlLeft: RelativeLayout
    private val mRlRight: RelativeLayout
    private val mTvLeft: TextView
    private val mTvRight: TextView
    private val mViewLeft: View
    private val mViewRight: View
    private val mViewDivider: View
    /**
     * Stays null until setLeftSort is called with showList true; while it is null, a left tap
     * selects the default item instead of opening a list.
     */
    private var mLeftSortPopWin: BasePopupView? = null
    /**
     * Set by setRightSort; while it is null, a right tap reports the default item without changing
     * the right label.
     */
    private var mRightSortPopWin: BasePopupView? = null
    /**
     * Both callbacks start as no-ops, so taps made before setup do nothing beyond the color and
     * arrow changes.
     */
    private var mLeftSelect: (SortItem) -> Unit = {}
    private var mRightSelect: (SortItem) -> Unit = {}

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SortSelectLayout)
        mLeftDefaultText = array.getString(0) ?: ""
        mRightDefaultText = array.getString(1) ?: ""
        // The typed array has to be recycled once both strings are read.
        array.recycle()
        val view = View.inflate(context, R.layout.layout_sort_select, null)
        mRlLeft = view.findViewById(R.id.mRlLeft)
        mRlRight = view.findViewById(R.id.mRlRight)
        mTvLeft = view.findViewById(R.id.mTvLeft)
        mTvRight = view.findViewById(R.id.mTvRight)
        mViewLeft = view.findViewById(R.id.mViewLeft)
        mViewRight = view.findViewById(R.id.mViewRight)
        mViewDivider = view.findViewById(R.id.mViewDivider)
        mTvLeft.text = mLeftDefaultText
        mTvRight.text = mRightDefaultText
        addView(view)
        // Listeners are attached only after every view field has been bound.
        setListener()
    }

    private fun setListener() {
        mRlLeft.setOnClickListener {
            // Animates the arrow rotations that are changed later in this click.
            TransitionManager.beginDelayedTransition(this, Rotate())
            mTvLeft.setTextColor(context.resources.getColor(R.color.colorPrimary))
            mTvRight.setTextColor(context.resources.getColor(R.color.black9))
            mViewRight.rotation = 0f;
            // 没有下拉列表时直接选择“综合”
            if (null == mLeftSortPopWin) {
                // For example, after setLeftSort(list, false, cb), a tap sets the label to 综合 and
                // passes cb a SortItem with id -1.
                mTvLeft.text = "综合"
                mLeftSelect(SortItem(-1, "综合", true))
            } else {
                mLeftSortPopWin?.let { pop ->
                    if (pop.isShow) {
                        mViewLeft.rotation = 0f
                        pop.dismiss()
                    } else {
                        mViewLeft.rotation = 180f
                        mViewRight.rotation = 0f
                        pop.show()
                    }
                }
            }
        }
        mRlRight.setOnClickListener {
            TransitionManager.beginDelayedTransition(this, Rotate())
            mTvRight.setTextColor(context.resources.getColor(R.color.colorPrimary))
            mTvLeft.setTextColor(context.resources.getColor(R.color.black9))
            mViewLeft.rotation = 0f;
            if (null == mRightSortPopWin) {
                // Unlike the left side, the right label is not changed here.
                mRightSelect(SortItem(-1, "综合", true))
            } else {
                mRightSortPopWin?.let { pop ->
                    if (pop.isShow) {
                        mViewRight.rotation = 0f
                        pop.dismiss()
                    } else {
                        mViewRight.rotation = 180f
                        mViewLeft.rotation = 0f
                        pop.show()
                    }
                }
            }
        }
    }

    fun setLeftSort(list: List<SortItem>, showList: Boolean, select: (SortItem) -> Unit) {
        mLeftSelect = select
        // When showList is false, any list and popup from an earlier call are kept and only the
        // callback is replaced.
        if (showList) {
            mLeftList = list
            // A new popup is built on each call, anchored to the divider view.
            mLeftSortPopWin = XPopup.Builder(context)
                    .atView(mViewDivider)
                    .asCustom(SelectSortPopupWin(context, mLeftList) {
                        mTvLeft.text = it.name
                        // Reads the mLeftSelect field when the item is picked, so a callback from
                        // a later setLeftSort call takes effect.
                        mLeftSelect(it)
                        TransitionManager.beginDelayedTransition(this, Rotate())
                        mViewLeft.rotation = 0f;
                    })
        }
    }

    fun setRightSort(list: List<SortItem>, select: (SortItem) -> Unit) {
        mRightList = list
        mRightSelect = select
        // A popup is always built here, so after this call right taps open the list instead of
        // reporting the default item.
        mRightSortPopWin = XPopup.Builder(context)
                .atView(mViewDivider)
                .asCustom(SelectSortPopupWin(context, mRightList) {
                    mTvRight.text = it.name
                    mRightSelect(it)
                    TransitionManager.beginDelayedTransition(this, Rotate())
                    // Turns the arrow back to 0 after a pick, animated by the transition started
                    // on the line above.
                    mViewRight.rotation = 0f;
                })
    }
}
