/*
 * Loads an image URL into an ImageView with Glide in three styles: center-cropped, rounded-corner
 * and circular. Each style shows a placeholder while loading and an error drawable, by default a
 * shared one, on failure. The Context extensions only forward to the plain functions. Their
 * JvmName annotations are needed because an extension on Context compiles to the same JVM
 * signature as the matching plain function.
 */
package cn.elbenex.zhendong.utils

import android.content.Context
import android.widget.ImageView

import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.widgets.RoundedCorners
import cn.elbenex.zhendong.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/**
 * 显示普通图片
 */
fun showImage(context: Context, imageView: ImageView, url: String?, error: Int = R.drawable.ic_img_error) {
    // Cross-fading over 250 ms makes the placeholder fade out while the image fades in, instead of
    // the image simply drawing over it.
    Glide.with(context).load(url).centerCrop()
            .apply(RequestOptions().error(error).placeholder(R.drawable.shape_img_placeholder))
            .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true)
                    .build()))
            .into(imageView)
}

/**
 * The radius goes through Dp2px with the context before reaching RoundedCorners, and unlike
 * showImage there is no centerCrop.
 */
fun showCornerImage(context: Context, imageView: ImageView, url: String?, radius: Float, error: Int = R.drawable.ic_img_error) {
    Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(Dp2px(context, radius))))
            .apply(RequestOptions().error(error).placeholder(R.drawable.shape_img_placeholder))
            .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true)
                    .build()))
            .into(imageView)
}

/**
 * 显示圆形图片
 */
fun showRoundImage(context: Context, imageView: ImageView, url: String?, error: Int = R.drawable.ic_img_error) {
    // Uses a round placeholder shape to match the circle crop, and has no cross-fade transition,
    // unlike the other two.
    Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(CircleCrop()))
            .apply(RequestOptions().error(error).placeholder(R.drawable.shape_img_placeholder_round)).into(imageView)
}

@JvmName("showImageOf")
fun Context.showImage(imageView: ImageView, url: String?, error: Int = R.drawable.ic_img_error) = showImage(this, imageView, url, error)

@JvmName("showCornerImageOf")
fun Context.showCornerImage(imageView: ImageView, url: String?, radius: Float, error: Int = R.drawable.ic_img_error) =
    showCornerImage(this, imageView, url, radius, error)

@JvmName("showRoundImageOf")
fun Context.showRoundImage(imageView: ImageView, url: String?, error: Int = R.drawable.ic_img_error) = showRoundImage(this, imageView, url, error)
