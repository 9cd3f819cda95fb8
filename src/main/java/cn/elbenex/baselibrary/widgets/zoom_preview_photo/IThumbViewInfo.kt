package cn.elbenex.baselibrary.widgets.zoom_preview_photo

import android.graphics.Rect

/** An image for GPreviewBuilder: its address, and where its thumbnail is on screen (if known). */
interface IThumbViewInfo {
    fun getUrl(): String
    fun getBounds(): Rect?
}
