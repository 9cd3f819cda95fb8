/*
 * Shows one news item, loaded by the "id" intent extra, and lets the user toggle a favorite and
 * share it to WeChat. onCreate asks the presenter for data. setDataToView then either offers a
 * retry popup on null, or stores mDetail and builds the views in initView. A collect tap switches
 * the icon at once and calls the presenter. collectResult then commits the new flag and count on
 * success, or redraws the icon from the unchanged flag on failure. A WechatShareSuccessEvent
 * arrives through EventBus, which is registered in onCreate and unregistered in onDestroy, and
 * makes the presenter record the share. Everything that reads mDetail needs setDataToView to have
 * stored data first.
 */
package cn.elbenex.zhendong.ui.activity.news

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.AnimationUtil
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.NewsDetail
import cn.elbenex.zhendong.data.event.WechatShareSuccessEvent
import cn.elbenex.zhendong.presenter.NewsDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerNewsDetailComponent
import cn.elbenex.zhendong.presenter.view.NewsDetailView
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.wxapi.WxShareAndLoginUtils

import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.activity_news_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 资讯详情页。
 */
class NewsDetailActivity: BaseMvpActivity<NewsDetailPresenter>(), NewsDetailView {
    /**
     * Set only by setDataToView with non-null data, and later changed in place by collectResult
     * and addShareCount.
     */
    private lateinit var mDetail: NewsDetail

    override fun injectComponent() {
        DaggerNewsDetailComponent
                .builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        mPresenter?.setMView(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_news_detail

    override fun setDataToView(data: NewsDetail?) {
        if (data == null) {
            // The retry re-requests with the same id. The id falls back to 0 if the extra is
            // absent.
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", this, {
                mPresenter?.getData(intent.getIntExtra("id", 0))
            })).show()
        } else {
            mDetail = data
            initView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter?.getData(intent.getIntExtra("id", 0))
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        showImage(mImageCover, mDetail.cover)
        mTvTitle.text = mDetail.name
        RichText.fromHtml(mDetail.introduce).into(findViewById<TextView>(R.id.mTvContent))
        mTvCollectionCount.text = "收藏(${mDetail.favorites_count})"
        mTvTransferCount.text = "转发(${mDetail.share_count})"
        // is_favorites 1 means favorited and shows the highlighted icon and primary color. Any
        // other value shows the plain look.
        if (mDetail.is_favorites == 1) {
            mViewCollect.setBackgroundResource(R.drawable.ic_detail_light_collection)
            mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
        } else {
            mViewCollect.setBackgroundResource(R.drawable.ic_nor_collection)
            mTvCollectionCount.setTextColor(resources.getColor(R.color.black8))
        }
        // The icon changes before the server answers, but mDetail is left alone until
        // collectResult. For example, if the item is favorited, a tap shows the plain icon while
        // is_favorites stays 1.
        mLlCollect.setOnClickListener { view ->
            if (mDetail.is_favorites == 1) {
                AnimationUtil.changeIcon(mViewCollect, R.drawable.ic_nor_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.black8))
            } else {
                AnimationUtil.changeIcon(mViewCollect, R.drawable.ic_detail_light_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            mPresenter?.collect(mDetail.id)
        }
        mLlTransfer.setOnClickListener { view ->
            with(mDetail) {
                // The share link carries the item id, with the item name as title and the cover as
                // image.
                WxShareAndLoginUtils.WxUrlShare(
                        this@NewsDetailActivity,
                        "https://api.newsapp.example/share/informationDetail.html?id=${id}",
                        name,
                        "...",
                        cover)
            }
        }
    }

    /**
     * 收藏结果。
     * @param success 是否成功。
     */
    override fun collectResult(success: Boolean) {
        // Example: a favorited item with count 5 becomes is_favorites 0 and count 4, and the label
        // is redrawn.
        if (success) {
            if (mDetail.is_favorites == 1) {
                mDetail.favorites_count -= 1
                mDetail.is_favorites = 0
            } else {
                mDetail.favorites_count += 1
                mDetail.is_favorites = 1
            }
            mTvCollectionCount.text = "收藏(${mDetail.favorites_count})"
        } else {
            // On failure the flag was never flipped, so redrawing from it undoes the icon switch
            // made on tap.
            if (mDetail.is_favorites == 1) {
                mViewCollect.setBackgroundResource(R.drawable.ic_detail_light_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
            } else {
                mViewCollect.setBackgroundResource(R.drawable.ic_nor_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.black8))
            }
        }
    }

    override fun joinInSuccess() {
    }

    /**
     * 增加分享次数。
     */
    override fun addShareCount() {
        // The prefix increment stores the new count and shows it, for example 3 becomes "转发(4)".
        mTvTransferCount.text = "转发(${++mDetail.share_count})"
    }

    @Subscribe
    fun onShareWxSuccessEvent(event: WechatShareSuccessEvent) {
        // Called by EventBus after a WeChat share succeeds. It reads mDetail, so it needs the
        // detail to be loaded.
        mPresenter?.shareSuccess(mDetail.id)
    }

    override fun onDestroy() {
        // Unregistering stops EventBus from delivering share events to this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
