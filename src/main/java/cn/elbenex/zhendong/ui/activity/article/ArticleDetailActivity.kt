/*
 * Shows one article with its cover, content blocks and comments, and handles collect, like, share,
 * reward, delete and edit actions on it. The presenter loads the data: setComments fills
 * mComments, then setDetail stores mDetail and builds the screen through initView, which calls
 * initHead and initFooter and then setListener. Collect and like taps update the bar at once
 * without touching mDetail, and the presenter's result either commits the change to mDetail or
 * restores the bar from it. Reward payments, share results and article edits come back through
 * EventBus subscriptions or presenter callbacks. Each later resume refreshes only the reward count
 * and comments.
 */
package cn.elbenex.zhendong.ui.activity.article

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isVideo
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.AnimationUtil
import cn.elbenex.baselibrary.utils.ScreenUtils
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.ArticleDetail
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.data.event.DeleteSuccessEvent
import cn.elbenex.zhendong.data.event.UpdateArticleSuccessEvent
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.data.event.WechatShareSuccessEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.ArticleDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerArticleDetailComponent
import cn.elbenex.zhendong.presenter.view.ArticleDetailView
import cn.elbenex.zhendong.ui.activity.stadium.CommentListActivity
import cn.elbenex.zhendong.ui.activity.user.PersonalInformationActivity
import cn.elbenex.zhendong.ui.adapter.CommentRvAdapter
import cn.elbenex.zhendong.ui.adapter.ImageAndTextContentByArticleAdapter
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.utils.showRoundImage
import cn.elbenex.zhendong.widgets.popwin.SelectRewardPayTypePopwin
import cn.elbenex.zhendong.widgets.popwin.SelectRewardPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.video.CacheVideoView
import cn.elbenex.zhendong.wxapi.WxShareAndLoginUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.player.VideoViewManager
import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_article_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/**
 * Serves as the view for ArticleDetailPresenter, and mDetail is the single in-memory copy of the
 * article that every counter on screen is drawn from.
 */
class ArticleDetailActivity : BaseMvpActivity<ArticleDetailPresenter>(), ArticleDetailView {

    /**
     * Becomes true only after the first successful setDetail, so onResume skips the comment
     * refresh until the screen has been built.
     */
    private var mIsInit: Boolean = false
    private lateinit var mHeader: View
    private lateinit var mFooter: View
    private lateinit var mRvComment: RecyclerView
    private lateinit var mEmptyView: FrameLayout

    private lateinit var mViewReward: ImageView
    private lateinit var mTvRewardCount: TextView
    private lateinit var mTvCommentsCountTop: TextView

    /**
     * Must be set by setDetail before any tap handler or presenter callback reads it, since it is
     * lateinit.
     */
    private lateinit var mDetail: ArticleDetail
    /** True only while a share started from this screen is awaiting its result. */
    private var mSharePending = false
    /**
     * Is read by initFooter, so setComments has to run before setDetail, or the lateinit access
     * fails.
     */
    private lateinit var mComments: List<Comment>

    private lateinit var mContentAdapter: ImageAndTextContentByArticleAdapter
    private lateinit var mCommentAdapter: CommentRvAdapter

