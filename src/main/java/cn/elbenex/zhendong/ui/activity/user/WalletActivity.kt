/*
 * Shows the user's wallet: three balances, and a paged list of income or expense records. The view
 * callbacks fill the list, the balances and the exchange rate. The two tabs pick the record type,
 * and the list's load-more listener pages through it, with each request going through the
 * presenter. Recharge payments go out through Alipay or WeChat Pay. The WeChat result comes back
 * as an EventBus event, which is subscribed between onCreate and onDestroy, and a successful
 * payment reloads the user data.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.WalletRecord
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.WalletPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerWalletComponent
import cn.elbenex.zhendong.presenter.view.WalletView
import cn.elbenex.zhendong.ui.adapter.WalletRecordAdapter
import cn.elbenex.zhendong.widgets.popwin.ExchangeIntegralPopupWin
import cn.elbenex.zhendong.widgets.popwin.SelectReChargePayTypePopwin

import kotlinx.android.synthetic.main.activity_wallet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class WalletActivity : BaseMvpActivity<WalletPresenter>(), WalletView {
    // Record type requested from the presenter: tab position + 1
    private var mType = 1
    /**
     * Stays false until setData first delivers a page, so onResume only refreshes the balances and
     * list after data has loaded once.
     */
    private var mIsInit = false
    private lateinit var mAdapter: WalletRecordAdapter
    private lateinit var mRechargePopwin: SelectReChargePayTypePopwin
    /**
     * Holds 0 until setExchangeRate is called, and is read each time the exchange dialog opens.
     */
    private var mExchangeRate = 0
    private lateinit var mDialog: BasePopupView

    override fun injectComponent() {
        DaggerWalletComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun getLayoutResId() = R.layout.activity_wallet

    /**
     * An empty refresh clears the list, while an empty load-more marks the list as having no more
     * pages. Non-empty data replaces the list on refresh or is appended on load-more, and then the
     * load-more state is ended.
     */
    override fun setData(data: List<WalletRecord>?, refresh: Boolean) {
        mIsInit = true
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            } else
                mRvWalletRecord.setNoMore(true)
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvWalletRecord.loadMoreComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getUserMsg()
        mPresenter.getExchangeRate()
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        if (mIsInit) {
            // Re-reads the balances and reloads the first page of the current tab, for example
            // after returning from the withdraw or recharge screen.
            initMoney()
            mPresenter.getData(mType, true)
        }
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    override fun initMoney() {
        // Needs UserUtil.user to be non-null, because the !! throws otherwise.
        mTvTotalValue.text = "￥" + UserUtil.user!!.totalMoney
        mTvCanWithdraw.text = "￥" + UserUtil.user!!.money
        mTvNoWithdraw.text = "￥" + UserUtil.user!!.company_money
    }

    private fun initView() {
        // Tab order matters, because mType is derived from the position: the income tab at 0 gives
        // type 1, and the expense tab at 1 gives type 2.
        mTabLayout.addTab(mTabLayout.newTab().setText("收入"))
        mTabLayout.addTab(mTabLayout.newTab().setText("支出"))
        // The listener is added after the tabs, so adding them does not trigger a load.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(p0: TabLayout.Tab) {
                mType = p0.position + 1
                // Resets the list's paging state before the refresh request, so loading more works
                // again after a tab switch.
                mRvWalletRecord.reset()
                mPresenter.getData(mType, true)
            }

        })
        mRvWalletRecord.setVLinerLayoutManager()
        mRvWalletRecord.setEmptyView(mEmptyView)
        mRvWalletRecord.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(mType, false)
            }
        })
        mAdapter = WalletRecordAdapter(this, mutableListOf())
        mRvWalletRecord.setAdapter(mAdapter)

        mBtnWithdraw.setOnClickListener { startActivity<WithdrawActivity>() }
        mBtnCharge.setOnClickListener { startActivity<RechargeCenterActivity>() }
        mBtnExchange.setOnClickListener {
            // The popup receives the current mExchangeRate and passes the chosen value to
            // exchangeIntegral. Its handle is kept so exchangeSuccess can close it.
            mDialog = XPopup.Builder(this).asCustom(ExchangeIntegralPopupWin(mExchangeRate, this) {
                mPresenter.exchangeIntegral(it)
            }).show()
        }
    }

    override fun showQueryCardResult(result: String) {
        mRechargePopwin.setCardQueryResult(result)
    }

    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        // Ends the loading shown by goToWeChatPay, whether the payment succeeded or failed.
        hideLoading()
        if (event.isSuccess) {
            paySuccess()
        } else {
            showToast("支付失败！")
        }
    }

    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(this, data)
    }

    override fun goToPay(info: String, payType: String) {
        // Only "3" starts a payment, through Alipay. "4" and any other value do nothing.
        when (payType) {
            "3" -> {
                AliPay(this, info).pay(object : AliPay.PayCallBackListener {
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

    override fun paySuccess(isCard: Boolean) {
        showToast("充值成功！")
        if (isCard) {
            mRechargePopwin.dismiss()
        }
        // Reloads the user data so the balances can reflect the recharge.
        mPresenter.getUserMsg()
    }

    override fun setExchangeRate(rate: Int) {
        mExchangeRate = rate
    }

    override fun exchangeSuccess() {
        // The exchange dialog must have been shown first, because mDialog is only assigned in the
        // exchange button's handler.
        mDialog.dismiss()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so no payment events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
