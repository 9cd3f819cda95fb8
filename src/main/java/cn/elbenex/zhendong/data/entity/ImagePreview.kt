/*
 * Serves one image URL and optional bounds through IThumbViewInfo; getBounds returns null until
 * setBounds has been called.
 */
package cn.elbenex.zhendong.data.entity

import android.graphics.Rect
import cn.elbenex.baselibrary.widgets.zoom_preview_photo.IThumbViewInfo

class ImagePreview(private val url: String) : IThumbViewInfo {

    private var bounds: Rect? = null

    fun setBounds(bounds: Rect) {
        this.bounds = bounds
    }

    override fun getUrl() = url

    override fun getBounds() = bounds
}