    /**
     * Attaches this activity to the presenter right after injection, so presenter callbacks reach
     * this screen.
     */
    override fun injectComponent() {
        DaggerArticleDetailComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        mPresenter.setMView(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_article_detail

    /**
     * A null detail opens the retry dialog instead of building the screen, and mIsInit stays
     * false.
     */
    override fun setDetail(detail: ArticleDetail?) {
        if (detail == null) {
            loadError()
        } else {
            mDetail = detail
            initView()
            mIsInit = true
        }
    }

    /**
     * A null list becomes an empty one, so initFooter shows the empty-comment view.
     */
    override fun setComments(comments: List<Comment>?) {
        mComments = comments ?: arrayListOf()
    }

    /**
     * Updates only the local copy and its label after the presenter reports a completed share.
     */
    override fun addShareCount() {
        mDetail.share_count += 1
        mTvShareCount.text = mDetail.share_count.toString()
    }

    /**
     * On success the optimistic toggle shown by the collect tap is committed. For example, count 5
     * and not collected becomes 6 and collected. On failure mDetail was never changed, so the
     * branch redraws the icon, colour and count from it, undoing the tap.
     */
    override fun collectResult(success: Boolean) {
        if (success) {
            if (mDetail.is_favorite == 1) {
                mDetail.favorites_count -= 1
                mDetail.is_favorite = 0
            } else {
                mDetail.favorites_count += 1
                mDetail.is_favorite = 1
            }
        } else {
            // The state in mDetail here is still the one from before the tap, so this branch puts
            // back exactly what was shown before.
            if (mDetail.is_favorite == 1) {
                AnimationUtil.changeIcon(mViewCollect, R.drawable.ic_detail_light_collection)
                mTvCollectionCount.setTextColor(this@ArticleDetailActivity.resources.getColor(R.color.colorPrimary))
                mTvCollectionCount.text = mDetail.favorites_count.toString()
            } else {
                AnimationUtil.changeIcon(mViewCollect, R.drawable.ic_detail_nor_collection)
                mTvCollectionCount.setTextColor(this@ArticleDetailActivity.resources.getColor(R.color.graya))
                mTvCollectionCount.text = mDetail.favorites_count.toString()
            }
        }
    }

    /**
     * Mirrors collectResult for likes: success flips is_favor and adjusts favor_count by one, and
     * failure redraws the like button from the unchanged mDetail.
     */
    override fun likeResult(success: Boolean) {
        if (success) {
            if (mDetail.is_favor == 1) {
                mDetail.favor_count -= 1
                mDetail.is_favor = 0
            } else {
                mDetail.favor_count += 1
                mDetail.is_favor = 1
            }
        } else {
            if (mDetail.is_favor == 1) {
                AnimationUtil.changeIcon(mViewGood, R.drawable.ic_detail_nav_good_light)
                mTvGoodCount.setTextColor(resources.getColor(R.color.colorPrimary))
                mTvGoodCount.text = mDetail.favor_count.toString()
            } else {
                AnimationUtil.changeIcon(mViewGood, R.drawable.ic_detail_nav_good_nor)
                mTvGoodCount.setTextColor(resources.getColor(R.color.graya))
                mTvGoodCount.text = mDetail.favor_count.toString()
            }
        }
    }

    /**
     * On success flips the comment item's like flag and adjusts its count by one. On failure the
     * item fields stay unchanged.
     */
    override fun likeForCommentResult(success: Boolean, position: Int) {
        if (success) {
            val item = mCommentAdapter.getItem(position)
            if (item.is_favor == 1) {
                item.favor_count -= 1
                item.is_favor = 0
            } else {
                item.favor_count += 1
                item.is_favor = 1
            }
        } else {
            // Rebinds the row from its unchanged item, so the row matches the stored state again.
            mCommentAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Confirming the dialog repeats the initial request with the same id extra, which defaults to
     * 0 when absent.
     */
    override fun loadError() {
        XPopup.Builder(this)
                .asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", this) {
                    mPresenter.getData(intent.getIntExtra("id", 0))
                }).show()
    }

    /**
     * Registers for events before the first request, so pay, share and update events are caught
     * for as long as the activity lives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mPresenter.getData(intent.getIntExtra("id", 0))
    }

    private fun initView() {
        // Starts the fade before the list is made visible, so the article list fades in over 350
        // ms.
        TransitionManager.beginDelayedTransition(mRlMain, Fade().addTarget(mRvArticleDetail).setDuration(350))
        mHeader = View.inflate(this, R.layout.layout_article_detail_head, null)
        mFooter = View.inflate(this, R.layout.layout_article_detail_footer, null)
        initHead()
        initFooter()
        mRvArticleDetail.layoutManager = LinearLayoutManager(this)
        // A null content list becomes empty, so the adapter still shows the header and footer.
        val initContentList = mDetail.content_item ?: arrayListOf()
        mContentAdapter = ImageAndTextContentByArticleAdapter(this, initContentList)
        mRvArticleDetail.adapter = mContentAdapter
        mRvArticleDetail.addHeaderView(mHeader)
        mRvArticleDetail.addFooterView(mFooter)
        mRvArticleDetail.setVisiable(true)
        mTvCollectionCount.text = mDetail.favorites_count.toString()
        mTvGoodCount.text = mDetail.favor_count.toString()
        mTvShareCount.text = mDetail.share_count.toString()
        mTvCommentsCount.text = mDetail.comments_count.toString()
        if (mDetail.is_favor == 1) {
            mViewGood.setBackgroundResource(R.drawable.ic_detail_nav_good_light)
            mTvGoodCount.setTextColor(resources.getColor(R.color.colorPrimary))
        }
        if (mDetail.is_favorite == 1) {
            mViewCollect.setBackgroundResource(R.drawable.ic_detail_light_collection)
            mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
        }
        // The type extra defaults to 1. Type 1 hides the edit and delete bar and shows share, and
        // any other value does the reverse.
        val type = intent.getIntExtra("type", 1)

        if (type == 1) {
            mLlUpdate.setVisiable(false)
        } else {
            mLlUpdate.setVisiable(true)
        }
        mLlShare.setVisiable(type == 1)

        setListener()
    }

    private fun initHead() {
        val videoView = mHeader.findViewById<CacheVideoView>(R.id.mVideoViewCover)
        val imageCover = mHeader.findViewById<ImageView>(R.id.mImageCover)
        val mImageHead = mHeader.findViewById<ImageView>(R.id.mImageHead)
        val mTvNickname = mHeader.findViewById<TextView>(R.id.mTvNickname)
        val mTvTime = mHeader.findViewById<TextView>(R.id.mTvTime)
        val mTvTitle = mHeader.findViewById<TextView>(R.id.mTvTitle)
        val mTvTag = mHeader.findViewById<TextView>(R.id.mTvTag)

        // A video cover gets a player whose thumbnail is the same URL, and any other cover is
        // loaded as a bitmap into the image view.
        val cover = mDetail.cover
        if (cover.isVideo()) {
            videoView.setVisiable(true)
            val controller = StandardVideoController(this@ArticleDetailActivity)
            showImage(this, controller.thumb, mDetail.cover)
            videoView.setUrl(mDetail.cover)
            videoView.setScreenScale(0)
            videoView.setVideoController(controller)
        } else {
            imageCover.setVisiable(true)
            Glide.with(this).asBitmap().load(mDetail.cover).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                ) {
                    // Scale the cover height to the screen width, keeping the bitmap's aspect ratio
                    val w = resource.width
                    // For example, a 800×600 bitmap on a 1080-pixel-wide screen gives 600/800*1080
                    // = 810 pixels of height.
                    val rate = (resource.height.toFloat() / w.toFloat() * ScreenUtils.getScreenWidth(this@ArticleDetailActivity)).toInt()
                    val linearParams = imageCover.layoutParams
                    // This cast requires the cover's parent in the header layout to be a
                    // FrameLayout.
                    val lParam = linearParams as FrameLayout.LayoutParams
                    lParam.height = rate
                    imageCover.layoutParams = lParam
                    // Shows the already-decoded bitmap and skips the memory cache for this load.
                    Glide.with(this@ArticleDetailActivity).load(resource).skipMemoryCache(true).into(imageCover)
                }
            })
        }
        //判断是不是自己的 是自己的才显示运动类型
        mTvTag.setVisiable(mDetail.user_id == UserUtil.user?.id)
        // Maps type 1..13 to index 0..12 of the thirteen labels, so type 3 shows the third label,
        // and any type outside that range hides the tag.
        if (mDetail.user_id == UserUtil.user?.id) {
            val sportsModelList = arrayListOf<String>()
            sportsModelList.add("篮球")
            sportsModelList.add("足球")
            sportsModelList.add("羽毛球")
            sportsModelList.add("网球")
            sportsModelList.add("乒乓球")
            sportsModelList.add("高尔夫")
            sportsModelList.add("桌球")
            sportsModelList.add("游泳")
            sportsModelList.add("健身")
            sportsModelList.add("攀岩")
            sportsModelList.add("射箭")
            sportsModelList.add("搏击")
            sportsModelList.add("瑜伽")
            if (1 > mDetail.type || 13 < mDetail.type) {
                mTvTag.setVisiable(false)
            } else {
                mTvTag.text = sportsModelList[mDetail.type - 1]
            }
        }
        mTvTitle.text = mDetail.title
        mTvNickname.text = mDetail.user.nickname
        mTvTime.text = mDetail.created_at
        mImageHead.setOnClickListener {
            startActivity<PersonalInformationActivity>("id" to mDetail.user_id)
        }
        showRoundImage(this, mImageHead, mDetail.user.avatar)
    }

    private fun initFooter() {
        mRvComment = mFooter.findViewById(R.id.mRvComment)
        mEmptyView = mFooter.findViewById(R.id.mEmptyCommentView)

        mViewReward = mFooter.findViewById(R.id.mViewReward)
        mTvRewardCount = mFooter.findViewById(R.id.mTvRewardCount)
        mTvCommentsCountTop = mFooter.findViewById(R.id.mTvCommentsCountTop)

        // The author sees no reward button. Other users pick an amount, then a pay type, and the
        // presenter starts the reward with both.
        if (mDetail.user_id == UserUtil.user?.id) {
            mViewReward.setVisiable(false)
        } else {
            mViewReward.setOnClickListener {
                XPopup.Builder(this).asCustom(SelectRewardPopupWin(this) { d: Double ->
                    XPopup.Builder(this).asCustom(SelectRewardPayTypePopwin(this, d) { type: Int ->
                        mPresenter.reward(mDetail.id, d, type)
                    }).show()

                }).show()
            }
        }
        // These labels are drawn from mDetail here and later refreshed by resumeSetCommentData and
        // paySuccess.
        mTvRewardCount.text = "已有" + mDetail.reward_count + " 人打赏"
        mTvCommentsCountTop.text = "评论（" + mDetail.comments_count + "）"
        mViewReward.setImageResource(if (mDetail.is_reward > 0) R.drawable.ic_reward_red else R.drawable.ic_reward_nor)

        // The empty view and the list are shown alternately, so exactly one of them is visible.
        if (mComments.isEmpty()) {
            mRvComment.setVisiable(false)
            mEmptyView.setVisiable(true)
        } else {
            mRvComment.setVisiable(true)
            mEmptyView.setVisiable(false)
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The comment adapter receives its own RecycledViewPool and the value 2 along with the
        // list.
        layoutManager.recycleChildrenOnDetach = true
        mRvComment.layoutManager = layoutManager
        val pool = RecyclerView.RecycledViewPool()
        mCommentAdapter = CommentRvAdapter(this, mComments, pool, 2)
        mRvComment.adapter = mCommentAdapter
        // Turns off nested scrolling because the comment list sits inside the footer of the
        // article list.
        mRvComment.isNestedScrollingEnabled = false
        // Rebinds all comment rows once, 200 ms after setup.
        mRvComment.postDelayed({
            mCommentAdapter.notifyDataSetChanged()
        }, 200)
        mCommentAdapter.setOnGoodClickListener(object : CommentRvAdapter.OnGoodClickListener {
            override fun onClick(position: Int) {
                val item = mCommentAdapter.getItem(position)
                mPresenter.changeCommentLike(item.id, position)
            }

        })
        val mTvMoreComments = mFooter.findViewById<TextView>(R.id.mTvMoreComments)
        mTvMoreComments.setOnClickListener {
            startActivity<CommentListActivity>(
                    "type" to 2,
                    "stadium_id" to mDetail.id,
                    "comment_count" to mDetail.comments_count
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setListener() {
        // Updates the icon and count to the predicted state without changing mDetail. For example,
        // count 5 shows 6 when collecting. collectResult later commits or reverts the change.
        mRlCollect.setOnClickListener {
            if (mDetail.is_favorite == 1) {//取消收藏
                AnimationUtil.changeIcon(mViewCollect, R.drawable.ic_detail_nor_collection)
                mTvCollectionCount.setTextColor(this@ArticleDetailActivity.resources.getColor(R.color.graya))
                mTvCollectionCount.text = (mDetail.favorites_count - 1).toString()
            } else {//收藏
                AnimationUtil.changeIcon(mViewCollect, R.drawable.ic_detail_light_collection)
                mTvCollectionCount.setTextColor(this@ArticleDetailActivity.resources.getColor(R.color.colorPrimary))
                mTvCollectionCount.text = (mDetail.favorites_count + 1).toString()
            }
            // Sends the toggle request whichever way the icon changed, and the server decides the
            // resulting state.
            mPresenter.changeCollect(mDetail.id)
        }
        mRlGood.setOnClickListener {
            if (mDetail.is_favor == 1) {//取消点赞
                AnimationUtil.changeIcon(mViewGood, R.drawable.ic_detail_nav_good_nor)
                mTvGoodCount.setTextColor(this@ArticleDetailActivity.resources.getColor(R.color.graya))
                mTvGoodCount.text = (mDetail.favor_count - 1).toString()
            } else {//点赞
                AnimationUtil.changeIcon(mViewGood, R.drawable.ic_detail_nav_good_light)
                mTvGoodCount.setTextColor(this@ArticleDetailActivity.resources.getColor(R.color.colorPrimary))
                mTvGoodCount.text = (mDetail.favor_count + 1).toString()
            }
            mPresenter.changeLike(mDetail.id)
        }
        // Sets the pending flag before launching the share, so only a result for a share started
        // here triggers shareSuccess.
        mRlShare.setOnClickListener {
            mSharePending = true
            val detail = mDetail
            val bean = detail.content_item.first { !it.paragraph.isNullOrEmpty() }
            WxShareAndLoginUtils.WxUrlShare(this, "https://api.app.example/share/postDetail.html?id=${detail.id}", detail.title, bean.paragraph, detail.cover)
        }
        mRlComment.setOnClickListener {//添加评论
            val intent = Intent(this, CommentListActivity::class.java)
            intent.putExtra("stadium_id", mDetail.id)
            intent.putExtra("comment_count", mDetail.comments_count)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        // The delete is sent only after the user confirms in the dialog.
        mTvDelete.setOnClickListener {
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin("确定删除该帖子？", "温馨提示", this) {
                mPresenter.deleteArticle(mDetail.id)
            }).show()
        }
        // Opens the editor in edit mode with the current detail. Saving there is followed by
        // onUpdateSuccessEvent here.
        mTvUpdate.setOnClickListener {
            startActivity<NewArticleActivity>(
                    "type" to 2,
                    "detail" to mDetail
            )
        }
    }

    /**
     * Hides the loading dialog shown by goToWeChatPay whatever the outcome, and marks the reward
     * paid only on success.
     */
    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        hideLoading()
        if (event.isSuccess) {
            paySuccess()
        } else {
            showToast("支付失败！")
        }
    }

    /**
     * Ignores share results that arrive when no share from this screen is pending, and clears the
     * flag so one share is reported once.
     */
    @Subscribe
    fun onShareWxSuccessEvent(event: WechatShareSuccessEvent) {
        if (!mSharePending) return
        mSharePending = false
        mPresenter.shareSuccess(mDetail.id)
    }

    /**
     * The loading dialog stays up until a WechatPayEvent arrives.
     */
    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(this, data)
    }

