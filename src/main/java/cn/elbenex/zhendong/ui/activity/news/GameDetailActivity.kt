/*
 * Shows one event's details, loaded by the id passed in the intent, and lets the user sign up,
 * toggle a favorite, phone the contact and share to WeChat. onCreate asks the presenter for data.
 * The presenter answers through setDataToView, which stores the NewsDetail in mDetail and builds
 * the views. It later reports results through joinInSuccess, collectResult and addShareCount, all
 * of which read or change mDetail. The activity stays registered on the default EventBus from
 * onCreate until onDestroy, so share-success events can reach it.
 */
package cn.elbenex.zhendong.ui.activity.news

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.AnimationUtil
import cn.elbenex.baselibrary.utils.DateUtil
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

import com.tbruyelle.rxpermissions2.RxPermissions
import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.activity_game_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GameDetailActivity : BaseMvpActivity<NewsDetailPresenter>(), NewsDetailView {
    /**
     * Set only when setDataToView receives non-null data; reading it earlier throws, which is why
     * onDestroy checks isInitialized.
     */
    private lateinit var mDetail: NewsDetail

    /** True only while a share started from this screen is awaiting its result. */
    private var mSharePending = false

    override fun addShareCount() {
        // The pre-increment updates the model first and then shows the new value, so a count of 4
        // becomes 5 both in mDetail and in the label.
        mTvTransferCount.text = "${++mDetail.share_count}"
    }

    @Subscribe
    fun onShareWxSuccessEvent(event: WechatShareSuccessEvent) {
        // Any share-success event on the bus arrives here, so the flag limits counting to a share
        // started from this screen. Clearing it before reporting means a repeated event is not
        // reported twice.
        if (!mSharePending) return
        mSharePending = false
        mPresenter.shareSuccess(mDetail.id)
    }

    override fun injectComponent() {
        DaggerNewsDetailComponent.builder().activityComponent(mActivityComponent)
                .build().inject(this)
        // The presenter calls back through mView, so it must be set right after injection and
        // before any presenter request.
        mPresenter.mView = this
    }

    override fun setDataToView(data: NewsDetail?) {
        // Null data triggers a retry dialog that requests the same id again; the id falls back to
        // 0 if the extra is missing.
        if (data == null) {
            XPopup.Builder(this)
                    .asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", this) {
                        mPresenter.getData(intent.getIntExtra("id", 0))
                    })
                    .show()
        } else {
            mDetail = data
            // Each successful load rebuilds every view and listener from the new mDetail.
            initView()
        }
    }

    override fun joinInSuccess() {
        mBtnJoin.setNormalColor(resources.getColor(R.color.red2))
        mBtnJoin.isClickable = false
        mBtnJoin.text = "报名成功"
        showToast("报名成功！")
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        showImage(this, mImageCover, mDetail.cover)
        mTvTitle.text = mDetail.name
        RichText
                .fromHtml(mDetail.introduce)
                .bind(mDetail)
                .into(mTvContent)
        mTvCollectionCount.text = "${mDetail.favorites_count}"
        mTvTransferCount.text = "${mDetail.share_count}"
        mTvCity.text = "${mDetail.city_name} ${mDetail.province_name}"
        mTvLimiTime.text = "报名截止时间：${DateUtil.getSimpleDate(mDetail.closing_date)}"
        mTvStartTime.text = "活动开始时间：${DateUtil.getSimpleDate(mDetail.start_date)}"
        mTvEndTime.text = "活动结束时间：${DateUtil.getSimpleDate(mDetail.end_date)}"
        mTvLocation.text = mDetail.address_desc
        mBtnJoin.setOnClickListener {
            mPresenter.joinIn(mDetail.id)
        }

        // An enrolled user gets a disabled button. Otherwise the button is enabled only when
        // DateUtil.compareBigNow is true for the closing date, and disabled in grey when it is
        // false.
        if (mDetail.is_enroll == 1) {
            mBtnJoin.setNormalColor(resources.getColor(R.color.red2))
            mBtnJoin.isClickable = false
            mBtnJoin.text = "报名成功"
        } else {
            if (DateUtil.compareBigNow(mDetail.closing_date)) {
                mBtnJoin.setNormalColor(resources.getColor(R.color.colorPrimary))
                mBtnJoin.isClickable = true
                mBtnJoin.text = "立即报名"
            } else {
                mBtnJoin.setNormalColor(resources.getColor(R.color.graya))
                mBtnJoin.isClickable = false
                mBtnJoin.text = "报名结束"
            }
        }
        //强制重绘按钮
        mBtnJoin.invalidate()

        // The branches are checked in order. If compareBigNow is true for start_date, the event
        // shows as not started, even when the end-date check would also pass.
        mTvState.text = when {
            DateUtil.compareBigNow(mDetail.start_date) -> {
                mTvState.setTextColor(resources.getColor(R.color.black9))
                "未开始"
            }
            DateUtil.compareBigNow(mDetail.end_date) -> {
                mTvState.setTextColor(resources.getColor(R.color.yellow))
                "进行中"
            }
            else -> {
                mTvState.setTextColor(resources.getColor(R.color.colorPrimary))
                "已结束"
            }
        }

        if (mDetail.is_favorites == 1) {
            mViewCollect.setBackgroundResource(R.drawable.ic_detail_light_collection)
            mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
        } else {
            mViewCollect.setBackgroundResource(R.drawable.ic_nor_collection)
            mTvCollectionCount.setTextColor(resources.getColor(R.color.black8))
        }
        // Only the icon and colour change on tap, chosen from the current is_favorites value.
        // mDetail itself is left alone until collectResult gets the server's answer.
        mLlCollect.setOnClickListener {
            if (mDetail.is_favorites == 1) {//取消收藏操作，切换到未点击收藏图标
                AnimationUtil.changeIcon(mViewCollect, R.drawable.ic_nor_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.black8))
            } else {
                AnimationUtil.changeIcon(mViewCollect, R.drawable.ic_detail_light_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            //提交收藏操作的结果给服务器
            mPresenter.collect(mDetail.id)
        }

        mLlCall.setOnClickListener { callPhone() }

        mLlTransfer.setOnClickListener {
            // The flag is raised before the share starts, so the success event that follows is
            // accepted by onShareWxSuccessEvent.
            mSharePending = true
            WxShareAndLoginUtils.WxUrlShare(this,
                    "https://api.app-host.example/share/informationDetail.html?id=${mDetail.id}",
                    mDetail.name, "...", mDetail.cover)
        }
    }

    /**
     * On success the favorite flag flips and the count moves by one, so a favorited item with a
     * count of 10 becomes 0 and 9. On failure, is_favorites still holds its value from before the
     * tap, so redrawing from it restores the icon that the click listener changed.
     */
    override fun collectResult(success: Boolean) {
        if (success) {
            if (mDetail.is_favorites == 1) {//已经收藏了，点击则为取消收藏
                mDetail.is_favorites = 0//更新数据，取消收藏
                mDetail.favorites_count--
            } else {//未收藏，点击则为收藏，则更新数据
                mDetail.is_favorites = 1
                mDetail.favorites_count++
            }
            mTvCollectionCount.text = "${mDetail.favorites_count}"
        } else {
            //服务器提交失败，则切换回之前的状态
            if (mDetail.is_favorites == 1) {
                mViewCollect.setBackgroundResource(R.drawable.ic_detail_light_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.colorPrimary))
            } else {
                mViewCollect.setBackgroundResource(R.drawable.ic_nor_collection)
                mTvCollectionCount.setTextColor(resources.getColor(R.color.black8))
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_game_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mToolbar.setTitleText("赛事")
        // The request is keyed by the intent id; until the result arrives, mDetail is unset and no
        // click listeners exist.
        mPresenter.getData(intent.getIntExtra("id", 0))
        EventBus.getDefault().register(this)
    }

    /**
     * The permission request and the call only happen after the user confirms this dialog.
     */
    private fun callPhone() {
        XPopup.Builder(this)
                .asCustom(ShowConfirmPopupWin("是否拨打电话：${mDetail.contact} ？",
                        "温馨提示", this) {
                    getPermissions(mDetail.contact)
                })
                .show()
    }

    @SuppressLint("CheckResult")
    private fun getPermissions(phoneNum: String) {
        // ACTION_CALL needs the CALL_PHONE runtime permission. When it is granted, the number is
        // dialled directly; when it is refused, an informational dialog with an empty confirm
        // action is shown.
        RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe { granted ->
                    if (granted) {
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
                        startActivity(intent)
                    } else {
                        XPopup.Builder(this)
                                .asCustom(ShowConfirmPopupWin(
                                        "权限被拒绝，无法直接拨打电话。",
                                        "温馨提示", this
                                ) {
                                })
                                .show()
                    }
                }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The load may never have succeeded, so the guard avoids touching an unset mDetail.
        // RichText.clear releases what initView bound with mDetail as its tag.
        if (::mDetail.isInitialized) {
            RichText.clear(mDetail)
        }
        super.onDestroy()
    }
}
