/*
 * Collects a city, club, name, phone and ID card number for a game sign-up, lets the user pick a
 * payment method, and submits everything through GameSignUpPayPresenter. The game detail and any
 * preselected city and club come from the launching Intent, and choosing a city clears the club
 * because clubs are listed per city. The presenter answers through the view methods: goToPay
 * handles balance and Alipay, and goToWeChatPay starts WeChat. The WeChat result comes back as a
 * WechatPayEvent over EventBus, so the activity registers in onCreate and unregisters in
 * onDestroy. Each successful path ends in paySuccess, which shows a toast and closes the screen.
 */
package cn.elbenex.zhendong.ui.activity.news

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.widget.Toast
import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.CityClub
import cn.elbenex.zhendong.data.entity.GameDetail
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.GameSignUpPayPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerGameSignUpPayComponent
import cn.elbenex.zhendong.presenter.view.GameSignUpPayView
import kotlinx.android.synthetic.main.activity_game_sign_up_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GameSignUpPayActivity : BaseMvpActivity<GameSignUpPayPresenter>(), GameSignUpPayView {

    lateinit var mDetail: GameDetail
    var mSelectCityClub: CityClub? = null
    var mSelectMatchClub: CityClub.MatchClub? = null
    private val mCbList = mutableListOf<AppCompatCheckBox>()
    /**
     * Payment code passed to gameSignUp: 1 is balance, 2 is WeChat, 3 is Alipay, which is the
     * value if the user never taps a payment row.
     */
    private var mPayType = 3

    override fun injectComponent() {
        DaggerGameSignUpPayComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onWeChatPayEvent receive results; it must be undone in onDestroy so
        // the finished activity is not kept subscribed.
        EventBus.getDefault().register(this)

        // initData must run first, because initView reads the lateinit mDetail and would throw if
        // it were not yet set.
        initData()
        initView()
    }

    override fun getLayoutResId(): Int = R.layout.activity_game_sign_up_pay

    private fun initData() {
        mDetail = intent.getParcelableExtra("data")
        mSelectCityClub = intent.getParcelableExtra("selectCity")
        mSelectMatchClub = intent.getParcelableExtra("selectClub")
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mTvValue.text = "￥${mDetail.price}"
        mSelectCityClub?.let {
            mTvCity.text = it.name
        }
        mSelectMatchClub?.let {
            mTvClub.text = it.name
        }
        mLlSelectCity.setOnClickListener {
            // The names array keeps the order of mDetail.city, so the dialog index which maps
            // straight back to the same CityClub.
            val ss = arrayOfNulls<CharSequence?>(mDetail.city.size)
            for ((idx, c) in mDetail.city.withIndex()) {
                ss[idx] = c.name
            }
            AlertDialog.Builder(this)
                    .setTitle("选择所在城市")
                    .setItems(ss) { _, which ->
                        mSelectCityClub = mDetail.city[which]
                        mTvCity.text = mSelectCityClub?.name
                        // The chosen club belongs to the previous city's match_club list, so it is
                        // cleared and must be picked again.
                        mTvClub.text = ""
                        mSelectMatchClub = null
                    }
                    .show()
        }
        mLlSelectClub.setOnClickListener {
            // The club list comes from the chosen city, so nothing can be offered until a city is
            // set.
            if (mSelectCityClub == null){
                Toast.makeText(this,"请先选择所在城市！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }else{
                mSelectCityClub?.let {
                    val ss = arrayOfNulls<CharSequence?>(it.match_club.size)
                    for ((idx, c) in it.match_club.withIndex()) {
                        ss[idx] = c.name
                    }
                    AlertDialog.Builder(this)
                            .setTitle("选择所在俱乐部")
                            .setItems(ss) { _, which ->
                                mSelectMatchClub = mSelectCityClub!!.match_club[which]
                                mTvClub.text = mSelectMatchClub?.name
                            }
                            .show()
                }
            }
        }

        mTvBalance.text = "余额：￥${UserUtil.user?.totalMoney}"

        mCbList.add(mCbBalance)
        mCbList.add(mCbAliPay)
        mCbList.add(mCbWeChat)

        mRlBalance.setOnClickListener {
            UserUtil.user!!.let {
                // Price is converted to a float for the comparison, e.g. a price of 50 with a
                // totalMoney of 30 shows the toast and leaves mPayType and the checkboxes
                // unchanged.
                if (it.totalMoney < mDetail.price.toFloat()) {
                    Toast.makeText(this,"余额不足",Toast.LENGTH_SHORT).show()
                } else {
                    // Clearing every box before checking one makes the three checkboxes act as a
                    // single choice.
                    for (cb in mCbList) cb.isChecked = false
                    mCbBalance.isChecked = true
                    mPayType = 1
                }
            }
        }
        mRlAliPay.setOnClickListener {
            for (cb in mCbList) cb.isChecked = false
            mCbAliPay.isChecked = true
            mPayType = 3
        }
        mRlWeChat.setOnClickListener {
            for (cb in mCbList) cb.isChecked = false
            mCbWeChat.isChecked = true
            mPayType = 2
        }
        mBtnConfirm.setOnClickListener {
            // Checks run in order and the first missing field shows its toast; the presenter is
            // called only when all five pass, which is what makes the !! below hold.
            if (mSelectCityClub == null) {
                Toast.makeText(this,"请先选择所在城市", Toast.LENGTH_SHORT).show()
            } else if (mSelectMatchClub == null) {
                Toast.makeText(this,"选择所在俱乐部",Toast.LENGTH_SHORT).show()
            } else if (mEtName.isEmpty()) {
                Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show()
            } else if (mEtPhone.isEmpty()) {
                Toast.makeText(this,"请输入电话号码",Toast.LENGTH_SHORT).show()
            } else if (mEtIDCardNum.isEmpty()) {
                Toast.makeText(this,"请输入身份证号",Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.gameSignUp(mSelectCityClub!!.city_id, mDetail.id, mSelectMatchClub!!.id,
                        mPayType, mEtName.text.toString(), mEtPhone.text.toString(),
                        mEtIDCardNum.text.toString())
            }
        }
    }

    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        // Ends the loading shown in goToWeChatPay, whether payment succeeded or failed.
        hideLoading()
        if (event.isSuccess())
            paySuccess()
        else showToast("支付失败！")
    }

    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(this, data)
    }

    /**
     * A balance sign-up needs no further step and counts as done at once; Alipay is launched with
     * the info string; any other payType does nothing here, since WeChat goes through
     * goToWeChatPay.
     */
    override fun goToPay(info: String, payType: Int) {
        when (payType) {
            1 -> paySuccess()
            3 -> {
                AliPay(this, info).pay(object : AliPay.PayCallBackListener {
                    override fun onPayCallBack(result: Boolean, msg: String) {
                        if (result) paySuccess()
                        else showToast(msg)
                    }
                })
            }
        }
    }

    private fun paySuccess() {
        showToast("报名成功！")
        finish()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
