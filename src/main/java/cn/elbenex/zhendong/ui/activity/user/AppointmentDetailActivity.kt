/*
 * Shows the details of one appointment. Each time the screen resumes it reads the appointment id
 * from the intent and asks the presenter to load it. The loaded detail arrives through
 * setAppointment, which stores it and rebuilds every view in initView. The numeric status (1–6)
 * decides the labels, colors, QR code section, comment section and which buttons appear. The
 * contact button gets the venue phone through the presenter once and caches it in callPhone, which
 * then asks for confirmation and the call permission before dialing.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.widget.TextView

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.data.entity.AppointmentDetail
import cn.elbenex.zhendong.data.event.CommentSuccessEvent
import cn.elbenex.zhendong.presenter.AppointmentDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAppointmentDetailComponent
import cn.elbenex.zhendong.presenter.view.AppointmentDetailView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.adapter.GridImgRvAdapter
import cn.elbenex.zhendong.ui.activity.stadium.NewCommentActivity
import cn.elbenex.zhendong.utils.showCornerImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowQRCodePopupWin

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_appointment_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class AppointmentDetailActivity : BaseMvpActivity<AppointmentDetailPresenter>(), AppointmentDetailView {
    /**
     * Set only in setAppointment, so initView and every click listener that reads it must run
     * after the first successful load.
     */
    private lateinit var mAppointmentDetail: AppointmentDetail
    private lateinit var mImageAdapter: GridImgRvAdapter

    override fun injectComponent() {
        // mPresenter can only be used after this inject call. setMView then gives the presenter
        // this view, so its results come back through setAppointment and callPhone.
        DaggerAppointmentDetailComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    /**
     * Stays 0 when the intent carries no id. The retry button and the comment-success event both
     * reload with this value.
     */
    private var mAppointmentId = 0

    /**
     * Empty means the phone has not been fetched yet. callPhone fills it, so later taps on the
     * contact button skip the presenter request.
     */
    private var mStadiumPhone = ""

    override fun setAppointment(data: AppointmentDetail?) {
        // A null detail means loading failed. The dialog either closes the screen or retries with
        // the same mAppointmentId.
        if (data == null) {
            // 获取数据出错，提醒用户
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("获取数据失败，请重试")
                    .setNegativeButton("取消") { _, _ ->
                        finish()
                    }
                    .setPositiveButton("重试") { _, _ ->
                        mPresenter.getAppointment(mAppointmentId)
                    }
                    .show()
        } else {
            mAppointmentDetail = data
            initView()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_appointment_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume reads the id from getIntent, so the new intent must replace the old one to load
        // the new appointment.
        setIntent(intent)
    }

    override fun onResume() {
        // id 可能以字符串或整数传入
        var id: String? = intent.getStringExtra("id")
        // The id may come as a string or an int. For example, a String extra "12" gives 12. An Int
        // extra 12 makes getStringExtra return null, so the code falls back to getIntExtra and
        // gets 12. A non-numeric string makes toInt throw.
        if (id.isNullOrEmpty()) {
            mAppointmentId = intent.getIntExtra("id", 0)
        } else {
            mAppointmentId = id!!.toInt()
        }
        // The detail is reloaded on every resume, so coming back from another screen shows fresh
        // data.
        mPresenter.getAppointment(mAppointmentId)
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // initView runs again on each reload, so the visibility of these sections is reset before
        // the status branches below set it again.
        mLlBtn.setVisiable(false)
        mLlComment.setVisiable(false)
        mBtnOperate.setVisiable(true)

        mTvLocation.setOnClickListener {
            // Opens a map app with a geo URI of latitude, longitude and the address as the query.
            // Any exception, such as no app handling the URI, is ignored.
            try {
                val uri = Uri.parse("geo:${mAppointmentDetail.latitude},${mAppointmentDetail.longitude}?q=${mAppointmentDetail.order_snap!!.address_desc}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        showCornerImage(mImageCover, mAppointmentDetail.order_snap!!.cover, 4F)
        mTvState.text = getStatus(mAppointmentDetail.status)
        mTvState2.text = getStatus(mAppointmentDetail.status)
        mTvCount.text = "x${mAppointmentDetail.amount}"
        setStatusColor(mAppointmentDetail.status, mTvState2)

        // The QR section is shown only for status 2. The code text and image are still built for
        // both 1 and 2.
        mLlQRCode.setVisiable(mAppointmentDetail.status == 2)
        if (mAppointmentDetail.status == 1 || mAppointmentDetail.status == 2) {
            mTvQRCode.text = "券码：${mAppointmentDetail.check_code}"
            // The QR bitmap is square, with a side of 150dp converted to pixels.
            val bitmap = QRCodeEncoder.syncEncodeQRCode(mAppointmentDetail.check_code, Dp2px(applicationContext, 150F))
            Glide.with(applicationContext)
                    .load(bitmap)
                    .centerCrop()
                    .apply(RequestOptions().error(R.drawable.ic_img_error).placeholder(R.drawable.shape_img_placeholder))
                    .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true).build()))
                    .into(mImgQRCode)
        }

        // Without a date the order is used at the venue and priced per order_snap unit. With a
        // date, start and end times are cut to their first five characters, so "09:00:00" becomes
        // "09:00". Each time must therefore be at least five characters long.
        if (mAppointmentDetail.date.isNullOrEmpty()) {
            mTvTimeDay.text = ""
            mTvTimeHour.text = ""
            mTvOrderTime.text = "到店使用"
            mTvValue.text = "￥${mAppointmentDetail.order_snap!!.price_hour}/${mAppointmentDetail.order_snap!!.unit}"
            mTvTime.text = ""
        } else {
            mTvTimeDay.text = "预约时间：${mAppointmentDetail.date}"
            mTvTimeHour.text = "${mAppointmentDetail.start_time!!.substring(0, 5)}-${mAppointmentDetail.end_time!!.substring(0, 5)}"
            mTvOrderTime.text = "预约时间：${mAppointmentDetail.date}  ${mAppointmentDetail.start_time!!.substring(0, 5)}-${mAppointmentDetail.end_time!!.substring(0, 5)}"
            mTvValue.text = "￥${mAppointmentDetail.order_snap!!.price_hour}/小时"
            mTvTime.text = "${mAppointmentDetail.duration}/小时"
        }
        // 设置定点失效样式
        if (mAppointmentDetail.status == 5 || mAppointmentDetail.status == 6) {
            // Statuses 5 (cancelled) and 6 (expired) get the gray header and a matching message
            // instead of the use time.
            mLlTop.setBackgroundResource(R.drawable.user_bg_gray)
            mTvUseTime.text = if (mAppointmentDetail.status == 5) "您的订单已被取消，请重新下单" else "您的订单已过期"
        } else {
            mLlTop.setBackgroundResource(R.drawable.user_bg)
            mTvUseTime.text = if (mAppointmentDetail.use_time.isNullOrEmpty()) "" else "使用时间：${mAppointmentDetail.use_time}"
        }
        mTvTitle.text = mAppointmentDetail.order_snap!!.place_name
        mTvDesc.text = mAppointmentDetail.order_snap!!.place_item_name
        mTvLocation.text = mAppointmentDetail.order_snap!!.address_desc
        // The coupon line is left out when the price is empty or "0.00". For example, "5.00" adds
        // a second line "优惠券：5.00元" under the paid amount.
        val couponPrice = if (mAppointmentDetail.coupon_price.isNullOrEmpty() || mAppointmentDetail.coupon_price == "0.00") "" else "\n优惠券：${mAppointmentDetail.coupon_price}元"
        mTvTotalValue.text = "实付：￥${mAppointmentDetail.pay_price}$couponPrice"
        mTvCreateTime.text = mAppointmentDetail.created_at

        // The saved comment replaces the buttons only when the status is 4 and a comment exists.
        // Its images list must not be null, because of the !! on it.
        if (mAppointmentDetail.status == 4 && mAppointmentDetail.appointment_comment != null) {
            // 不显示按钮
            mLlBtn.setVisiable(false)
            mLlComment.setVisiable(true)
            mRatingBar.rating = mAppointmentDetail.appointment_comment!!.score
            mTvComment.text = mAppointmentDetail.appointment_comment!!.content
            mTvCommentTime.text = mAppointmentDetail.appointment_comment!!.created_at
            val mLayoutManager = GridLayoutManager(this, 3)
            mLayoutManager.orientation = GridLayoutManager.VERTICAL
            mRvImage.isNestedScrollingEnabled = false
            mRvImage.layoutManager = mLayoutManager
            mImageAdapter = GridImgRvAdapter(this, mAppointmentDetail.appointment_comment!!.images!!, mLayoutManager)
            mRvImage.adapter = mImageAdapter
            mRvImage.setVisiable(true)
        } else {
            mLlBtn.setVisiable(true)
            mLlComment.setVisiable(false)
            // For statuses 1, 2, 5 and 6 only the contact button stays visible. Any other status,
            // such as 3, or 4 without a comment, shows "立即评价", which opens NewCommentActivity.
            if (mAppointmentDetail.status == 1 ||
                    mAppointmentDetail.status == 2 ||
                    mAppointmentDetail.status == 5 ||
                    mAppointmentDetail.status == 6) {
                // 只显示联系客服
                mBtnOperate.setVisiable(false)
            } else {
                // 待评价
                // 修改为立即评价
                mBtnContactService.setNormalColor(Color.WHITE)
                mBtnContactService.setTextColor(resources.getColor(R.color.colorPrimary))
                mBtnOperate.setVisiable(true)
                mBtnOperate.text = "立即评价"
            }
            // 联系客服
            mBtnContactService.setOnClickListener {
                // 请求联系客服电话
                if (mStadiumPhone.isEmpty()) {
                    // On the first tap the phone is fetched through the presenter. After callPhone
                    // has cached it, later taps go straight to the confirmation popup.
                    mPresenter.getPhone(mAppointmentDetail.place_id)
                } else {
                    callPhone(mStadiumPhone)
                }
            }
            // 确认核销/评价
            mBtnOperate.setOnClickListener {
                when (mAppointmentDetail.status) {
                    2 -> {
                        // 确认核销 展示核销码
                        XPopup.Builder(this).asCustom(ShowQRCodePopupWin(this, mAppointmentDetail.check_code, mPresenter.lifecycleProvider)).show()
                    }
                    else -> {
                        // 评价
                        startActivity<NewCommentActivity>("data" to mAppointmentDetail)
                    }
                }
            }
        }
    }

    override fun callPhone(phone: String) {
        // Caching the number here lets the contact button skip the presenter next time. Confirming
        // the popup leads to the permission request, not directly to a call.
        mStadiumPhone = phone
        XPopup.Builder(this)
                .asCustom(ShowConfirmPopupWin("是否拨打电话：$mStadiumPhone ？", "联系我们", context = this, onConfirm = {
                    // call phone
                    getPermissions(mStadiumPhone)
                }))
                .show()
    }

    @SuppressLint("CheckResult")
    private fun getPermissions(phoneNum: String) {
        val rxPermissions = RxPermissions(this)
        // ACTION_CALL needs CALL_PHONE. If the user denies it, a notice popup is shown whose
        // confirm action does nothing, and no call is made.
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe { granted ->
                    if (granted) { //申请成功
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
                        startActivity(intent)
                    } else { //申请失败
                        XPopup.Builder(this).asCustom(ShowConfirmPopupWin("权限被拒绝，无法直接拨打电话。", "温馨提示", context = this, onConfirm = {

                        })).show()
                    }
                }
    }

    private fun setStatusColor(status: Int, tvStatus: TextView) {
        // Status 1 gets the primary color and 2–4 get yellow. Everything else, including 5 and 6,
        // gets gray.
        when (status) {
            1 -> {
                tvStatus.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            2, 3, 4 -> {
                tvStatus.setTextColor(resources.getColor(R.color.yellow_text))
            }
            else -> {
                tvStatus.setTextColor(resources.getColor(R.color.black9))
            }
        }
    }

    @Subscribe
    fun onCommentSuccessEvent(event: CommentSuccessEvent) {
        // Reloads the same appointment after a comment is posted, so the status-4 comment section
        // can appear.
        mPresenter.getAppointment(mAppointmentId)
    }


    override fun onDestroy() {
        // Matches the register call in onCreate, so this activity stops receiving events after it
        // is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun getStatus(status: Int): String {
        // Any status outside 1–6 gives an empty label.
        return when (status) {
            1 -> "待接单"
            2 -> "待使用"
            3 -> "待评价"
            4 -> "已评价"
            5 -> "已取消"
            6 -> "已过期"
            else -> ""
        }
    }
}
