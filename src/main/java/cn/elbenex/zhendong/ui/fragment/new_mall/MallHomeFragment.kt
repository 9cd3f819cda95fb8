/*
 * Shows the points-mall screen: a banner carousel that can mix images and looping videos, and a
 * two-column goods grid with pull-to-refresh, load-more and three sort toggles. Requests go out
 * through the presenter's getData and getGoodsList, and results come back through setBanner,
 * setGoods and loadError. mTopBannerView maps banner positions to their video views, so page
 * changes, rebinding and onDestroyView can release the players. initView runs in onActivityCreated
 * before autoRefresh, so the adapter and listeners exist before any result arrives.
 */
package cn.elbenex.zhendong.ui.fragment.new_mall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.elbenex.baselibrary.ext.isVideo
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.MallGoods
import cn.elbenex.zhendong.presenter.MallHomePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerIntegralMallComponent
import cn.elbenex.zhendong.presenter.view.MallHomeView
import cn.elbenex.zhendong.ui.activity.about_us.WebViewActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallGoodsDetailActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallSearchActivity
import cn.elbenex.zhendong.ui.adapter.MallGoodsAdapter
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.video.CacheVideoView

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.VideoView

import kotlinx.android.synthetic.main.fragment_mall_home.*

import org.jetbrains.anko.startActivity

/**
 * 积分商城列表
 */
