/*
 * Shows one course: the presenter is asked for a CourseDetail using the "id" intent extra, and
 * setCourseDetail(detail) stores it in mDetail and builds the header, bottom bar, content list and
 * catalog list from it. Two tabs switch between a banner-plus-introduction view and a catalog
 * view, where each catalog item loads its video and content into the shared mVideoView and
 * mContentAdapter. mType picks author controls (edit catalog or course) or viewer controls
 * (collect, like, buy or reward). Collect and like change the UI first and let the presenter's
 * result commit or revert the model. A successful payment or a course-update event restarts the
 * activity through reload.
 */
package cn.elbenex.zhendong.ui.activity.course

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.utils.AnimationUtil
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.CourseDetail
import cn.elbenex.zhendong.data.entity.ImageAndTextContent
import cn.elbenex.zhendong.data.event.UpdateCourseSuccessEvent
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.CourseDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerCourseDetailComponent
import cn.elbenex.zhendong.presenter.view.CourseDetailView
import cn.elbenex.zhendong.ui.activity.user.PersonalInformationActivity
import cn.elbenex.zhendong.ui.adapter.CourseCatalogAdapter
import cn.elbenex.zhendong.ui.adapter.ImageAndTextContentAdapter
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.utils.showRoundImage
import cn.elbenex.zhendong.widgets.popwin.SelectCoursePayTypePopwin
import cn.elbenex.zhendong.widgets.popwin.SelectRewardPayTypePopwin
import cn.elbenex.zhendong.widgets.popwin.SelectRewardPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_course_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class CourseDetailActivity : BaseMvpActivity<CourseDetailPresenter>(), CourseDetailView {

    /**
     * Header row inside the inflated catalog header view; it is visible only while the catalog tab
     * is active.
     */
    private lateinit var mHeadCatalog: LinearLayout
    /**
     * Set only by setCourseDetail(detail), so every handler that reads it depends on the presenter
     * having returned a non-null detail first.
     */
    internal lateinit var mDetail: CourseDetail
    /**
     * 2 when the logged-in user authored the course, otherwise 1; setBottom and the trial checks
     * branch on it.
     */
    private var mType = 1
    /**
     * Set by setBottom from the price, so it is valid only after setBottom has run.
     */
    private var mIsFree = false
    private lateinit var mContentAdapter: ImageAndTextContentAdapter
    private lateinit var mCourseCatalogAdapter: CourseCatalogAdapter
    private lateinit var mRvCatalog: RecyclerView
    /**
     * Makes sure the play count is reported once per loaded video; setCatalogDetail resets it.
     */
    private var mPlayCounted = false

    /**
     * The position is treated as milliseconds and integer-divided to seconds. For example, 179999
     * gives 179 and playback continues, while 180000 gives 180 and ends the trial.
     */
    override fun observeVideoProgress() {
        // Trial viewing ends after three minutes
        if (mVideoView.currentPosition / 1000 >= 3 * 60) {
            mVideoView.release()
            mTvCourseNeedBuy.setVisiable(false)
            mLlTryEnd.setVisiable(true)
        }
    }

    /**
     * The collect click has already drawn the toggled state. On success only the model is flipped
     * to match, for example is_favorite 1 with count 10 becomes 0 and 9. On failure the model is
     * untouched, so the icon, colour and count are redrawn from it, restoring 10.
     */
    override fun collectResult(success: Boolean) {
        if (success) {
            mDetail.is_favorite = if (mDetail.is_favorite == 1) {
                mDetail.favorites_count -= 1
                0
            } else {
                mDetail.favorites_count += 1
                1
            }
        } else {
            if (mDetail.is_favorite == 1) {
                AnimationUtil.changeIcon(mViewStar, R.drawable.ic_detail_light_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
                mTvCollectionCount.text = mDetail.favorites_count.toString()
            } else {
                AnimationUtil.changeIcon(mViewStar, R.drawable.ic_detail_nor_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.graya))
                mTvCollectionCount.text = mDetail.favorites_count.toString()
            }
        }
    }

    /**
     * Mirrors collectResult for is_favor and favor_count, which were changed optimistically by the
     * like click.
     */
    override fun likeResult(success: Boolean) {
        if (success) {
            mDetail.is_favor = if (mDetail.is_favor == 1) {
                mDetail.favor_count -= 1
                0
            } else {
                mDetail.favor_count += 1
                1
            }
        } else {
            if (mDetail.is_favor == 1) {
                AnimationUtil.changeIcon(mViewLike, R.drawable.ic_detail_nav_good_light)
                mTvLikeCount.setTextColor(resources.getColor(R.color.colorPrimary))
                mTvLikeCount.text = mDetail.favor_count.toString()
            } else {
                AnimationUtil.changeIcon(mViewLike, R.drawable.ic_detail_nav_good_nor)
                mTvLikeCount.setTextColor(resources.getColor(R.color.graya))
                mTvLikeCount.text = mDetail.favor_count.toString()
            }
        }
    }

    override fun injectComponent() {
        DaggerCourseDetailComponent.builder()
                .activityComponent(mActivityComponent)
                .build().inject(this)
        // Gives the presenter its view reference so that its results reach the callbacks in this
        // class.
        mPresenter.mView = this
    }

    /**
     * Presenter callback, distinct from the no-argument setCourseDetail overload. A null detail
     * offers a retry that requests the same "id" extra (0 if absent).
     */
    override fun setCourseDetail(detail: CourseDetail?) {
        if (detail == null) {
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", this) {mPresenter.getCourseDetail(intent.getIntExtra("id", 0))}).show()
        } else {
            mDetail = detail
            // Fades the layout changes made by initView over 300 ms.
            TransitionManager.beginDelayedTransition(mRlMain, Fade().setDuration(300))
            initView()
            // Selecting tab 1 fires the listener added in setTop, which opens the selected or
            // first catalog item. Tab 0 was selected by addTab before the listener existed, so it
            // fires nothing.
            if (mDetail.item.isNotEmpty()) {
                mTabLayout.getTabAt(1)?.select()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the request is started here; the UI is built when the presenter calls
        // setCourseDetail.
        mPresenter.getCourseDetail(intent.getIntExtra("id", 0))
        // Needed for the WeChat pay and course-update @Subscribe methods; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // If there is no logged-in user, the comparison is with null and fails, so mType stays 1.
        mType = if (mDetail.user_id == UserUtil.getUser()?.id) 2 else 1
        setTop()
        // setBottom must run before the mIsFree check at the end of this method, since it is what
        // sets mIsFree.
        setBottom()
        // The adapter gets its own list built from introduce rather than that list itself.
        val list = ArrayList<ImageAndTextContent>()
        list.addAll(mDetail.introduce)
        mContentAdapter = ImageAndTextContentAdapter(this, list)
        mRvContent.setVLinerLayoutManager()

        // The catalog list lives in a header view of mRvContent, so it scrolls together with the
        // content below it.
        val view = View.inflate(this, R.layout.head_course_detail_catalog, null)
        mRvCatalog = view.findViewById(R.id.mRvCatalog)
        mHeadCatalog = view.findViewById(R.id.mHead)
        mRvCatalog.layoutManager = LinearLayoutManager(this)
        mCourseCatalogAdapter = CourseCatalogAdapter(this, mDetail.item ?: ArrayList())
        mRvCatalog.adapter = mCourseCatalogAdapter
        // Nested scrolling is turned off so the inner catalog list does not scroll on its own
        // inside mRvContent.
        mRvCatalog.isNestedScrollingEnabled = false

        // Single selection: every item's flag is cleared, the clicked one is marked, the list is
        // redrawn and that item is loaded.
        mCourseCatalogAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                for (item in mCourseCatalogAdapter.data) {
                    item.isSelect = false
                }
                mCourseCatalogAdapter.data[position].isSelect = true
                mCourseCatalogAdapter.notifyDataSetChanged()
                setCatalogDetail(mCourseCatalogAdapter.data[position])
            }
        })
        // Stays hidden until the catalog tab shows it; setCourseDetail() hides it again.
        mHeadCatalog.setVisiable(false)
        mRvContent.addHeaderView(view)

        mRvContent.adapter = mContentAdapter

        mVideoView.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener{
            override fun onPlayStateChanged(playState: Int) {
                // 3: playing
                if (playState == VideoView.STATE_PLAYING && !mPlayCounted) {
                    mPlayCounted = true
                    mPresenter.addPlayCount(mDetail.id)
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {

            }

        })
        // Each cover URL is wrapped in a BannerData, and loadImage binds its image_url into the
        // page's ImageView.
        mBanner.setBannerData(R.layout.banner_course_detail, mDetail.cover.map { BannerData(it) })
        mBanner.loadImage { _, o, view, _ ->
            val imgView = view.findViewById<ImageView>(R.id.mImage)
            showImage(this, imgView, (o as BannerData).image_url)
        }

        // Trial mode applies only to a viewer who is not the author, on a paid course that has not
        // been bought. It shows the buy hint and starts the three-minute watch.
        if (!mIsFree && mType == 1) {
            if (mDetail.is_buy == 0) {
                mTvCourseNeedBuy.setVisiable(true)
                mPresenter.startObserveVideoProgress()
            }
        }
    }

    /**
     * Fills the header and creates tab 0 (details) and tab 1 (catalog). Opening the catalog with
     * an empty list only shows a toast; the banner stays visible, though the catalog tab is
     * selected.
     */
    private fun setTop() {
        mTvTitle.text = mDetail.title
        mTvSubTitle.text = mDetail.desc
        mTvName.text = mDetail.user.nickname
        mTvTime.text = mDetail.created_at
        showRoundImage(this, mImgHead, mDetail.user.avatar)

        mImgHead.setOnClickListener { startActivity<PersonalInformationActivity>("id" to mDetail.user_id) }

        mTabLayout.addTab(mTabLayout.newTab().setText("详情"))
        mTabLayout.addTab(mTabLayout.newTab().setText("目录"))
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    setCourseDetail()
                } else {
                    if (mDetail.item.isNotEmpty()) {
                        mBanner.setVisiable(false)
                        mFlVideo.setVisiable(true)
                        mHeadCatalog.setVisiable(true)
                        // If nothing is selected yet, the first item is marked, and the adapter is
                        // refreshed so the list shows that mark.
                        var item = mDetail.item.firstOrNull { it.isSelect }
                        if (item == null) {
                            item = mDetail.item[0]
                            item.isSelect = true
                            mCourseCatalogAdapter.notifyDataSetChanged()
                        }
                        setCatalogDetail(item)
                    } else {
                        Toast.makeText(this@CourseDetailActivity, "暂无目录！", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * Restores the details view: the banner is shown, playback is released and the frame hidden,
     * and the introduction and course title and description replace whatever catalog item was
     * shown.
     */
    private fun setCourseDetail() {
        mBanner.setVisiable(true)
        mVideoView.release()
        mFlVideo.setVisiable(false)
        mHeadCatalog.setVisiable(false)
        mContentAdapter.reSetData(mDetail.introduce ?: ArrayList())
        mTvTitle.text = mDetail.title
        mTvSubTitle.text = mDetail.desc
    }

    /**
     * Viewers (mType 1) get collect, like and buy controls; the author gets links to edit the
     * catalog or the course.
     */
    private fun setBottom() {
        if (mType == 1) {
            mLlBuy.setVisiable(true)
            mLlUpdate.setVisiable(false)
            mTvCollectionCount.text = mDetail.favorites_count.toString()
            mTvLikeCount.text = mDetail.favor_count.toString()

            if (mDetail.is_favorite == 0) {
                mViewStar.setBackgroundResource(R.drawable.ic_nor_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.graya))
            } else {
                mViewStar.setBackgroundResource(R.drawable.ic_detail_light_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            if (mDetail.is_favor == 0) {
                mViewLike.setBackgroundResource(R.drawable.ic_good_nor_black)
                mTvLikeCount.setTextColor(resources.getColor(R.color.graya))
            } else {
                mViewLike.setBackgroundResource(R.drawable.ic_good_sel)
                mTvLikeCount.setTextColor(resources.getColor(R.color.colorPrimary))
            }

            // Optimistic toggle: the flipped icon and count, for example 10 to 9, are drawn from
            // the unchanged model. collectResult then commits the change or redraws the old state.
            mLlCollect.setOnClickListener {
                if (mDetail.is_favorite == 1) {
                    AnimationUtil.changeIcon(mViewStar, R.drawable.ic_detail_nor_collection)
                    mTvCollectionCount.setTextColor(resources.getColor(R.color.graya))
                    mTvCollectionCount.text = (mDetail.favorites_count - 1).toString()
                } else {
                    AnimationUtil.changeIcon(mViewStar, R.drawable.ic_detail_light_collection)
                    mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
                    mTvCollectionCount.text = (mDetail.favorites_count + 1).toString()
                }
                mPresenter.changeCollect(mDetail.id)
            }
            mLlLike.setOnClickListener {
                if (mDetail.is_favor == 1) {
                    AnimationUtil.changeIcon(mViewLike, R.drawable.ic_detail_nav_good_nor)
                    mTvLikeCount.setTextColor(resources.getColor(R.color.graya))
                    mTvLikeCount.text = (mDetail.favor_count - 1).toString()
                } else {
                    AnimationUtil.changeIcon(mViewLike, R.drawable.ic_detail_nav_good_light)
                    mTvLikeCount.setTextColor(resources.getColor(R.color.colorPrimary))
                    mTvLikeCount.text = (mDetail.favor_count + 1).toString()
                }
                mPresenter.changeLike(mDetail.id)
            }
            // A zero price opens a reward flow of two popups, amount then pay type, and ends in
            // presenter.reward. Any other price asks only for a pay type and calls presenter.buy
            // with it as a string.
            mBtnBuy.setOnClickListener {
                if (mDetail.price == "0" || mDetail.price == "0.00" || mDetail.price.toDouble() == 0.0) {
                    XPopup.Builder(this).asCustom(SelectRewardPopupWin(this) {rewardAmount ->
                        XPopup.Builder(this)
                                .asCustom(SelectRewardPayTypePopwin(this, rewardAmount) {
                                    mPresenter.reward(mDetail.id, rewardAmount, it)
                                })
                                .show()
                    }).show()

                } else {
                    XPopup.Builder(this)
                            .asCustom(SelectCoursePayTypePopwin(this, mDetail.price) {
                                mPresenter.buy(mDetail.id, it.toString())
                            })
                            .show()
                }
            }
            // A second entry into the same paid-purchase popup; it has no free-course branch.
            mBtnGoToBuy.setOnClickListener {
                XPopup.Builder(this)
                        .asCustom(SelectCoursePayTypePopwin(this, mDetail.price) {
                            mPresenter.buy(mDetail.id, it.toString())
                        })
                        .show()
            }
            // Free courses relabel the button as a reward with its count and set mIsFree, which
            // disables trial mode.
            if (mDetail.price == "0" || mDetail.price == "0.00" || mDetail.price.toDouble() == 0.0) {
                mBtnBuy.text = "打赏（${mDetail.reward_count}人）"
                mBtnBuy.setNormalColor(resources.getColor(R.color.red2))
                mIsFree = true
            } else {
                mIsFree = false
                if (mDetail.is_buy == 0) {
                    mBtnBuy.text = "立即购买（￥${mDetail.price}）"
                    mBtnGoToBuy.text = "${mDetail.price}元购买"
                } else {
                    mBtnBuy.text = "已购买"
                    // This comes after setOnClickListener above, which makes the view clickable
                    // again, so the order matters.
                    mBtnBuy.isClickable = false
                }
            }
        } else {
            mLlBuy.setVisiable(false)
            mLlUpdate.setVisiable(true)

            mTvUpdateCatalog.setOnClickListener {
                // Catalog editing receives only the course id.
                val intent = Intent(this, CatalogListActivity::class.java)
                intent.putExtra("id", mDetail.id)
                startActivity(intent)
            }

            mTvUpdateCourse.setOnClickListener {
                // Type 2 with the whole CourseDetail as "data" opens the course editor on this
                // course; a successful edit comes back as UpdateCourseSuccessEvent.
                val intent = Intent(this, NewCourseActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("data", mDetail)
                startActivity(intent)
            }
        }

    }

    /**
     * Switches the player and content to one catalog item. The previous playback is released
     * first, and the buy hint is shown again for trial viewers.
     */
    private fun setCatalogDetail(catalogItem: CourseDetail.CatalogItem) {
        mVideoView.release()
        if (!mIsFree && mType == 1) {
            if (mDetail.is_buy == 0) {
                mTvCourseNeedBuy.setVisiable(true)
            }
        }
        // Hides the trial-ended panel for the newly chosen item.
        mLlTryEnd.setVisiable(false)
        val controller = StandardVideoController(this)
        // The controller thumbnail is loaded from the video URL itself.
        showImage(this, controller.thumb, catalogItem.video_url)
        mVideoView.setUrl(catalogItem.video_url)
        // Resets so the new video reports its own first play.
        mPlayCounted = false
        mVideoView.setScreenScale(0)
        mVideoView.setVideoController(controller)
        // A null content list falls back to an empty list, so the adapter always receives a list.
        mContentAdapter.reSetData(catalogItem.content ?: ArrayList())
        mTvTitle.text = catalogItem.title
        // The subtitle is cleared because catalog items supply only a title here.
        mTvSubTitle.text = ""
    }

    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        hideLoading()
        if (event.isSuccess) {
            paySuccess()
        } else {
            showToast("支付失败！")
        }
    }

    override fun goToWeChatPay(data: WeChatPayData) {
        // The loading indicator stays up until onWeChatPayEvent arrives.
        showLoading()
        WechatPay.weChatPay(this, data)
    }

    /**
     * "1" is treated as already paid and succeeds at once, "3" hands info to AliPay and waits for
     * its callback, and "4" or any other value does nothing here.
     */
    override fun goToPay(info: String, payType: String) {
        when(payType) {
            "1" -> {
                paySuccess()
            }
            "3" -> {
                AliPay(this, info).pay(object : AliPay.PayCallBackListener{
                    override fun onPayCallBack(result: Boolean, msg: String) {
                        if (result) {
                            paySuccess()
                        } else {
                            showToast(msg)
                        }
                    }
                })
            }
            "4" -> {
            }
        }
    }

    private fun paySuccess() {
        showToast("支付成功！")
        // Restarting the activity refetches the detail, so is_buy and the button labels reflect
        // the purchase.
        reload()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_course_detail
    }

    override fun onDestroy() {
        // Unregistering matches the registration in onCreate. The global video manager is released
        // so playback does not outlive the screen.
        EventBus.getDefault().unregister(this)
        VideoViewManager.instance().release()
        super.onDestroy()
    }

    @Subscribe
    fun onUpdateSuccessEvent(event: UpdateCourseSuccessEvent) {
        reload()
    }

    override fun reload() {
        // The default here is -1, whereas onCreate and the retry use 0.
        val id = intent.getIntExtra("id", -1)
        val intent = Intent(this, CourseDetailActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
        // finish comes after starting the copy, and overridePendingTransition(0, 0) suppresses the
        // animation so the restart looks like an in-place refresh.
        finish()
        overridePendingTransition(0, 0)
    }
}
