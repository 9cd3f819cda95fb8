/*
 * Renders a list of image-and-text blocks in which each image fills the width mWith and keeps its
 * aspect ratio. When an item has no stored height, the bitmap is fetched first so it can be
 * measured. The computed height is written back into the item, and the same bitmap is then shown
 * with a cross-fade. Later binds reuse item.height and load the URL directly. An empty image or
 * empty text hides the matching view.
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
import cn.elbenex.zhendong.data.entity.ImageAndTextContent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition

class ImageAndTextContentAdapter(context: Context, datas: MutableList<ImageAndTextContent>)
    : BaseRvAdapter<ImageAndTextContent>(context, R.layout.item_image_and_text, datas) {
    
    /**
     * Target width in pixels shared by every image: the screen width minus 30dp converted to
     * pixels.
     */
    private val mWith = ScreenUtils.getScreenWidth(context) - context.Dp2px(30f)
    
    override fun convert(helper: BaseViewHolder, item: ImageAndTextContent) {
        val imageView = helper.getView<ImageView>(R.id.mImage)
        val textView = helper.getView<TextView>(R.id.mTvText)
        // Records which item the view is bound to, so a measuring load that finishes after the
        // holder is rebound leaves the view alone.
        imageView.setTag(R.id.mImage, item)
        if (item.image.isNullOrEmpty()) {
            imageView.setVisiable(false)
        } else {
            imageView.setVisiable(true)
            // A height of 0 means the image has not been measured yet. Its size must be read from
            // the decoded bitmap before the row can be sized.
            if (item.height == 0) {
                Glide.with(mContext).asBitmap()
                        .load(item.image)
                        .apply(RequestOptions()
                                .error(R.drawable.ic_img_error)
                                .placeholder(R.drawable.shape_img_placeholder))
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                if (imageView.getTag(R.id.mImage) !== item) return
                                val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                                // Scales the bitmap's height by the same factor as its width. For
                                // example, an 800×600 bitmap with mWith 1000 gives 600 / 800 ×
                                // 1000 = 750 pixels.
                                layoutParams.height = ((resource.height.toFloat() / resource.width) * mWith).toInt()
                                // Storing the height on the item makes later binds of the same
                                // item take the else branch and size the row before any load
                                // starts.
                                item.height = layoutParams.height
                                imageView.layoutParams = layoutParams
                                // Shows the bitmap that was just decoded, through the application
                                // context with a 250 ms cross-fade, rather than requesting the URL
                                // a second time.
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
                // Applying the stored height first gives the row its final size before the image
                // arrives, so the row does not change height when the image loads.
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
        // Text comes from desc, and a null or empty value hides the text view.
        if (item.desc.isNullOrEmpty()) {
            textView.setVisiable(false)
        } else {
            textView.setVisiable(true)
            textView.text = item.desc
        }
    }
}
