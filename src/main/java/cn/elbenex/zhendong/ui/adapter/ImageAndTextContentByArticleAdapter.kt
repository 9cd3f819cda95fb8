/*
 * Lays out article content as image-and-paragraph blocks, with each image scaled to the width
 * mWith at its own aspect ratio. An item whose height is still 0 has its bitmap loaded once for
 * measuring. The resulting height is saved on the item before the bitmap is displayed with a
 * cross-fade. Items with a saved height get their row sized up front and the URL loaded straight
 * into the view. Missing image or paragraph hides that view.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.utils.ScreenUtils
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ImageAndTextContentByArticle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition

class ImageAndTextContentByArticleAdapter(context: Context, datas: MutableList<ImageAndTextContentByArticle>)
    : BaseRvAdapter<ImageAndTextContentByArticle>(context, R.layout.item_image_and_text, datas) {

    /**
     * Image width in pixels: the screen width less 30dp.
     */
    private val mWith = ScreenUtils.getScreenWidth(context) - context.Dp2px(30f)

    override fun convert(helper: BaseViewHolder, item: ImageAndTextContentByArticle) {
        val imageView = helper.getView<ImageView>(R.id.mImage)
        val textView = helper.getView<TextView>(R.id.mTvText)
        // Tags the view with the item now bound to it. The measuring callback compares against
        // this tag by identity and returns early if the holder has been rebound to another item
        // meanwhile.
        imageView.setTag(R.id.mImage, item)
        if (item.image.isNullOrEmpty()) {
            imageView.setVisiable(false)
        } else {
            imageView.setVisiable(true)
            // A zero height marks an unmeasured image, which needs its bitmap's dimensions before
            // the view height can be set.
            if (item.height == 0) {
                Glide.with(mContext).asBitmap()
                        .load(item.image)
                        .apply(RequestOptions()
                                .error(R.drawable.ic_img_error)
                                .placeholder(R.drawable.shape_img_placeholder))
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // Identity check (!==), so the callback stops if the view now
                                // shows any other object, even an equal one.
                                if (imageView.getTag(R.id.mImage) !== item) return
                                val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                                // Height follows the bitmap's ratio. For example, a 1200×900
                                // bitmap at mWith 1080 gives 900 / 1200 × 1080 = 810 pixels.
                                layoutParams.height = ((resource.height.toFloat() / resource.width) * mWith).toInt()
                                // Caching the height lets a rebind of this item skip the measuring
                                // load.
                                item.height = layoutParams.height
                                imageView.layoutParams = layoutParams
                                // Displays the already decoded bitmap with a 250 ms cross-fade
                                // instead of fetching again.
                                Glide.with(BaseApplication.context)
                                        .load(resource)
                                        .apply(RequestOptions()
                                                .error(R.drawable.ic_img_error)
                                                .placeholder(R.drawable.shape_img_placeholder))
                                        .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true).build()))
                                        .into(imageView)
                            }
                        })
            } else {
                // Known height: the row is sized before loading, so it keeps its height while the
                // image arrives.
                val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = item.height
                imageView.layoutParams = layoutParams
                Glide.with(BaseApplication.context)
                        .load(item.image)
                        .apply(RequestOptions()
                                .error(R.drawable.ic_img_error)
                                .placeholder(R.drawable.shape_img_placeholder))
                        .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true).build()))
                        .into(imageView)
            }
        }
        // Paragraph text follows the same rule as the image: null or empty hides the view.
        if (item.paragraph.isNullOrEmpty()) {
            textView.setVisiable(false)
        } else {
            textView.setVisiable(true)
            textView.text = item.paragraph
        }
    }
}
