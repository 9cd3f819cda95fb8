/*
 * Builds the screen for creating or editing a post: a title, a cover, a category tag, and a
 * reorderable list of image-and-text content items, then sends them to NewArticlePresenter. The
 * header and footer views sit around a SwipeRecyclerView, so list positions are shifted by one
 * when mapped to adapter data. Picking media opens UploadMediaByAlbumActivity, and the result
 * comes back through the EventBus subscriber. mAddImgPosition records whether that result is for
 * the cover (-1) or for a content item. After a successful submit, publishSuccess broadcasts
 * UpdateArticleSuccessEvent and closes the screen.
 */
package cn.elbenex.zhendong.ui.activity.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.Vibrator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.isVideo
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.baselibrary.widgets.flowlayout.TagFlowLayout
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ArticleDetail
import cn.elbenex.zhendong.data.entity.ImageAndTextContentByArticle
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.data.event.UpdateArticleSuccessEvent
import cn.elbenex.zhendong.presenter.NewArticlePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerNewArticleComponent
import cn.elbenex.zhendong.presenter.view.NewArticleView
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.ui.adapter.ImageAndTextContentByArticleAddAdapter
import cn.elbenex.zhendong.utils.showCornerImage
import cn.elbenex.zhendong.widgets.popwin.SelectTextOrImagePopupWin
import cn.elbenex.zhendong.widgets.toolbar.MyToolbar

import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 新建或修改帖子
 */
class NewArticleActivity : BaseMvpActivity<NewArticlePresenter>(), NewArticleView {

    private var mType: Int = 1     // 1 新建文章   2 修改文章

    /**
     * -1 means the next MediaSelectAdd result sets the cover; any other value is the data index of
     * the content item that should receive the image.
     */
    private var mAddImgPosition: Int = -1

    /**
     * Only assigned when mType is not 1, so every read of it is guarded by an mType check; reading
     * it in create mode would throw.
     */
    private lateinit var mDetail: ArticleDetail

    private lateinit var mEtTitle: EditText
    private lateinit var mTagFlowLayout: TagFlowLayout
    private lateinit var mImageCover: ImageView
    private lateinit var mFlVideoFake: FrameLayout

    lateinit var mAdapter: ImageAndTextContentByArticleAddAdapter

