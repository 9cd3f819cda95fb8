/*
 * Books a time slot at a venue. It loads the price list for the chosen day, lets the user pick a
 * start and end time, asks the presenter for a computed price, then steps through a times popup
 * and a pay-type popup before creating an order. The presenter answers through setPrice,
 * computePrice, goToPay and goToWeChatPay, and each payment path ends in paySuccess. Every request
 * is built from mSelectDay, mPlaceId and the two time views, whose padded text such as "10
 * :          00" becomes "10:00:00" once spaces are stripped and ":00" is appended. WeChat results
 * arrive over EventBus, so the register in onCreate and the unregister in onDestroy must stay
 * paired.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.baselibrary.widgets.calendar_date_picker.CalendarDatePicker
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ShowPrice
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.data.response.ComputePrice
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.ReserveNowPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerReserveNowComponent
import cn.elbenex.zhendong.presenter.view.ReserveNowView
import cn.elbenex.zhendong.ui.activity.user.AppointmentListActivity
import cn.elbenex.zhendong.ui.adapter.ShowPriceAdapter
import cn.elbenex.zhendong.widgets.popwin.SelectPayTypePopwin
import cn.elbenex.zhendong.widgets.popwin.SelectTimeHMPopupWin
import cn.elbenex.zhendong.widgets.popwin.SetTimesPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowSuccessPopupWin

import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager

import java.util.Date

import kotlinx.android.synthetic.main.activity_reserve_now.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 预定场地
 */
class ReserveNowActivity : BaseMvpActivity<ReserveNowPresenter>(), ReserveNowView {

    /**
     * Price taken from the "price" extra, shown as the last row of the price list.
     */
    private var mNormalPrice = 0
    /**
     * Venue id from the "id" extra, sent with every presenter request.
     */
    var mPlaceId = 0
    /**
     * Day in yyyy-MM-dd form; it starts as today and the calendar replaces it.
     */
    lateinit var mSelectDay: String
    /**
     * Created in initView, which runs before the first getPriceList so setPrice can use it.
     */
    private lateinit var mPriceAdapter: ShowPriceAdapter

