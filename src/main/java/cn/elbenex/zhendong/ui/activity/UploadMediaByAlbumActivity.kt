/*
 * Lets the user pick images or videos from the album, optionally crops one picked image, and sends
 * the result to other screens as an EventBus MediaSelectAdd event before closing. Intent extras
 * set the mode and limits in onCreate. Storage and camera permissions are requested before the
 * picker opens. Picker and crop results come back through onActivityResult, which either starts
 * the crop or passes paths to confirmUrls. Images are uploaded first and the returned URLs are
 * posted, while video mode posts the local paths unchanged.
 */
package cn.elbenex.zhendong.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isVideo
import cn.elbenex.baselibrary.ui.activity.BaseActivity
import cn.elbenex.baselibrary.widgets.matisse.Matisse
import cn.elbenex.baselibrary.widgets.matisse.MimeType
import cn.elbenex.baselibrary.widgets.matisse.engine.impl.GlideEngine
import cn.elbenex.baselibrary.widgets.matisse.internal.entity.CaptureStrategy
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.utils.UploadMultiResult
import cn.elbenex.zhendong.utils.UploadUtil

import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import android.support.v7.app.AlertDialog

import org.greenrobot.eventbus.EventBus

class UploadMediaByAlbumActivity : BaseActivity() {

    private val REQUEST_CODE_CHOOSE = 23
    /**
     * Output file of the crop step. It is set in cutPhoto before the cropper starts and read back
     * when REQUEST_CROP returns, so it is saved in onSaveInstanceState and survives the activity
     * being recreated while the cropper is in front.
     */
    private var mCutUri: Uri? = null
    private val REQUEST_CROP = 27
    /**
     * From the is_need_cut extra. When true and the first picked item is not a video, the picker
     * result goes through cutPhoto instead of straight to confirmUrls.
     */
    private var mIsNeedCut = false

    private var mCount = 1 // 选择数量
    private var mIsPic = true // 图片或视频
    private var mIsVideo = false // 视频

    override fun getLayoutResId(): Int = R.layout.activity_upload_media

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCount = intent.getIntExtra("count", 1)
        mIsPic = intent.getBooleanExtra("is_pic", true)
        mIsVideo = intent.getBooleanExtra("is_video", false)
        mIsNeedCut = intent.getBooleanExtra("is_need_cut", false)
        mCutUri = savedInstanceState?.getParcelable("cut_uri")
        // A restored screen is waiting for the picker's or the cropper's result, so the picker is
        // not opened again.
        if (savedInstanceState == null) {
            getPermissions()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("cut_uri", mCutUri)
    }

    @SuppressLint("CheckResult")
    private fun getPermissions() {
        // The request emits one boolean for all three permissions, so a single denial shows the
        // blocking dialog instead of the picker.
        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe({
            if (it) {
                Matisse.from(this)
                    .choose(
                        if (mIsPic) {
                            MimeType.ofMyImage()
                        } else {
                            if (mIsVideo) MimeType.ofVideo() else MimeType.ofMyAll()
                        },
                        false
                    )
                    .countable(true)
                    .maxSelectable(mCount)
                    .capture(mIsVideo.not())
                    .captureStrategy(CaptureStrategy(true, "cn.elbenex.zhendong.fileProvider"))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(GlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE)
            } else {
                // The dialog is not cancelable, so its button, which closes the screen, is the
                // only way out.
                AlertDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("权限被拒绝，请在设置里开启相关权限。")
                    .setCancelable(false)
                    .setNegativeButton("知道了") { _, _ ->
                        finish()
                    }
                    .show()
            }
        }) {
            Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show()
            Log.e("main", "错误===${it.localizedMessage}")
            finish()
        }
    }

    private fun confirmUrls(upUrls: List<String>) {
        // Video selections are posted as local file paths without uploading. Everything else is
        // uploaded, and the returned URLs replace the local paths in the event.
        if (mIsVideo) {
            EventBus.getDefault().post(MediaSelectAdd(upUrls))
            finish()
        } else {
            showLoadingDialog()
            // Both callbacks hide the loading dialog and close the screen. On error nothing is
            // posted, so the listening screen gets no event.
            UploadUtil.uploadMulti(this@UploadMediaByAlbumActivity, upUrls, object : UploadMultiResult {
                override fun result(urls: MutableList<String>) {
                    hideLoadingDialog()
                    EventBus.getDefault().post(MediaSelectAdd(urls))
                    finish()
                }

                override fun onError() {
                    hideLoadingDialog()
                    Toast.makeText(this@UploadMediaByAlbumActivity, "上传失败！请重试", Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // 需要裁剪且选中的不是视频时先裁剪
                val path = Matisse.obtainPathResult(data)
                // Only the first picked item decides whether to crop, and only that one is
                // cropped. With several picks and cropping on, the others are not passed on.
                if (mIsNeedCut && path[0].isVideo().not()) {
                    val uri = Matisse.obtainResult(data)[0]
                    cutPhoto(uri)
                } else {
                    confirmUrls(path)
                }
            } else if (requestCode == REQUEST_CROP) {
                val urls = arrayListOf<String>()
                // The cropped image is read from the file chosen in cutPhoto, not from data.
                urls.add(mCutUri?.path ?: "")
                confirmUrls(urls)
            }
        } else {
            // Any cancelled or failed result, from the picker or the cropper, closes the screen
            // without posting an event.
            finish()
        }
    }

    private fun cutPhoto(uri: Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        // The read and write grants let the external cropper open the picked content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("scale", true)
        // 裁剪框的比例，16：9
        intent.putExtra("aspectX", 16)
        intent.putExtra("aspectY", 9)
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 720)
        intent.putExtra("outputY", 404)

        intent.putExtra("noFaceDetection", true)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        // With return-data false, the cropper writes to EXTRA_OUTPUT instead of returning a bitmap
        // in the result Intent.
        intent.putExtra("return-data", false)

        // The file name only has second resolution, so two crops started in the same second would
        // share one file.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        val date = sdf.format(Date())
        val jpg = "photo_cut_$date"
        val file = File("${Environment.getExternalStorageDirectory()}/cut_photo/$jpg.jpg")
        // The cut_photo folder on external storage is created on first use so the cropper can
        // write into it.
        if (file.parentFile.exists().not()) {
            file.parentFile.mkdirs()
        }
        // Stored before launching so that onActivityResult, even after recreation, can find the
        // output.
        mCutUri = Uri.fromFile(file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri)
        startActivityForResult(intent, REQUEST_CROP)
    }

}
