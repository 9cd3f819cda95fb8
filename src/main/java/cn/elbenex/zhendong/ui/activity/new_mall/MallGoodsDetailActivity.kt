/*
 * Shows a mall product detail screen: the product id from the launching intent is sent to the
 * presenter, which answers through setGoodsDetail. A null answer offers a retry popup; a detail is
 * stored and bound by initView, which fills the text fields and a banner mixing images and looping
 * videos. Video pages are kept in a position-keyed map, and their mute state and volume button
 * live in view tags so a page change can restore them. Lifecycle callbacks forward pause, resume
 * and release to the shared VideoViewManager, and both buttons open a spec-selection popup.
 */
package cn.elbenex.zhendong.ui.activity.new_mall

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

import cn.elbenex.baselibrary.ext.isVideo
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.data.entity.MallGoodsDetail
import cn.elbenex.zhendong.presenter.MallGoodsDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMallGoodsDetailComponent
import cn.elbenex.zhendong.presenter.view.MallGoodsDetailView
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.popwin.SelectGoodsTypePopwin
import cn.elbenex.zhendong.widgets.video.CacheVideoView

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.stx.xhb.xbanner.XBanner
import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.activity_mall_goods_detail.*
import org.jetbrains.anko.startActivity

class MallGoodsDetailActivity : BaseMvpActivity<MallGoodsDetailPresenter>(), MallGoodsDetailView {
    /**
     * Stays -1 when the intent has no "id" extra, and is passed to the presenter unchanged,
     * including on retry.
     */
    private var mId: Int = -1
    /**
     * Assigned only in setGoodsDetail right before initView, so initView and the button handlers
     * can only run after a non-null detail has arrived.
     */
    private lateinit var mDetail: MallGoodsDetail
    /**
     * Only banner positions whose URL is a video get an entry; image pages have none.
     */
    private val mTopBannerView = LinkedHashMap<Int, CacheVideoView>()

    override fun injectComponent() {
        DaggerMallGoodsDetailComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // Without this the presenter has no view to deliver setGoodsDetail to.
        mPresenter.mView = this
    }

    override fun setGoodsDetail(data: MallGoodsDetail?) {
        if (data != null) {
            mDetail = data
            initView()
        } else {
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", this@MallGoodsDetailActivity, {
                mPresenter.getDetail(mId)
            })).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mId = intent.getIntExtra("id", -1)
        // Loading starts at creation; the screen stays unbound until setGoodsDetail gets data.
        mPresenter.getDetail(mId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_mall_goods_detail
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mDetail.run {
            mTvName.text = name
            mTvPrice.text = "￥$current_price + ${integral}积分"
            mTvSellCount.text = "${total_stock}"
            RichText.fromHtml(introduction).into(mTvContent)
            // A null image list becomes an empty one; each URL is wrapped so loadImage can test it
            // for video.
            mBanner.setBannerData(R.layout.banner_mall_goods_detail, (images ?: arrayListOf()).map {
                BannerData(image_url = it)
            })
        }
        mBanner.loadImage { _, model, view, position ->
            val url = (model as BannerData).image_url
            val mImage = view.findViewById<ImageView>(R.id.mImage)
            val mVideo = view.findViewById<CacheVideoView>(R.id.mVideo)
            val mBtnVolume = view.findViewById<View>(R.id.mBtnVolume)
            // The cover image is loaded for video pages too; the state listener below hides it
            // once playback leaves idle.
            showImage(this@MallGoodsDetailActivity, mImage, url)
            if (url.isVideo()) {
                mTopBannerView[position] = mVideo
                setVisiable(mVideo, true)
                setVisiable(mBtnVolume, true)
                mVideo.setUrl(url)
                mVideo.setLooping(true)
                mVideo.setScreenScale(5)
                // Every video starts muted; onPageSelected reads these two tags back after
                // releasing the player.
                mVideo.setTag(R.id.tag_video_mute, true)
                mVideo.setTag(R.id.tag_video_mute_view, mBtnVolume)

                mVideo.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
                    override fun onPlayStateChanged(playState: Int) {
                        // cover image is shown only while the player is idle
                        setVisiable(mImage, playState == VideoView.STATE_IDLE)
                    }

                    override fun onPlayerStateChanged(playerState: Int) {

                    }
                })
                mBtnVolume.setOnClickListener {
                    // Toggling writes the new state to the tag and swaps the icon, ic_music_of
                    // meaning muted.
                    mVideo.isMute = !mVideo.isMute
                    mVideo.setTag(R.id.tag_video_mute, mVideo.isMute)
                    mBtnVolume.setBackgroundResource(if (mVideo.isMute) R.drawable.ic_music_of else R.drawable.ic_music_on)
                }
                // Only the first page autostarts, since no page-change event fires for the
                // initially shown page.
                if (position == 0) {
                    mVideo.start()
                    mVideo.isMute = true
                }
            } else {
                setVisiable(mVideo, false)
                setVisiable(mBtnVolume, false)
            }

        }
        mBanner.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // Zero-based position, e.g. position 2 of 5 pages shows "3/5".
                mTvIndicator.text = "${position + 1}/${mBanner.realCount}"
                // Every video is released, the selected one included; it is then resumed and
                // started, while image pages have no entry and start nothing.
                mTopBannerView.forEach {
                    it.value.release()
                }
                mTopBannerView[position]?.let {
                    it.resume()
                    it.start()
                    // These casts rely on the tags set in loadImage for video positions.
                    val mute = it.getTag(R.id.tag_video_mute) as Boolean
                    it.isMute = mute
                    val mBtnVolume = it.getTag(R.id.tag_video_mute_view) as View
                    mBtnVolume.setBackgroundResource(if (mute) R.drawable.ic_music_of else R.drawable.ic_music_on)
                }
                super.onPageSelected(position)
            }
        })
        // Set once here because the listener fires only on later page changes.
        mTvIndicator.text = "1/${mBanner.realCount}"

        mBtnAddCar.setOnClickListener {
            // The true flag puts the popup in cart mode; the callback supplies the chosen id and
            // quantity.
            XPopup.Builder(this).asCustom(SelectGoodsTypePopwin(this, mDetail, true) { id, num ->
                mPresenter.addCar(id, num)
            }).show()
        }
        mBtnBuy.setOnClickListener {
            // The single choice is wrapped as one MallCar(num, id) in a list under "data".
            XPopup.Builder(this).asCustom(SelectGoodsTypePopwin(this, mDetail, false) { id, num ->
                startActivity<MallConfirmOrderActivity>("data" to arrayListOf(MallCar(num, id)))
            }).show()
        }
    }


    override fun onPause() {
        VideoViewManager.instance().pause()
        super.onPause()
    }

    override fun onDestroy() {
        VideoViewManager.instance().release()
        super.onDestroy()
    }

    override fun onResume() {
        VideoViewManager.instance().resume()
        super.onResume()
    }

}
