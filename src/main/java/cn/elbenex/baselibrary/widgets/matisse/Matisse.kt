package cn.elbenex.baselibrary.widgets.matisse

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import cn.elbenex.baselibrary.widgets.matisse.engine.ImageEngine
import cn.elbenex.baselibrary.widgets.matisse.engine.impl.GlideEngine
import cn.elbenex.baselibrary.widgets.matisse.internal.entity.CaptureStrategy
import cn.elbenex.baselibrary.widgets.matisse.ui.MatisseActivity

/**
 * Opens the media picker (MatisseActivity) for a result: Matisse.from(activity).choose(...)
 * ...forResult(code); the activity's onActivityResult then reads the picks with obtainPathResult
 * (file paths) or obtainResult (content Uris), in the order they were picked.
 */
class Matisse private constructor(private var activity: Activity?) {

    internal var mimeTypes: Set<MimeType> = MimeType.ofMyAll()
    internal var mediaTypeExclusive = true
    internal var countable = false
    internal var maxSelectable = 1
    internal var capture = false
    internal var captureStrategy: CaptureStrategy? = null
    internal var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    internal var imageEngine: ImageEngine = GlideEngine()

    /** mediaTypeExclusive: images and videos may not be picked together. */
    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) = apply {
        this.mimeTypes = mimeTypes
        this.mediaTypeExclusive = mediaTypeExclusive
    }

    /** Picks show their order number rather than a tick. */
    fun countable(countable: Boolean) = apply { this.countable = countable }

    fun maxSelectable(maxSelectable: Int) = apply { this.maxSelectable = maxSelectable }

    /** Offers taking a photo as the first cell; needs captureStrategy. */
    fun capture(enable: Boolean) = apply { capture = enable }

    fun captureStrategy(captureStrategy: CaptureStrategy) = apply { this.captureStrategy = captureStrategy }

    fun restrictOrientation(orientation: Int) = apply { this.orientation = orientation }

    fun imageEngine(imageEngine: ImageEngine) = apply { this.imageEngine = imageEngine }

    fun forResult(requestCode: Int) {
        val from = activity ?: return
        current = this
        activity = null
        from.startActivityForResult(Intent(from, MatisseActivity::class.java), requestCode)
    }

    companion object {
        internal const val EXTRA_RESULT_URIS = "extra_result_selection"
        internal const val EXTRA_RESULT_PATHS = "extra_result_selection_path"

        /** The options of the picker opened last. */
        internal var current: Matisse? = null

        fun from(activity: Activity) = Matisse(activity)

        fun obtainResult(data: Intent?): List<Uri> = data?.getParcelableArrayListExtra<Uri>(EXTRA_RESULT_URIS) ?: emptyList()

        fun obtainPathResult(data: Intent?): List<String> = data?.getStringArrayListExtra(EXTRA_RESULT_PATHS) ?: emptyList()
    }
}