    /**
     * Empty until a cover is picked or loaded from mDetail; publishing refuses an empty value and
     * isVideo on it picks the success message.
     */
    private var mCoverUrl: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_article
    }

    override fun injectComponent() {
        DaggerNewArticleComponent.builder()
            .activityComponent(mActivityComponent)
            .build().inject(this)
        // Binds this activity as the presenter's view, so the presenter can call back into
        // publishSuccess after confirm.
        mPresenter.setMView(this)
    }

    /**
     * Shows a long toast when the cover is a video, otherwise a short toast, with wording that
     * depends on create or edit mode.
     */
    override fun publishSuccess() {
        if (mType == 1) {
            if (mCoverUrl.isVideo()) Toast.makeText(
                this,
                "发布成功！您提交的视频内容正在审核中，审核通过将自动发布",
                Toast.LENGTH_LONG
            ).show()
            else showToast("发布成功！")
        } else {
            if (mCoverUrl.isVideo()) Toast.makeText(
                this,
                "修改成功！您提交的视频内容正在审核中，审核通过将自动发布",
                Toast.LENGTH_LONG
            ).show()
            else showToast("修改成功！")
        }
        // Posted before finish so subscribers can refresh while this screen closes.
        EventBus.getDefault().post(UpdateArticleSuccessEvent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before initView, because initView and initHead read mType and mDetail.
        initData()
        initView()
        // Registered after the views exist, since onMediaSelectAddEvent writes to mImageCover,
        // mFlVideoFake and mAdapter.
        EventBus.getDefault().register(this)
    }

    private fun initData() {
        mType = intent.getIntExtra("type", 1)
        if (mType != 1) {
            val parcelableExtra = intent.getParcelableExtra<Parcelable>("detail")
            mDetail = parcelableExtra as ArticleDetail
        }
    }

    private fun initView() {
        findViewById<MyToolbar>(R.id.mToolbar).setTitleText(if (mType == 1) "发布帖子" else "修改帖子")
        val head = View.inflate(this, R.layout.layout_new_article_head, null)
        val footer = View.inflate(this, R.layout.layout_new_course_footer, null)

        initHead(head)
        initFooter(footer)

        findViewById<SwipeRecyclerView>(R.id.mRvArticle)
            .setLayoutManager(LinearLayoutManager(this))

        findViewById<SwipeRecyclerView>(R.id.mRvArticle).addHeaderView(head)

        findViewById<SwipeRecyclerView>(R.id.mRvArticle).addFooterView(footer)

        // In edit mode the adapter works directly on the list from mDetail, so edits change that
        // list.
        val data =
            if (mType == 1) mutableListOf() else mDetail.content_item

        mAdapter = ImageAndTextContentByArticleAddAdapter(this, data, 2)
        findViewById<SwipeRecyclerView>(R.id.mRvArticle).setAdapter(mAdapter)

        mAdapter.setOnRecyclerViewItemLongClickListener(object :
            BaseRvAdapter.OnRecyclerViewItemLongClickListener {
            // Dragging is off by default and is enabled only after a long press on an item, with a
            // 50 ms vibration as feedback.
            override fun onItemLongClick(p0: View?, p1: Int) {
                // 获取系统振动服务
                val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vib.vibrate(50)

                findViewById<SwipeRecyclerView>(R.id.mRvArticle).setLongPressDragEnabled(true)
            }
        })

        mAdapter.setOnRecyclerViewItemChildClickListener(object :
            BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseRvAdapter<Any?>?,
                view: View,
                position: Int
            ) {
                // Stores the item's index with one subtracted, the same header offset that
                // onItemMove applies, so the returned image lands on that item.
                mAddImgPosition = position - 1
                val intent = Intent(this@NewArticleActivity, UploadMediaByAlbumActivity::class.java)
                intent.putExtra("count", 1)
                intent.putExtra("is_pic", true)
                startActivity(intent)
            }

        })


        findViewById<SwipeRecyclerView>(R.id.mRvArticle).setOnItemStateChangedListener(object : OnItemStateChangedListener {
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // When the drag ends and the state returns to 0, dragging is turned off again, so
                // only a new long press can start a drag.
                if (actionState == 0) {
                    findViewById<SwipeRecyclerView>(R.id.mRvArticle).setLongPressDragEnabled(false)
                }
            }
        })

         //实现拖动效果，更新数据源位置
        findViewById<SwipeRecyclerView>(R.id.mRvArticle).setOnItemMoveListener(object : OnItemMoveListener{
             override fun onItemDismiss(p0: RecyclerView.ViewHolder?) {
             }

             override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                 // Adapter positions count the header view, so one is subtracted to get data
                 // indices.
                 val src = srcHolder.adapterPosition - 1
                 val target = targetHolder.adapterPosition - 1
                 // Refuses moves onto the header or footer. Example: with 3 items the header is at
                 // 0 and the footer at 4, which give targets -1 and 3; 3 equals itemCount.
                 if (target == -1 || target == mAdapter.itemCount) return false
                 // Swaps the backing data as well as the view, so the submitted content_item order
                 // matches what the user sees.
                 Collections.swap(mAdapter.data, src, target)
                 mAdapter.notifyItemMoved(src, target)
                 return true
             }
         })
    }

    private fun initFooter(footer: View) {
        val mBtPublish = footer.findViewById<CommonShapeButton>(R.id.mBtPublish)
        mBtPublish.text = if (mType == 1) "发布帖子" else "修改帖子"

        footer.findViewById<RelativeLayout>(R.id.mRlAdd).setOnClickListener {
            XPopup.Builder(this@NewArticleActivity)
                .asCustom(SelectTextOrImagePopupWin(this@NewArticleActivity) {
                    // Each new item starts with an empty image, and the popup's result is passed
                    // as the second constructor argument.
                    mAdapter.add(ImageAndTextContentByArticle("", it))
                })
                .show()
        }

        mBtPublish.setOnClickListener {
            // Checks run in order and only the first failure is shown: title, cover, tag, at least
            // one item, then every item complete.
            when {
                mEtTitle.isEmpty() -> Toast.makeText(
                    this@NewArticleActivity,
                    "请先添加标题",
                    Toast.LENGTH_SHORT
                ).show()
                mCoverUrl.isEmpty() -> Toast.makeText(
                    this@NewArticleActivity,
                    "请先添加封面",
                    Toast.LENGTH_SHORT
                ).show()
                mTagFlowLayout.selectedList.isEmpty() -> Toast.makeText(
                    this@NewArticleActivity,
                    "请选择类型",
                    Toast.LENGTH_SHORT
                ).show()
                mAdapter.data.isEmpty() -> Toast.makeText(
                    this@NewArticleActivity,
                    "您还未添加内容",
                    Toast.LENGTH_SHORT
                ).show()
                // An item fails if it shows an image but has none, or if its paragraph is empty,
                // whether or not it is an image item.
                mAdapter.data.any {
                    (it.isShowImg && it.image.isNullOrEmpty()) || it.paragraph.isNullOrEmpty()
                } -> {
                    Toast.makeText(this@NewArticleActivity, "您还有详情内容未添加完整", Toast.LENGTH_SHORT)
                        .show()
                }
                else -> {
                    val params = HashMap<String, Any>()
                    // The id is sent only in edit mode; its absence separates a new post from an
                    // update.
                    if (mType != 1) params["id"] = mDetail.id
                    params["title"] = mEtTitle.text.toString()
                    params["content"] = "."
                    // The selected tag index plus one gives the type; selecting the first label
                    // (index 0) sends type 1.
                    params["type"] = mTagFlowLayout.selectedList.iterator().next() + 1
                    params["cover"] = mCoverUrl
                    params["content_item"] = mAdapter.data
                    mPresenter.confirm(params)
                }
            }
        }
    }

    private fun initHead(head: View) {
        mEtTitle = head.findViewById(R.id.mEtTitle)
        val mFlCover = head.findViewById<FrameLayout>(R.id.mFlCover)
        mFlVideoFake = head.findViewById(R.id.mFlVideoFake)
        mImageCover = head.findViewById(R.id.mImageCover)

        // Cover selection resets mAddImgPosition to -1 and passes is_pic false, unlike the content
        // image picker. The cover may be a video, as the isVideo checks show.
        mFlCover.setOnClickListener {
            mAddImgPosition = -1
            val intent = Intent(this, UploadMediaByAlbumActivity::class.java)
            intent.putExtra("count", 1)
            intent.putExtra("is_pic", false)
            startActivity(intent)
        }

        mTagFlowLayout = head.findViewById(R.id.mTagFlowLayout)
        // Label order fixes the type numbering: label index i corresponds to type i + 1 in both
        // publishing and prefilling.
        val labels = mutableListOf<String>()
        labels.add("篮球")
        labels.add("足球")
        labels.add("羽毛球")
        labels.add("网球")
        labels.add("乒乓球")
        labels.add("高尔夫")
        labels.add("桌球")
        labels.add("游泳")
        labels.add("健身")
        labels.add("攀岩")
        labels.add("射箭")
        labels.add("搏击")
        labels.add("瑜伽")
        val tagAdapter = object : TagAdapter<String>(labels) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                val tv = LayoutInflater.from(this@NewArticleActivity)
                    .inflate(R.layout.item_article_label, parent, false) as TextView
                tv.text = t
                return tv
            }
        }
        mTagFlowLayout.adapter = tagAdapter

        // Edit mode prefills the title, the cover preview with its video marker, and the tag, and
        // seeds mCoverUrl so validation passes without picking a cover again.
        if (mType != 1) {
            mCoverUrl = mDetail.cover

            mEtTitle.setText(mDetail.title)

            mFlVideoFake.setVisiable(mDetail.cover.isVideo())

            showCornerImage(this, mImageCover, mDetail.cover, 4f)

            // Only types 1 to 13 map onto the 13 labels; any other value leaves no tag selected.
            if (mDetail.type in 1..13)
                tagAdapter.setSelectedList(mDetail.type - 1)
        }
    }

    @Subscribe
    fun onMediaSelectAddEvent(event: MediaSelectAdd) {
        // Only the first URL is used, matching the count of 1 requested when the picker opened.
        if (mAddImgPosition == -1) {
            mCoverUrl = event.url[0]
            mFlVideoFake.setVisiable(event.url[0].isVideo())
            showCornerImage(this, mImageCover, event.url[0], 4f)
        } else {
            // Updates the item in place and refreshes only that row.
            val item = mAdapter.getItem(mAddImgPosition)
            item.setImage(event.url[0])
            mAdapter.notifyItemChanged(mAddImgPosition)
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no further media events reach views that are being
        // torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
