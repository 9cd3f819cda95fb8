/*
 * Creates or edits one course catalog entry, made of a video, a title, a cover image and an
 * ordered list of text or image content items, and submits it through the presenter. onCreate
 * reads the intent extras and builds a RecyclerView. Its header holds the video, cover and title,
 * and its footer holds the submit and add-content controls. When an existing catalog id was
 * passed, the presenter is asked to load it, and the result returns through setCatalog. Picked
 * media arrives as a MediaSelectAdd event on the EventBus, and the field mAddMediaPosition, set
 * just before the picker opens, decides whether the media becomes the cover, the video or the
 * image of a content item. Video uploads report progress through a callback and end in
 * uploadVideoResult, while the footer button validates the fields and calls newCourse or confirm,
 * after which publishSuccess closes the screen.
 */
package cn.elbenex.zhendong.ui.activity.course

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Vibrator
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.visiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CourseDetail
import cn.elbenex.zhendong.data.entity.ImageAndTextContent
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.data.event.UpdateCourseSuccessEvent
import cn.elbenex.zhendong.presenter.NewCatalogPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerNewCatalogComponent
import cn.elbenex.zhendong.presenter.view.NewCatalogView
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.ui.adapter.ImageAndTextContentAddAdapter
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.popwin.SelectTextOrImagePopupWin

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_new_catalog.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewCatalogActivity : BaseMvpActivity<NewCatalogPresenter>(), NewCatalogView {
    /**
     * -1 means a new catalog is being added; any other value is the id being edited, which changes
     * the button label, whether "id" is sent and which success toast is shown.
     */
    private var mCatalogId: Int = -1
    private lateinit var mAdapter: ImageAndTextContentAddAdapter
    private lateinit var mImageVideo: ImageView
    private lateinit var mTvReUpload: TextView
    private lateinit var mFlUpload: FrameLayout
    private lateinit var mPbUpload: ProgressBar
    private lateinit var mEtTitle: EditText
    private lateinit var mImgCover: ImageView
    /**
     * These three start empty and block submission while empty; they are filled either from a
     * loaded catalog or from picked and uploaded media.
     */
    private var mVideoUrl: String = ""
    private var mVideoTime: String = ""
    private var mCoverUrl: String = ""
    /**
     * Every click handler that opens the picker sets this first, so the next MediaSelectAdd event
     * is routed to whatever was tapped last.
     */
    private var mAddMediaPosition = -1
    /**
     * Only assigned when mIsFirstNew is true, so it must not be read otherwise; it is passed
     * unchanged to newCourse.
     */
    private lateinit var mCourse: HashMap<String, Any>
    private var mCourseId: Int = -1
    private var mIsFirstNew: Boolean = false

    override fun getLayoutResId() = R.layout.activity_new_catalog
    override fun injectComponent() {
        DaggerNewCatalogComponent
            .builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        // The presenter needs this view reference after injection so its callbacks (setCatalog,
        // uploadVideoResult, publishSuccess) reach this activity.
        mPresenter.setMView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData has to run before initView because initFooter reads mCatalogId to choose the
        // button label.
        initData()
        initView()
        // Registration here is paired with unregister in onDestroy; without it the picked-media
        // events would never arrive.
        EventBus.getDefault().register(this)
        // Loading only happens in edit mode; a new catalog starts with empty fields.
        if (mCatalogId != -1) mPresenter.getCatalog(mCatalogId)
    }

    /**
     * Assigned only by setCatalog with a non-null item, before setCatalogView reads it.
     */
    private lateinit var mCatalogItem: CourseDetail.CatalogItem
    /**
     * True from the start of a video upload until uploadVideoResult; onBackPressed asks for
     * confirmation while it is set.
     */
    private var mIsUploading = false

    override fun setCatalog(catalogItem: CourseDetail.CatalogItem?) {
        if (null == catalogItem) {
            // The dialog cannot be cancelled, so the user must either leave with finish or retry,
            // and a retry that fails again lands back here.
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("获取目录详情失败")
                .setNegativeButton("取消") { _, _ ->
                    finish()
                }
                .setPositiveButton("重试") { _, _ ->
                    mPresenter.getCatalog(mCatalogId)
                }
                .setCancelable(false).show()
            return
        }
        mCatalogItem = catalogItem
        setCatalogView()
    }

    override fun publishSuccess() {
        // With no catalog id, a first-new flow reports the course as published and posts
        // UpdateCourseSuccessEvent, while other new entries only report the catalog as added; with
        // an id, it reports a modification.
        if (mCatalogId == -1) {
            if (mIsFirstNew) {
                showToast("课程发布成功！")
                EventBus.getDefault().post(UpdateCourseSuccessEvent())
            } else {
                showToast("新增目录成功！")
            }
        } else {
            showToast("目录修改成功！")
        }
        finish()
    }

    private fun initData() {
        mCatalogId = intent.getIntExtra("id", -1)
        mCourseId = intent.getIntExtra("course_id", -1)
        mIsFirstNew = intent.getBooleanExtra("isFirstNew", false)
        if (mIsFirstNew) {
            // The extra is cast without a check, so the caller must put a HashMap under "course"
            // whenever isFirstNew is true.
            mCourse = intent.getSerializableExtra("course") as HashMap<String, Any>
            Log.e("main", "initData: =${mCourse}")
        }
    }

    private fun initView() {
        mRvCatalog.layoutManager = LinearLayoutManager(this)
        val header = View.inflate(this, R.layout.layout_new_course_catalog_head, null)
        initHead(header)
        // The header takes adapter position 0, which is why every content index in this class is
        // the adapter position minus one.
        mRvCatalog.addHeaderView(header)
        val footer = View.inflate(this, R.layout.layout_new_course_footer, null)
        initFooter(footer)
        mRvCatalog.addFooterView(footer)
        mAdapter = ImageAndTextContentAddAdapter(this, ArrayList())
        mRvCatalog.adapter = mAdapter
        mAdapter.setOnRecyclerViewItemChildClickListener { _, _, position ->
            // positions are offset by the header view
            mAddMediaPosition = position - 1
            val intent = Intent(this@NewCatalogActivity, UploadMediaByAlbumActivity::class.java)
            // The picker returns its choice as a MediaSelectAdd event rather than as an activity
            // result.
            intent.putExtra("count", 1)
            intent.putExtra("is_pic", true)
            startActivity(intent)
        }
        mAdapter.setOnRecyclerViewItemLongClickListener { _, _ ->
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // A long press vibrates for 50 ms and enables dragging; the state listener below turns
            // dragging off again on state 0, so only a long-pressed item can be dragged.
            vibrator.vibrate(50)
            mRvCatalog.setLongPressDragEnabled(true)
        }
        mRvCatalog.setOnItemStateChangedListener { _, i ->
            if (i == 0) {
                mRvCatalog.setLongPressDragEnabled(false)
            }
        }
        mRvCatalog.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                // For example, dragging onto the header gives a target of 0 - 1 = -1, which is
                // refused; a target index equal to mAdapter.itemCount is refused too.
                val fromPosition = srcHolder.adapterPosition - 1
                val toPosition = targetHolder.adapterPosition - 1
                if (toPosition == -1 || toPosition == mAdapter.itemCount) return false
                // Swapping neighbours during each move step keeps the data order, which is what
                // gets submitted as "content", in step with what is shown.
                Collections.swap(mAdapter.data, fromPosition, toPosition)
                mAdapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {}
        })
    }

    private fun initFooter(footer: View) {
        val btnComplete = footer.findViewById<CommonShapeButton>(R.id.mBtnComplete)
        btnComplete.text = if (mCatalogId == -1) "确认添加" else "修改目录"
        btnComplete.setOnClickListener {
            // The checks run in this order, and the first one that fails shows its toast; params
            // are built only when all of them pass.
            when {
                mVideoUrl.isEmpty() -> Toast.makeText(this@NewCatalogActivity, "请先上传视频", Toast.LENGTH_SHORT).show()
                isEmpty(mEtTitle) -> Toast.makeText(this@NewCatalogActivity, "请输入标题", Toast.LENGTH_SHORT).show()
                mCoverUrl.isEmpty() -> Toast.makeText(this@NewCatalogActivity, "请上传目录封面", Toast.LENGTH_SHORT).show()
                mAdapter.data.isEmpty() -> Toast.makeText(this@NewCatalogActivity, "您还为添加内容", Toast.LENGTH_SHORT).show()
                else -> {
                    val params = HashMap<String, Any>()
                    // "id" is included only when an existing catalog is being edited.
                    if (mCatalogId != -1)
                        params["id"] = mCatalogId
                    params["course_id"] = mCourseId
                    params["title"] = mEtTitle.text.toString()
                    params["desc"] = "."
                    // The adapter's list is sent as it stands, in its current drag order and with
                    // any text or image edits applied.
                    params["content"] = mAdapter.data
                    params["video_time"] = mVideoTime
                    params["video_url"] = mVideoUrl
                    params["image"] = mCoverUrl
                    params["weight"] = "1"

                    // In the first-new flow the stored course map is submitted together with this
                    // catalog.
                    if (mIsFirstNew) {
                        mPresenter.newCourse(mCourse, params)
                    } else {
                        mPresenter.confirm(params)
                    }
                }
            }


        }
        footer.findViewById<RelativeLayout>(R.id.mRlAddContent).setOnClickListener {
            // The popup callback appends an empty item of the chosen kind to the end of the
            // content list.
            XPopup.Builder(this@NewCatalogActivity).asCustom(SelectTextOrImagePopupWin(this@NewCatalogActivity
            ) { isText ->
                mAdapter.add(ImageAndTextContent("", isText))
            }).show()
        }

    }

    private fun initHead(head: View) {
        mImageVideo = head.findViewById(R.id.mImageVideo)
        mImgCover = head.findViewById(R.id.mImgCover)
        mFlUpload = head.findViewById(R.id.mFlUpload)
        mTvReUpload = head.findViewById(R.id.mTvReUpload)
        mPbUpload = head.findViewById(R.id.mPbUpload)
        mEtTitle = head.findViewById(R.id.mEtTitle)
        mImgCover.setOnClickListener {
            mAddMediaPosition = -2
            val intent = Intent(this@NewCatalogActivity, UploadMediaByAlbumActivity::class.java)
            intent.putExtra("count", 1)
            intent.putExtra("is_pic", true)
            startActivity(intent)
        }
        mImageVideo.setOnClickListener { getUploadVideo() }
        mFlUpload.setOnClickListener { getUploadVideo() }
    }

    private fun setCatalogView() {
        // Besides showing the loaded values, this fills mVideoUrl, mVideoTime and mCoverUrl, so
        // the catalog can be resubmitted without uploading again.
        showImage(this, mImageVideo, mCatalogItem.video_url)
        mFlUpload.visiable = false
        mTvReUpload.visiable = true
        mTvReUpload.text = "点击重新上传视频"
        mEtTitle.setText(mCatalogItem.title)
        showImage(this, mImgCover, mCatalogItem.image)
        // The loaded content replaces whatever the list held before.
        mAdapter.reSetData(mCatalogItem.content)
        mVideoUrl = mCatalogItem.video_url
        mVideoTime = mCatalogItem.video_time.toString()
        mCoverUrl = mCatalogItem.image
    }

    private fun getUploadVideo() {
        mAddMediaPosition = -1
        val intent = Intent(this@NewCatalogActivity, UploadMediaByAlbumActivity::class.java)
        intent.putExtra("count", 1)
        intent.putExtra("is_pic", false)
        intent.putExtra("is_video", true)
        startActivity(intent)
    }

    /**
     * Clears the uploading state and re-enables the video view whatever the outcome, and stores
     * the URL that was passed in.
     */
    override fun uploadVideoResult(success: Boolean, url: String) {
        mImageVideo.isClickable = true
        mIsUploading = false
        mVideoUrl = url
        if (success) {
            mTvReUpload.text = "上传成功，点击重新上传视频"
        } else {
            mTvReUpload.text = "上传失败，请点击重新上传"
        }
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onMediaSelectAddEvent(event: MediaSelectAdd) {
        // Only the first URL is used, matching the count of 1 requested from the picker.
        val url: String = event.url[0]
        // -2: cover image, -1: video, otherwise: content item position
        when (mAddMediaPosition) {
            -2 -> {
                showImage(this, mImgCover, url)
                mCoverUrl = url
            }
            -1 -> {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(url)
                    // The duration metadata is in milliseconds, so for example 125400 becomes
                    // "125" seconds.
                    mVideoTime = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong() / 1000).toString()
                } finally {
                    // Releasing in finally frees the retriever even when reading the metadata
                    // throws.
                    retriever.release()
                }
                showImage(this, mImageVideo, url)
                // The UI switches to the uploading state before the upload starts; the video view
                // is made unclickable until uploadVideoResult runs.
                mIsUploading = true
                mFlUpload.visiable = false
                mImageVideo.isClickable = false
                mPbUpload.progress = 0
                mTvReUpload.visiable = true
                mPresenter.uploadVideo(url) {
                    mTvReUpload.text = "上传中...%$it"
                    // The progress value goes through a Double, so a progress of 37.5 shows as 37
                    // on the bar.
                    mPbUpload.progress = it.toDouble().toInt()
                }
            }
            else -> {
                // Here mAddMediaPosition is the data index that the item click stored, so the
                // picked image goes into that content item and its row is redrawn.
                mAdapter.getItem(mAddMediaPosition).apply {
                    setImage(url)
                    mAdapter.notifyItemChanged(mAddMediaPosition)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering stops events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While a video is uploading, leaving needs confirmation, and confirming finishes the
        // activity; otherwise it finishes at once.
        if (mIsUploading) {
            XPopup.Builder(this@NewCatalogActivity)
                .asCustom(ShowConfirmPopupWin(
                    "您正在上传视频，是否取消上传？",
                    "温馨提示",
                    this@NewCatalogActivity
                ) { finish() }).show()
        } else {
            finish()
        }
    }


}
