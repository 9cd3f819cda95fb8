/*
 * Reads its options from Matisse.current, which forResult sets before starting it, queries
 * MediaStore on a background thread and shows the results in a four-column grid. Taps toggle items
 * in mSelected, whose order is the pick order and drives both the number shown on each cell and
 * the result. The confirm button returns mSelected, while a photo taken from the camera cell is
 * returned alone at once. finishWith puts Uris and paths in two parallel lists under the keys
 * Matisse reads.
 */
package cn.elbenex.baselibrary.widgets.matisse.ui

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.elbenex.baselibrary.R
import cn.elbenex.baselibrary.widgets.matisse.Matisse
import java.io.File

/**
 * Lists the device's images and videos of the chosen kinds (MediaStore, newest first) in a grid;
 * the user ticks up to maxSelectable of them and confirms, or takes a photo, which is returned at
 * once. The picks go back as paths and Uris in the result Intent.
 */
class MatisseActivity : Activity() {

    /**
     * path is empty when MediaStore has no DATA value; duration is in milliseconds.
     */
    private class Media(val uri: Uri, val path: String, val isVideo: Boolean, val duration: Long)

    private lateinit var mSpec: Matisse
    private lateinit var mTvConfirm: TextView
    private val mMedia = mutableListOf<Media>()
    private val mSelected = mutableListOf<Media>()
    private var mCaptureFile: File? = null
    private val mAdapter = MediaAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without options from Matisse.forResult the activity closes at once.
        mSpec = Matisse.current ?: return finish()
        requestedOrientation = mSpec.orientation
        setContentView(R.layout.layout_matisse)
        findViewById<View>(R.id.mTvMatisseBack).setOnClickListener { finish() }
        mTvConfirm = findViewById(R.id.mTvMatisseConfirm)
        mTvConfirm.setOnClickListener { if (mSelected.isNotEmpty()) finishWith(mSelected) }
        val rvMedia = findViewById<RecyclerView>(R.id.mRvMatisse)
        rvMedia.layoutManager = GridLayoutManager(this, SPAN)
        rvMedia.adapter = mAdapter
        updateConfirm()
        // The query runs off the main thread; the results are added and shown on the UI thread.
        Thread {
            val media = queryMedia()
            runOnUiThread {
                mMedia.addAll(media)
                mAdapter.notifyDataSetChanged()
            }
        }.start()
    }

    private fun queryMedia(): List<Media> {
        val mimeTypes = mSpec.mimeTypes.map { it.mimeType }
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, "duration")
        // One "?" per MIME type, bound to the type strings: two types give "IN (?, ?)". Empty
        // files are left out.
        val selection = "${MediaStore.MediaColumns.MIME_TYPE} IN (${mimeTypes.joinToString { "?" }}) AND ${MediaStore.MediaColumns.SIZE} > 0"
        val media = mutableListOf<Media>()
        contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, mimeTypes.toTypedArray(),
                "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 path, 2 MIME type, 3
                // duration.
                val isVideo = cursor.getString(2).startsWith("video")
                // The id is appended to the image or video collection, matching the item's type.
                val base = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                media.add(Media(ContentUris.withAppendedId(base, cursor.getLong(0)), cursor.getString(1) ?: "", isVideo, cursor.getLong(3)))
            }
        }
        return media
    }

    /**
     * Removing comes first, so tapping a picked item always unpicks it, even at the limit. Items
     * match as the same Media object taken from mMedia.
     */
    private fun toggle(media: Media) {
        when {
            mSelected.remove(media) -> Unit
            mSelected.size >= mSpec.maxSelectable -> Toast.makeText(this, "最多只能选择${mSpec.maxSelectable}个", Toast.LENGTH_SHORT).show()
            mSpec.mediaTypeExclusive && mSelected.any { it.isVideo != media.isVideo } ->
                Toast.makeText(this, "不能同时选择图片和视频", Toast.LENGTH_SHORT).show()
            else -> mSelected.add(media)
        }
        // Every cell is redrawn, because in countable mode unpicking one item moves the numbers of
        // the rest: with A, B, C picked, unpicking A turns B into 1 and C into 2.
        mAdapter.notifyDataSetChanged()
        updateConfirm()
    }

    private fun updateConfirm() {
        // Shows the count against the limit, for example (2/9); the button is disabled while
        // nothing is picked.
        mTvConfirm.text = "确定(${mSelected.size}/${mSpec.maxSelectable})"
        mTvConfirm.isEnabled = mSelected.isNotEmpty()
    }

    private fun capture() {
        // Without a capture strategy the camera cell does nothing.
        val strategy = mSpec.captureStrategy ?: return
        val dir = if (strategy.isPublic) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        else getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        dir?.mkdirs()
        // The file name comes from the current time in milliseconds.
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        mCaptureFile = file
        // The camera writes through a FileProvider Uri of the strategy's authority, with write
        // permission granted on that Uri.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, strategy.authority, file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = mCaptureFile
        // Results not from the camera, cancelled shots, or a missing file are ignored.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || file == null) return
        // A photo in the public folder is scanned so that MediaStore lists it.
        if (mSpec.captureStrategy?.isPublic == true) MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)
        // The photo is returned alone, ignoring any items picked so far.
        finishWith(listOf(Media(FileProvider.getUriForFile(this, mSpec.captureStrategy!!.authority, file), file.path, false, 0)))
    }

    private fun finishWith(media: List<Media>) {
        // Uris and paths go in two parallel lists, both in pick order.
        setResult(RESULT_OK, Intent()
                .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_URIS, ArrayList(media.map { it.uri }))
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_PATHS, ArrayList(media.map { it.path })))
        finish()
    }

    /** The camera cell first when capture is on, then the media. */
    private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * 1 when capture is on, else 0; every media position is shifted by this.
         */
        private val cameraCells get() = if (mSpec.capture) 1 else 0

        override fun getItemCount() = cameraCells + mMedia.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = LayoutInflater.from(parent.context).inflate(R.layout.item_matisse_media, parent, false)
            // Square cells: the height is the screen width divided by SPAN, so 1080px gives 270px.
            cell.layoutParams.height = resources.displayMetrics.widthPixels / SPAN
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cell = holder.itemView
            val image = cell.findViewById<ImageView>(R.id.mImgMedia)
            val check = cell.findViewById<TextView>(R.id.mTvMediaCheck)
            val label = cell.findViewById<TextView>(R.id.mTvMediaLabel)
            if (position < cameraCells) {
                image.setImageDrawable(null)
                check.visibility = View.GONE
                label.text = "拍照"
                cell.setOnClickListener { capture() }
                return
            }
            // Removes the camera-cell offset to index mMedia.
            val media = mMedia[position - cameraCells]
            mSpec.imageEngine.loadThumbnail(this@MatisseActivity, image, media.uri)
            // The pick order gives the number shown; -1 means not picked.
            val index = mSelected.indexOf(media)
            check.visibility = View.VISIBLE
            check.isSelected = index >= 0
            check.text = if (index < 0) "" else if (mSpec.countable) "${index + 1}" else "✓"
            // The duration in milliseconds shown as m:ss: 75000 ms gives 75 s, shown as 1:15.
            val seconds = media.duration / 1000
            label.text = if (media.isVideo) String.format("%d:%02d", seconds / 60, seconds % 60) else ""
            cell.setOnClickListener { toggle(media) }
        }
    }

    private companion object {
        /**
         * Columns of the grid; the cell height uses it as well.
         */
        const val SPAN = 4
        const val REQUEST_CAPTURE = 24
    }
}