class MallHomeFragment : BaseMvpFragment<MallHomePresenter>(),
    MallHomeView, SwipeRefreshLayout.OnRefreshListener {

    override fun getLayoutResId(): Int = R.layout.fragment_mall_home

    /**
     * Pull-to-refresh and the delayed auto refresh both end up here, and the presenter answers
     * through setBanner, setGoods or loadError.
     */
    override fun onRefresh() {
        mPresenter.getData()
    }

    private fun autoRefresh() {
        // The 100 ms post switches the spinner on from a later main-thread message rather than
        // inside onActivityCreated.
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            onRefresh()
        }, 100)
    }

    override fun injectComponent() {
        DaggerIntegralMallComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        // The presenter is handed this fragment as its view right after injection.
        mPresenter.mView = this
    }

    @SuppressLint("SetTextI18n")
    override fun setBanner(data: List<BannerData>?) {
        // A banner result ends the refresh spinner; setGoods never touches it.
        mSwipeRefresh.isRefreshing = false
        // A null result binds an empty list here, so the carousel is cleared before the early
        // return below.
        mBanner.setBannerData(R.layout.banner_integral_mall_ad, data ?: ArrayList())
        mBanner.loadImage { _, model, view, _ ->
            val mImg = view.findViewById<ImageView>(R.id.mImage)
            mContext.showImage(mImg, (model as BannerData).image_url)
        }
        if (data == null) return
        // Auto-play needs more than one item and the first item's flag. For example, three items
        // whose first flag is false stay static.
        if (data.size <= 1 || !data[0].isBanner_auto_roll()) {
            mBanner.setAutoPlayAble(false)
            mBanner.stopAutoPlay()
        } else {
            mBanner.setAutoPlayAble(true)
            mBanner.setAutoPalyTime(4000)
            mBanner.startAutoPlay()
        }

        // The counter starts at the first page, so three items show "1/3".
        mTvIndicator.setVisiable(true)
        mTvIndicator.text = "1/${data.size}"
        // Players from an earlier result are released before the map is cleared, so none keep
        // playing once their slot is rebound.
        mTopBannerView.forEach { (_, u) ->
            u.release()
        }
        mTopBannerView.clear()
        // This second binding, with the layout that holds the video view and mute button, replaces
        // the plain one above.
        mBanner.setBannerData(R.layout.banner_home_ad, data)
        mBanner.loadImage { _, model, view, position ->
            val img = (model as BannerData).image_url
            val mImg = view.findViewById<ImageView>(R.id.mImage)
            val mVideo = view.findViewById<CacheVideoView>(R.id.mVideoView)
            val mVideoMute = view.findViewById<View>(R.id.mVideoMute)
            mContext.showImage(mImg, img)
            // Only video slots are registered by position, so the page listener can find them;
            // image slots hide both video controls.
            if (img.isVideo()) {
                mTopBannerView[position] = mVideo

                mVideo.setVisiable(true)
                mVideoMute.setVisiable(true)
                mVideo.setUrl(img)
                mVideo.setLooping(true)
                mVideo.setScreenScale(5)
                // The mute state lives in a view tag so it can be reapplied when the page is
                // selected again; it starts as muted.
                mVideo.setTag(R.id.tag_video_mute, true)
                mVideo.setTag(R.id.tag_video_mute_view, mVideoMute)
                mVideo.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
                    override fun onPlayerStateChanged(playerState: Int) {
                    }

                    // the cover image is shown only while the player is idle
                    override fun onPlayStateChanged(playState: Int) {
                        mImg.setVisiable(playState == VideoView.STATE_IDLE)
                    }

                });
                // Each tap flips the player's mute, stores the new state in the tag and swaps the
                // icon to match.
                mVideoMute.setOnClickListener {
                    mVideo.isMute = !mVideo.isMute
                    mVideo.setTag(R.id.tag_video_mute, mVideo.isMute)
                    mVideoMute.setBackgroundResource(
                        if (mVideo.isMute) {
                            R.drawable.ic_music_of
                        } else R.drawable.ic_music_on
                    )
                }
                // Only the first slot starts while binding, and it starts muted; other slots start
                // when their page is selected.
                if (position == 0) {
                    mVideo.start()
                    mVideo.isMute = true
                }
            } else {
                mVideo.setVisiable(false)
                mVideoMute.setVisiable(false)
            }
        }
        mBanner.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                mTvIndicator.text = "${position + 1}/${data.size}"
                // Every registered video is released on each page change. Then the selected slot,
                // if it holds a video, is resumed and started with its stored mute state and icon.
                mTopBannerView.forEach { (_, u) ->
                    u.release()
                }
                mTopBannerView[position]?.run {
                    resume()
                    start()
                    val isMute = getTag(R.id.tag_video_mute) as Boolean
                    this.isMute = isMute
                    val mVideoMute = getTag(R.id.tag_video_mute_view) as View
                    mVideoMute.setBackgroundResource(
                        if (isMute) {
                            R.drawable.ic_music_of
                        } else R.drawable.ic_music_on
                    )
                }
                super.onPageSelected(position)
            }
        })
        // Clicks are routed by the banner's link type.
        mBanner.setOnItemClickListener { _, model, _, _ ->
            (model as BannerData).setADClick()
        }
    }

    private fun BannerData.setADClick() {
        // Type "2" opens link_id as a web URL, "10" opens a rich-text page built from the banner
        // id, and "12" opens goods detail, which needs link_id to be numeric text because toInt is
        // applied. Any other type does nothing.
        when (link_type) {
            "2" -> {
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("url", link_id)
                startActivity(intent)
            }
            "10" -> {
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("url", "https://api.sport.example/rich_text?id=$id")
                startActivity(intent)
            }
            "12" -> {
                val intent = Intent(mContext, MallGoodsDetailActivity::class.java)
                intent.putExtra("id", link_id.toInt())
                startActivity(intent)
            }
        }
    }

    override fun setGoods(data: List<MallGoods>?, refresh: Boolean) {
        // The refresh flag picks replace or append. An empty refresh clears the list, so the empty
        // view shows. An empty load-more marks the end of the list instead.
        if (data.isNullOrEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            } else mRvMall.setNoMore(true)
        } else {
            if (refresh) mAdapter.reSetData(data)
            else mAdapter.addData(data)
            // Load-more is only marked complete when new items arrived.
            mRvMall.loadMoreComplete()
        }
    }

    override fun loadError() {
        mSwipeRefresh.isRefreshing = false
        XPopup.Builder(mContext)
            .asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", mContext) {
                showLoading()
                mPresenter.getData()
            })
            .show()
    }

    private fun setTextViewRed(tv: TextView) {
        // All three sort labels are reset to grey first, so only the tapped one ends up red.
        val color = resources.getColor(R.color.black9)
        val red = resources.getColor(R.color.colorPrimary)
        mTvDefault.setTextColor(color)
        mTvSellCount.setTextColor(color)
        mTvPrice.setTextColor(color)
        tv.setTextColor(red)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // The first load starts on its own, with the spinner showing.
        autoRefresh()
    }

    override fun onDestroyView() {
        // Videos are released with the view, so no player outlives the banner that held them.
        mTopBannerView.forEach { (_, u) ->
            u.release()
        }
        mTopBannerView.clear()
        super.onDestroyView()
    }

    private lateinit var mAdapter: MallGoodsAdapter
    /**
     * A sort key is empty when unused and is otherwise "asc" or "desc". Each toggle clears the
     * other key, so at most one is set.
     */
    private var mIntegral = ""
    private var mSellCount = ""
    /**
     * Maps a banner position to its video view; image positions have no entry.
     */
    private val mTopBannerView = mutableMapOf<Int, CacheVideoView>()
    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)
        // Goods are laid out two per row.
        mRvMall.setVGlidLayoutManager(2)
        mAdapter = MallGoodsAdapter(mContext, mutableListOf())
        // The empty view shows whenever the adapter holds no goods.
        mRvMall.setEmptyView(mNsView)
        mRvMall.setAdapter(mAdapter)
        mAdapter.onRecyclerViewItemClickListener =
            object : BaseRvAdapter.OnRecyclerViewItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Opens the detail screen with the tapped item's id.
                    mContext.startActivity<MallGoodsDetailActivity>("id" to mAdapter.getItem(position).id)
                }
            }
        mRvMall.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Paging reuses the current sort keys and passes false, so results are appended.
                mPresenter.getGoodsList(mIntegral, mSellCount, false, -1)
            }
        })
        mRlBack.setOnClickListener {
            (mContext as Activity).onBackPressed()
        }
        mRlSearch.setOnClickListener {
            (mContext as Activity).startActivity<MallSearchActivity>()
        }
        setSortListener()
    }

    private fun setSortListener() {
        // The default sort clears both keys and reloads from the start.
        mFlDefault.setOnClickListener {
            setTextViewRed(mTvDefault)
            mIntegral = ""
            mSellCount = ""
            mPresenter.getGoodsList(mIntegral, mSellCount, true, -1)
        }
        mFlSellCount.setOnClickListener {
            setTextViewRed(mTvSellCount)
            // The first tap, or a tap after "desc", gives "asc" with the arrow at 0°; otherwise it
            // gives "desc" at 180°. Taps therefore cycle asc, desc, asc.
            if (mSellCount.isEmpty() || mSellCount == "desc") {
                mSellCount = "asc"
                mViewSellCount.rotation = 0f
            } else {
                mSellCount = "desc"
                mViewSellCount.rotation = 180f
            }
            // Only one sort applies at a time, so the points key is cleared.
            mIntegral = ""
            mPresenter.getGoodsList(mIntegral, mSellCount, true, -1)
        }
        mFlSortIntegral.setOnClickListener {
            setTextViewRed(mTvPrice)
            // Same cycle as the sales toggle, using the points key and its own arrow.
            if (mIntegral.isEmpty() || mIntegral == "desc") {
                mIntegral = "asc"
                mViewIntegral.rotation = 0f
            } else {
                mIntegral = "desc"
                mViewIntegral.rotation = 180f
            }
            // The sales key is cleared so that only points ordering is sent.
            mSellCount = ""
            mPresenter.getGoodsList(mIntegral, mSellCount, true, -1)
        }
    }
}
