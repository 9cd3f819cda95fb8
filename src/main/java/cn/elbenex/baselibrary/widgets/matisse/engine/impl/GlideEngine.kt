/*
 * Loads each picker thumbnail through Glide, center-cropped to fill the square grid cell, with a
 * plain light grey placeholder shown while the image loads.
 */
package cn.elbenex.baselibrary.widgets.matisse.engine.impl

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import cn.elbenex.baselibrary.widgets.matisse.engine.ImageEngine
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class GlideEngine : ImageEngine {
    override fun loadThumbnail(context: Context, imageView: ImageView, uri: Uri) {
        Glide.with(context).load(uri).apply(RequestOptions().centerCrop().placeholder(ColorDrawable(Color.LTGRAY))).into(imageView)
    }
}
