/*
 * Shows a banner as a centered popup: a looping, muted video when the URL is a video, otherwise a
 * rounded image. Tapping the image opens a destination chosen by link_type and then closes the
 * popup. The mute state is kept as a view tag on mVideoView under tag_video_mute; the frame tap
 * reads it and the music button toggles it. Shop links first try an external app intent and fall
 * back to WebViewActivity when building or starting that intent throws. The delete view dismisses
 * the popup, and onDismiss always releases the player.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

import cn.elbenex.baselibrary.ext.isVideo
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.ui.activity.about_us.WebViewActivity
import cn.elbenex.zhendong.ui.activity.mall.GoodsDetailActivity
import cn.elbenex.zhendong.ui.activity.mall.IntegralMallActivity
import cn.elbenex.zhendong.ui.activity.news.GameSignUpListActivity
import cn.elbenex.zhendong.ui.activity.stadium.CouponCenterActivity
import cn.elbenex.zhendong.utils.showCornerImage
import cn.elbenex.zhendong.widgets.video.CacheVideoView

import kotlinx.android.synthetic.main.dialog_show_ads.view.*
import org.jetbrains.anko.startActivity

class ShowAdsPopupWin(context: Context, private val data: BannerData)
    : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_ads
    }

    override fun onCreate() {
        super.onCreate()
        // isVideo picks the branch, and each branch shows exactly one of mImgCover and mFlVideo.
        if (data.image_url.isVideo()) {
            setVisiable(mImgCover, false)
            setVisiable(mFlVideo, true)
            mVideoView.setUrl(data.image_url)
            mVideoView.setLooping(true)
            mVideoView.setScreenScale(5)
            // The tag is seeded before any listener runs; both listeners cast it to Boolean, and
            // that cast would throw if the tag were absent.
            mVideoView.setTag(R.id.tag_video_mute, true)
            mVideoView.start()
            mVideoView.setMute(true)
            mFlVideo.setOnClickListener {
                // The frame tap acts only while mImgVideoCover is visible. It hides the cover,
                // starts playback and reapplies the stored mute flag instead of forcing mute.
                if (mImgVideoCover.visibility == View.VISIBLE) {
                    setVisiable(mImgVideoCover, false)
                    mVideoView.start()
                    val isMute = mVideoView.getTag(R.id.tag_video_mute) as Boolean
                    mVideoView.setMute(isMute)
                }
            }
            mViewMusicState.setOnClickListener {
                // The music button flips the stored flag, applies it, stores it back and then
                // swaps the icon. For example, a stored true becomes false, which turns sound on
                // and shows ic_music_on.
                val isMute = !(mVideoView.getTag(R.id.tag_video_mute) as Boolean)
                mVideoView.setMute(isMute)
                Log.e("main", "onCreate: ------------ismute=${mVideoView.isMute}")
                mVideoView.setTag(R.id.tag_video_mute, isMute)
                mViewMusicState.setBackgroundResource(if (isMute) R.drawable.ic_music_of else R.drawable.ic_music_on)
            }

        } else {
            setVisiable(mImgCover, true)
            setVisiable(mFlVideo, false)
            context.showCornerImage(mImgCover, data.image_url, 4F)
            // Every branch falls through to dismiss, so an unknown link_type just closes the
            // popup.
            mImgCover.setOnClickListener {
                when (data.link_type) {
                    "place" -> {
                        // "place" passes link_id as stadium_id, while "coupon_center" and "7" open
                        // CouponCenterActivity with no extras.
                        context.startActivity<CouponCenterActivity>("stadium_id" to data.link_id)

                    }
                    "coupon_center" -> {
                        context.startActivity<CouponCenterActivity>()
                    }
                    "2" -> {  // url
                        context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                            // The receiver is qualified because inside apply on an Intent, a bare
                            // data would resolve to the intent's own data URI rather than the
                            // banner.
                            putExtra("url", this@ShowAdsPopupWin.data.link_id)
                        })
                    }
                    "3" -> {  // jd
                        try {
                            val jdIntent = Intent()
                            // The link is read into linkId before with, because inside
                            // with(jdIntent) data refers to the intent, and the assignment below
                            // sets its URI.
                            val linkId = data.link_id
                            with(jdIntent) {
                                action = "android.intent.action.VIEW"
                                // The id is the text between the last "/" and the last ".", e.g.
                                // ".../12345.html" gives 12345. If the "." comes first, substring
                                // throws and the catch below opens the link in the in-app web view.
                                val id = linkId.substring((linkId.lastIndexOf("/") + 1), linkId.lastIndexOf("."))
                                Log.e("main", "setBanner: id=$id")
                                data = Uri.parse("openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22$id%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D")
                            }
                            // When no app handles the URI, startActivity throws
                            // ActivityNotFoundException, which the catch turns into the web view
                            // fallback.
                            context.startActivity(jdIntent)
                        } catch (e: Exception) {
                            Log.e("main", "setBanner: exception=${e.localizedMessage}")
                            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                                putExtra("url", this@ShowAdsPopupWin.data.link_id)
                            })
                        }
                    }
                    "4" -> {  // taobao
                        try {
                            val taobaoIntent = Intent()
                            val linkId = data.link_id
                            //调用手机淘宝
                            with(taobaoIntent) {
                                action = "android.intent.action.VIEW"
                                // Every "https" in the link is replaced, not just the scheme.
                                // Without a handler app the link opens in the in-app web view.
                                data = Uri.parse(linkId.replace("https", "taobao"))
                            }
                            context.startActivity(taobaoIntent)
                        } catch (e: Exception) {
                            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                                putExtra("url", this@ShowAdsPopupWin.data.link_id)
                            })
                        }
                    }
                    "5" -> {  // game
                        context.startActivity(Intent(context, GameSignUpListActivity::class.java))
                    }
                    "6" -> {  // goods
                        context.startActivity(Intent(context, GoodsDetailActivity::class.java).apply {
                            // link_id must be a decimal integer string here, because toInt throws
                            // NumberFormatException otherwise and this branch has no catch.
                            putExtra("id", this@ShowAdsPopupWin.data.link_id.toInt())
                        })
                    }
                    "7" -> {  // coupon
                        context.startActivity(Intent(context, CouponCenterActivity::class.java))
                    }
                    "8" -> {  // jd shop
                        try {
                            val jdIntent = Intent()
                            val linkId = data.link_id
                            with(jdIntent) {
                                action = "android.intent.action.VIEW"
                                // For mall.jd.com links the shop id is the text between the last
                                // "-" and the last ".", so ".../index-1000.html" gives 1000. Other
                                // links take everything after the last "=", so "...?shopId=1000"
                                // gives 1000. With no "=", lastIndexOf returns -1 and the whole
                                // link becomes the id.
                                val id = if (linkId.contains("mall.jd.com")) {
                                    linkId.substring((linkId.lastIndexOf("-") + 1), linkId.lastIndexOf("."))
                                } else {
                                    linkId.substring((linkId.lastIndexOf("=") + 1), linkId.length)
                                }
                                Log.e("main", "setBanner: id=$id")
                                // The extracted id is spliced into the params as is, and any
                                // exception from extraction or launch goes to the catch below.
                                data = Uri.parse("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"$id\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}")
                            }
                            context.startActivity(jdIntent)
                        } catch (e: Exception) {
                            Log.e("main", "setBanner: exception=${e.localizedMessage}")
                            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                                putExtra("url", this@ShowAdsPopupWin.data.link_id)
                            })
                        }
                    }
                    "9" -> {  // tmall
                        try {
                            val taobaoIntent = Intent()
                            val linkId = data.link_id
                            with(taobaoIntent) {
                                action = "android.intent.action.VIEW"
                                // As in the taobao branch, every "https" in the link is rewritten,
                                // and a launch failure falls back to the web view with the
                                // original link.
                                data = Uri.parse(linkId.replace("https", "taobao"))
                                Log.e("main", "setADClick: data=$data")
                            }
                            context.startActivity(taobaoIntent)
                        } catch (e: Exception) {
                            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                                putExtra("url", this@ShowAdsPopupWin.data.link_id)
                            })
                        }
                    }
                    "10" -> {  // rich text
                        context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                            // This branch passes the banner's own id rather than link_id.
                            putExtra("url", "https://api.vendor.example/rich_text?id=${this@ShowAdsPopupWin.data.id}")
                        })
                    }
                    "11" -> {  // integral mall
                        context.startActivity(Intent(context, IntegralMallActivity::class.java))
                    }
                }
                dismiss()
            }
        }
        // The close view dismisses without opening anything, in both the video and image layouts.
        mViewDelete.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        // The player is released on every dismiss, including for image banners where it was never
        // started. This happens before super.onDismiss runs.
        mVideoView.release()
        super.onDismiss()
    }
}