    /**
     * Pay type "1" is treated as paid at once, "3" goes through AliPay with its own callback, and
     * any other value does nothing.
     */
    override fun goToPay(info: String, payType: String) {
        when (payType) {
            "1" -> paySuccess()
            "3" -> {
                val mAliPay = AliPay(this, info)
                mAliPay.pay(object : AliPay.PayCallBackListener {
                    override fun onPayCallBack(result: Boolean, msg: String) {
                        if (result) {
                            paySuccess()
                        } else {
                            showToast(msg)
                        }
                    }
                })
            }
        }
    }

    /**
     * Runs for each successful payment path, and updates the label and icon without a reload.
     */
    private fun paySuccess() {
        showToast("支付成功！")
        // The prefix increment changes mDetail before the text is built, so a count of 4 shows and
        // stores 5.
        mTvRewardCount.text = "已有" + ++mDetail.reward_count + " 人打赏"
        mViewReward.setImageResource(R.drawable.ic_reward_red)
    }

    /**
     * Unregisters from EventBus before the activity is torn down and releases the shared video
     * player.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        VideoViewManager.instance().release()
        super.onDestroy()
    }

    /**
     * Posts the deleted id so subscribers on other screens can react, then closes this one.
     */
    override fun deleteSuccess(id: Int) {
        Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(DeleteSuccessEvent(id))
        finish()
    }

