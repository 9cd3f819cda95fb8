/*
 * Builder that collects images, a start index and a drag flag, then shows them in a full-screen
 * Dialog. start() builds a ViewPager with a "current/total" counter over it, and each page is a
 * fresh ImageView loaded through Glide. When the start image has thumbnail bounds, the pager first
 * shrinks to them and grows to full size.
 */
package cn.elbenex.baselibrary.widgets.zoom_preview_photo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * Shows images full screen, one page each, starting at the current index and growing out of its
 * thumbnail's bounds; a tap closes it, and so does dragging an image away when drag is on.
 */
class GPreviewBuilder private constructor(private val activity: Activity) {

    private var mData: List<IThumbViewInfo> = emptyList()
    private var mCurrentIndex = 0
    private var mDrag = false

    fun setData(data: List<IThumbViewInfo>) = apply { mData = data }

    fun setCurrentIndex(index: Int) = apply { mCurrentIndex = index }

    fun setDrag(drag: Boolean) = apply { mDrag = drag }

    fun start() {
        // With no images nothing is shown.
        if (mData.isEmpty()) return
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager(activity)
        val indicator = TextView(activity)
        indicator.setTextColor(Color.WHITE)
        val root = FrameLayout(activity)
        root.setBackgroundColor(Color.BLACK)
        root.addView(pager)
        root.addView(indicator, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = (24 * activity.resources.displayMetrics.density).toInt() })
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = mData.size

            // Each page's key object is its ImageView.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(activity)
                Glide.with(activity).load(mData[position].getUrl()).into(image)
                image.setOnClickListener { dialog.dismiss() }
                if (mDrag) dragToClose(image, dialog)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The counter is 1-based, e.g. position 0 of 5 shows "1/5".
                indicator.text = "${position + 1}/${mData.size}"
            }
        })
        // Example: index 7 with 5 images becomes 4; the counter is set directly, since no page
        // change event has run yet.
        val index = mCurrentIndex.coerceIn(0, mData.size - 1)
        pager.currentItem = index
        indicator.text = "${index + 1}/${mData.size}"
        dialog.setContentView(root)
        dialog.show()
        val bounds = mData[index].getBounds()
        // Posted so the pager has its size. Pivot at the top-left lets scale and translation place
        // it exactly on the bounds, e.g. 270 px wide bounds on a 1080 px pager give scaleX 0.25.
        if (bounds != null && !bounds.isEmpty) pager.post {
            pager.pivotX = 0f
            pager.pivotY = 0f
            pager.scaleX = bounds.width() / pager.width.toFloat()
            pager.scaleY = bounds.height() / pager.height.toFloat()
            pager.translationX = bounds.left.toFloat()
            pager.translationY = bounds.top.toFloat()
            pager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(250).start()
        }
    }

    companion object {
        /**
         * The only way to make a builder.
         */
        fun from(activity: Activity) = GPreviewBuilder(activity)
    }

    /** Drags the image up or down with the finger; let go a fifth of the screen away to close. */
    @SuppressLint("ClickableViewAccessibility")
    private fun dragToClose(image: ImageView, dialog: Dialog) {
        var startY = 0f
        // The touch is taken only after more than 8 dp of movement (16 px at density 2), so a
        // short press still reaches the click listener and closes on tap.
        image.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                // rawY is used because the view's own coordinates shift as it is translated.
                MotionEvent.ACTION_DOWN -> startY = event.rawY
                MotionEvent.ACTION_MOVE -> view.translationY = event.rawY - startY
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Example: on a 2000 px tall image, a release more than 400 px away closes the
                    // dialog.
                    if (Math.abs(view.translationY) > view.height / 5f) dialog.dismiss()
                    else view.animate().translationY(0f).setDuration(200).start()
                }
            }
            // A drag is not a tap.
            Math.abs(view.translationY) > 8 * view.resources.displayMetrics.density
        }
    }
}
