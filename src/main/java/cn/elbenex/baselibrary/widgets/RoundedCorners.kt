/*
 * Acts as a Glide bitmap transformation whose identity, for caching and comparison, is its radius
 * alone.
 */
package cn.elbenex.baselibrary.widgets

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to fill the view, then rounds its corners by radius pixels.
 */
class RoundedCorners(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is part of the key, so the same image rounded by different radii is cached
        // separately.
        messageDigest.update("cn.elbenex.baselibrary.widgets.RoundedCorners$radius".toByteArray())
    }

    /**
     * equals and hashCode follow the same radius, so Glide treats two instances with equal radius
     * as one transformation.
     */
    override fun equals(other: Any?) = other is RoundedCorners && other.radius == radius

    override fun hashCode() = radius + 31 * RoundedCorners::class.java.name.hashCode()
}
