/*
 * Shows a bottom popup for paying a computed price by one of four methods, with an optional
 * coupon. onCreate fills the views, then registers the popup on the default EventBus. A tap on the
 * coupon row opens UseCouponActivity. The chosen coupon comes back as a MyCoupon event to
 * onCouponUsed, which stores its id for the confirm callback. Confirm hands over the payment code
 * and coupon id and dismisses the popup. onDetachedFromWindow unregisters from the bus.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.AppCompatCheckBox
import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.MyCoupon
import cn.elbenex.zhendong.data.response.ComputePrice
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.ui.activity.stadium.UseCouponActivity
import kotlinx.android.synthetic.main.dialog_select_pay_type.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal

/**
 * 选择支付方式
 */
class SelectPayTypePopwin(
    context: Context,
    private val mComputePrice: ComputePrice,
    private val time: String,
    private val confirm: (payType: Int, couponId: String) -> Unit
) : BottomPopupView(context) {
    private val mCbList = mutableListOf<AppCompatCheckBox>()
    /**
     * Payment code: 1 balance, 2 WeChat, 3 AliPay, 4 Union; the default is 3.
     */
    private var mPayType = 3
    /**
     * Empty until onCouponUsed receives a coupon, so confirming without picking one sends an empty
     * id.
     */
    private var mCouponId = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_pay_type
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        // Registering after initView means the coupon views are already bound when an event can
        // first arrive.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mTvTime.text = time
        // With an empty time the shown price is discounted: DISCOUNT "8" gives 0.8, so a pay_price
        // of 25.5 becomes 20.4 after rounding half up to two places. An empty DISCOUNT keeps the
        // full price.
        if (time.isEmpty()) {
            val discount =
                if (StadiumDetailActivity.DISCOUNT.isEmpty()) 1.0 else StadiumDetailActivity.DISCOUNT.toDouble() / 10
            val value = BigDecimal(mComputePrice.pay_price * discount).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toDouble()
            mTvValue.text = "￥$value"
        } else {
            mTvValue.text = "￥${mComputePrice.pay_price}"
        }
        mTvBalance.text = "余额：￥${UserUtil.getUser()?.totalMoney}"

        mCbList.add(mCbBalance)
        mCbList.add(mCbAliPay)
        mCbList.add(mCbWeChat)
        mCbList.add(mCbUnion)
        mRlBalance.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbBalance.isChecked = true
            mPayType = 1
        }
        mRlAliPay.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbAliPay.isChecked = true
            mPayType = 3
        }
        mRlWeChat.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbWeChat.isChecked = true
            mPayType = 2
        }
        mRlUnion.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbUnion.isChecked = true
            mPayType = 4
        }

        mRlBack.setOnClickListener { dismiss() }
        // Only the code and coupon id are passed; the displayed amount is not.
        mBtnConfirm.setOnClickListener {
            confirm(mPayType, mCouponId)
            dismiss()
        }
        mRlCoupon.setOnClickListener {
            val intent = Intent(context, UseCouponActivity::class.java)
            // The coupon screen receives the undiscounted pay_price and the currently chosen id.
            intent.putExtra("price", mComputePrice.pay_price)
            intent.putExtra("id", mCouponId)
            context.startActivity(intent)
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the coupon.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onCouponUsed(coupon: MyCoupon) {
        mTvCouponValue.text = "-￥${coupon.coupon_value}"
        mCouponId = coupon.id.toString()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the register in onCreate, so a detached popup stops receiving coupon events.
        EventBus.getDefault().unregister(this)
    }
}
