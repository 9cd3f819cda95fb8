/*
 * Contract for loading a media Uri's thumbnail into an ImageView of the picker grid.
 */
package cn.elbenex.baselibrary.widgets.matisse.engine

import android.content.Context
import android.net.Uri
import android.widget.ImageView

/** Loads the picker's thumbnails. */
interface ImageEngine {
    fun loadThumbnail(context: Context, imageView: ImageView, uri: Uri)
}