    /**
     * Receives the WeChat result posted after goToWeChatPay; hideLoading closes the spinner that
     * goToWeChatPay opened.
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
     * Shows loading until onWeChatPayEvent delivers the outcome.
     */
    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(this, data)
    }

    /**
     * Pay type "1" counts as paid at once, and "3" runs Alipay with info, reporting failure with
     * the returned message.
     */
    override fun goToPay(info: String, payType: String) {
        when (payType) {
            "1" -> paySuccess()
            "3" -> {
                AliPay(this, info).pay(object : AliPay.PayCallBackListener {
                    override fun onPayCallBack(result: Boolean, msg: String) {
                        if (result) paySuccess()
                        else showToast(msg)
                    }
                })
            }
            "4" -> {
            }
        }
    }

    /**
     * The success popup's callback opens the appointment list.
     */
    private fun paySuccess() {
        XPopup.Builder(this).asCustom(ShowSuccessPopupWin("购买成功", this) {
            startActivity<AppointmentListActivity>()
        }).show()
    }

    override fun injectComponent() {
        DaggerReserveNowComponent.builder()
            .activityComponent(mActivityComponent).build()
            .inject(this)
        // Gives the presenter its view once injection has set mPresenter, so its results reach
        // this screen.
        mPresenter.mView = this
    }

    /**
     * Replaces the whole list with the day's prices. A null list yields only the added row.
     */
    override fun setPrice(data: List<ShowPrice>?) {
        val list = mPriceAdapter.data
        list.clear()
        list.addAll(data ?: emptyList())
        // Adds a final row with id -1 that carries mNormalPrice as text.
        list.add(ShowPrice(-1, mNormalPrice.toString()))
        mPriceAdapter.notifyDataSetChanged()
        // After a day change, re-prices the slot already chosen, but only when both times are
        // filled in.
        if (mTvStartTime.isEmpty().not() && mTvEndTime.isEmpty().not()) {
            mPresenter.computePrice(
                mSelectDay,
                mPlaceId,
                mTvStartTime.text.toString().replace(" ", "") + ":00",
                mTvEndTime.text.toString().replace(" ", "") + ":00"
            )
        }
    }

    /**
     * Latest priced slot. While it is null, the confirm button refuses to continue.
     */
    var mComputePrice: ComputePrice? = null
    override fun computePrice(data: ComputePrice?) {
        mComputePrice = data
        // A null result clears mComputePrice but leaves the old amount on screen.
        mComputePrice?.let {
            mTvValue.text = "￥" + it.original_price
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        // Loads today's prices. initData has already set mPlaceId.
        mPresenter.getPriceList(DateUtil.getCurrentDate("yyyy-MM-dd"), mPlaceId)
        EventBus.getDefault().register(this)
    }

    private fun initData() {
        // Both extras fall back to 0 when absent.
        mPlaceId = intent.getIntExtra("id", 0)
        mNormalPrice = intent.getIntExtra("price", 0)
        mSelectDay = DateUtil.getCurrentDate("yyyy-MM-dd")
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mCalendar.setOnCalendarDateSelectListener(object : CalendarDatePicker.OnCalendarDateSelectListener {
            override fun onSelect(time: Date) {
                // A new day resets the price list. setPrice then re-prices the current slot.
                mSelectDay = DateUtil.getStringByFormat(time, "yyyy-MM-dd")
                mPresenter.getPriceList(mSelectDay, mPlaceId)
            }
        })
        mBtnConfirm.setOnClickListener {
            // Needs both times and a priced slot. Otherwise nothing reaches the popups.
            if (mTvStartTime.isEmpty() || mTvEndTime.isEmpty() || mComputePrice == null) {
                toast("请先选择时间段！")
                return@setOnClickListener
            }
            // Rejects slots where the two times differ in their minutes, e.g. 10:00 to 11:30, so
            // durations are whole hours.
            if ((mTvStartTime.text.toString().endsWith("00")
                        && mTvEndTime.text.toString().endsWith("30"))
                || (mTvStartTime.text.toString().endsWith("30")
                        && mTvEndTime.text.toString().endsWith("00"))
            ) {
                toast("请确保您选择的时间段满足整小时！")
                return@setOnClickListener
            }
            // The times popup gets pay_price. Its callback copies pay and original price into a
            // new ComputePrice and applies reSetValue(times) to that copy, leaving mComputePrice
            // as it was.
            XPopup.Builder(this)
                .asCustom(SetTimesPopupWin(this, mComputePrice!!.pay_price) { times ->
                    val price = ComputePrice(mComputePrice!!.pay_price, mComputePrice!!.original_price).apply { reSetValue(times) }
                    // The pay-type popup shows a label like "10:00 - 11:00". Its choice passes id
                    // and aliIds, with times, to createOrder.
                    XPopup.Builder(this).asCustom(SelectPayTypePopwin(
                        this,
                        price,
                        "${mTvStartTime.text.toString().replace(" ", "")
                        } - ${mTvEndTime.text.toString().replace(" ", "")
                        }"
                    ) { id, aliIds ->
                        mPresenter.createOrder(
                            mSelectDay,
                            mPlaceId,
                            mTvStartTime.text.toString().replace(" ", "") + ":00",
                            mTvEndTime.text.toString().replace(" ", "") + ":00",
                            id.toString(), aliIds, times
                        )
                    }).show()
                }).show()
        }
        mLlStartTime.setOnClickListener {
            // Tells the picker whether the day is today. The first two characters of the current
            // text give the initial hour.
            val isSelectToday = mSelectDay == DateUtil.getCurrentDate("yyyy-MM-dd")
            XPopup.Builder(this).asCustom(
                SelectTimeHMPopupWin(
                    isSelectToday, this,
                    mTvStartTime.text.take(2).toString()
                ) {
                    mTvStartTime.text = it
                    // end time defaults to one hour after the chosen start
                    var endHour = it.substring(0, 2).toInt() + 1
                    // Keeps the start's minutes, e.g. "09           :          30" gives end hour
                    // 10 and minute "30".
                    val minute = if (it.contains("30")) "30" else "00"
                    // Wraps past midnight: start 23 gives end 00.
                    if (endHour == 24) {
                        endHour = 0
                    }
                    // Zero-pads single digits, e.g. 8 becomes "08", matching the padded format
                    // that the price calls strip.
                    mTvEndTime.text = if (endHour > 9) {
                        endHour.toString() + "           :          " + minute
                    } else {
                        "0" + endHour + "           :          " + minute
                    }
                    if (mTvEndTime.isEmpty().not()) {
                        mPresenter.computePrice(
                            mSelectDay,
                            mPlaceId,
                            mTvStartTime.text.toString().replace(" ", "") + ":00",
                            mTvEndTime.text.toString().replace(" ", "") + ":00"
                        )
                    }
                }
            ).show()
        }
        mLlEndTime.setOnClickListener {
            val isSelectToday = mSelectDay == DateUtil.getCurrentDate("yyyy-MM-dd")
            XPopup.Builder(this).asCustom(
                SelectTimeHMPopupWin(
                    isSelectToday,
                    this,
                    mTvEndTime.text.take(2).toString()
                ) {
                    mTvEndTime.text = it
                    // Prices only once a start exists, because the request needs both ends.
                    if (mTvStartTime.isEmpty().not()) {
                        mPresenter.computePrice(
                            mSelectDay,
                            mPlaceId,
                            mTvStartTime.text.toString().replace(" ", "") + ":00",
                            mTvEndTime.text.toString().replace(" ", "") + ":00"
                        )
                    }
                }
            ).show()
        }
        mTvSelectTime.setOnClickListener {
            // Animates the swap between the time panel and the price list inside mSvContent.
            TransitionManager.beginDelayedTransition(
                mSvContent,
                AutoTransition()
            )
            // The active tab takes colorPrimary and the other tab black9.
            mTvShowPrice.setTextColor(resources.getColor(R.color.black9))
            mTvSelectTime.setTextColor(resources.getColor(R.color.colorPrimary))
            mLlSelectTime.setVisiable(true)
            mRvShowPrice.setVisiable(false)
        }
        mTvShowPrice.setOnClickListener {
            TransitionManager.beginDelayedTransition(
                mSvContent,
                AutoTransition()
            )
            // Mirror of the time tab: the price list shows and the time panel hides.
            mTvShowPrice.setTextColor(resources.getColor(R.color.colorPrimary))
            mTvSelectTime.setTextColor(resources.getColor(R.color.black9))
            mLlSelectTime.setVisiable(false)
            mRvShowPrice.setVisiable(true)
        }
        // Starts empty, and setPrice fills it.
        mPriceAdapter = ShowPriceAdapter(this, arrayListOf())
        mRvShowPrice.layoutManager = LinearLayoutManager(this)
        // Turns off the RecyclerView's own nested scrolling.
        mRvShowPrice.isNestedScrollingEnabled = false
        mRvShowPrice.adapter = mPriceAdapter
        // preset the next full hour as the default time slot
        val currentHour = DateUtil.getCurrentDateH()
        // At hour 23 no default is set and both times keep their layout text. Otherwise the slot
        // defaults to the next full hour, e.g. hour 14 gives 15:00 to 16:00.
        if (currentHour.toInt() != 23) {
            val startHour = currentHour.toInt() + 1
            mTvStartTime.text = if (startHour > 9) {
                startHour.toString() + "           :          00"
            } else {
                "0" + startHour + "           :          00"
            }
            var endHour = currentHour.toInt() + 2
            // Only hour 22 reaches 24 here, giving 23:00 to 00:00.
            if (endHour == 24) {
                endHour = 0
            }
            mTvEndTime.text = if (endHour > 9) {
                endHour.toString() + "           :          00"
            } else {
                "0" + endHour + "           :          00"
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_reserve_now
    }

    override fun onDestroy() {
        // Unregisters before super so no WeChat event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