    @Subscribe
    fun onUpdateSuccessEvent(event: UpdateArticleSuccessEvent) {
        // The screen is restarted with the same id and type to reload the edited article.
        // overridePendingTransition after finish removes the switch animation.
        val id = intent.getIntExtra("id", -1)
        // This local intent shadows the activity's own, which is why the type extra is read
        // through this.intent.
        val intent = Intent(this, ArticleDetailActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("type", this.intent.getIntExtra("type", 1))
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Refreshes comment data on each resume after the first build, for example when returning from
     * the comment list.
     */
    override fun onResume() {
        super.onResume()
        if (mIsInit) {
            mPresenter.getCommentData(intent.getIntExtra("id", 0))
        }
    }

    /**
     * A null detail leaves the counters as they are. Null or empty comments leave the list and
     * empty view untouched, so a list never shrinks to empty here.
     */
    override fun resumeSetCommentData(detail: ArticleDetail?, comments: List<Comment>?) {
        if (detail != null) {
            mTvRewardCount.text = "已有" + detail.reward_count + " 人打赏"
            mTvCommentsCountTop.text = "评论（" + detail.comments_count + "）"
            mTvCommentsCount.text = detail.comments_count.toString()
        }
        if (comments != null && comments.isNotEmpty()) {
            mCommentAdapter.reSetData(comments)
            mRvComment.setVisiable(true)
            mEmptyView.setVisiable(false)
        }
    }
}
