/*
 * Runs a recharge screen with three tabs: preset plans picked from a grid, a typed amount, or a
 * card number and password. The confirm button reads the selected tab and hands the request to the
 * presenter, which calls back through the view methods here: showRechargeList fills the grid,
 * goToPay or goToWeChatPay starts a payment, and showQueryCardResult shows a card lookup. Alipay
 * results arrive through a callback and WeChat results through an EventBus event, and both end in
 * paySuccess. mRechargeStatus, mGiftMsg and mImgUrl are set when confirm is pressed and read later
 * by paySuccess to choose between a popup and clearing the inputs.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ext.toDoubleCheckNull
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.StatusBarUtil
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.RechargeCenterPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerRechargeCenterComponent
import cn.elbenex.zhendong.presenter.view.RechargeCenterView
import cn.elbenex.zhendong.ui.adapter.RechargeGiftAdapter
import cn.elbenex.zhendong.widgets.RechargeTabItem
import cn.elbenex.zhendong.widgets.popwin.ShowRechargeSuccessPopupWin

import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_recharge_center.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RechargeCenterActivity : BaseMvpActivity<RechargeCenterPresenter>(), RechargeCenterView {

    /**
     * Assigned in initView, which onCreate runs before getRechargeList, so the adapter exists
     * before showRechargeList can use it.
     */
    private lateinit var mAdapter: RechargeGiftAdapter

    /**
     * 0 means no popup after success, 1 is set for a plan with gift_available == 1, and 2 for any
     * other plan. Each confirm press resets it to 0, so a later typed or card recharge does not
     * reuse an earlier plan's popup.
     */
    private var mRechargeStatus: Int = 0
    private var mGiftMsg: String = ""
    private var mImgUrl: String = ""

    override fun injectComponent() {
        DaggerRechargeCenterComponent.builder().activityComponent(mActivityComponent)
            .build().inject(this)

        // Runs after inject, so mPresenter is expected to be set here; the !! throws if it is not.
        mPresenter!!.mView = this
    }

    override fun showRechargeList(data: List<RechargeGift>?) {
        // Animates the card view while the grid changes size with the new list.
        TransitionManager.beginDelayedTransition(mCardView, AutoTransition())
        mAdapter.reSetData(data)
    }

    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        // Hides the loading that goToWeChatPay showed, whatever the outcome.
        hideLoading()
        if (event.isSuccess) paySuccess(false)
        else showToast("支付失败！")
    }

    /**
     * The result comes back only through onWeChatPayEvent, which hides this loading.
     */
    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(this@RechargeCenterActivity, data)
    }

    override fun goToPay(info: String, payType: String) {
        // Only "3" starts a payment here, using the Alipay client with the order info string; any
        // other value does nothing.
        when (payType) {
            "3" -> AliPay(this, info).pay(object : AliPay.PayCallBackListener {
                override fun onPayCallBack(result: Boolean, msg: String) {
                    if (result) {
                        paySuccess(false)
                    } else {
                        // The Alipay callback's message is shown as it is.
                        showToast(msg)
                    }
                }
            })
            "4" -> {
            }
        }
    }

    override fun paySuccess(isCard: Boolean) {
        showToast("充值成功！")
        // Reloads the user data through the presenter after every success.
        mPresenter!!.getUserMsg()
        // Example: a plan with gift_available 1 gives status 1 and a popup with the gift text and
        // image. A typed amount gives status 0, so the four inputs are cleared instead.
        if (mRechargeStatus != 0) {
            XPopup.Builder(this@RechargeCenterActivity)
                .asCustom(
                    ShowRechargeSuccessPopupWin(
                        this@RechargeCenterActivity,
                        mRechargeStatus,
                        mGiftMsg,
                        mImgUrl
                    )
                )
                .show()
        } else {
            mEtValue.setText("")
            mEtCardNum.setText("")
            mEtCardPwd.setText("")
            mTvQueryResult.text = ""
        }
    }

    override fun showQueryCardResult(result: String) {
        mTvQueryResult.text = result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView must come first, because it creates mAdapter, which getRechargeList's result is
        // written into.
        initView()

        setListener()

        mPresenter!!.getRechargeList()

        // Needed for onWeChatPayEvent to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this@RechargeCenterActivity)
    }

    private fun setListener() {
        mRlBack.setOnClickListener { onBackPressed() }
        mRlAliPay.setOnClickListener {
            mCbWeChat.isChecked = false
            mCbAliPay.isChecked = true
        }
        mRlWeChat.setOnClickListener {
            mCbAliPay.isChecked = false
            mCbWeChat.isChecked = true
        }
        mEtCardNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val cardNum = mEtCardNum.text.toString()
                // a complete card number has 12 characters
                if (cardNum.length == 12) {
                    // The query fires each time the text becomes exactly 12 characters long, so
                    // deleting and retyping a character queries again.
                    mPresenter!!.queryCardValue(cardNum)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        mBtnConfirm.setOnClickListener {
            // Clears the popup data left by any earlier confirm before the selected tab sets it
            // again.
            mRechargeStatus = 0
            mGiftMsg = ""
            mImgUrl = ""
            // Positions follow the order in which initView adds the tabs.
            when (mTabLayout.selectedTabPosition) {
                0 -> {
                    // At most one item is selected, because an item click clears all the others
                    // first.
                    val select = mAdapter.data.firstOrNull { it.isSelect }
                    if (select == null) {
                        Toast.makeText(this@RechargeCenterActivity, "请选择充值金额", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    //支付充值/...礼物
                    mImgUrl = select.gift_img_url
                    // Example: gift_available 1 gives a message with gift_name and status 1; any
                    // other value gives a message with integral and status 2.
                    mGiftMsg = if (select.gift_available == 1) "恭喜获得" + select.gift_name
                    else "恭喜获得" + select.integral + "积分"
                    mRechargeStatus = if (select.gift_available == 1) 1 else 2
                    // Passes "3" when the Alipay box is checked and "2" whenever it is not,
                    // together with the plan id.
                    mPresenter!!.getReChargePayMsgByPlan(
                        if (mCbAliPay.isChecked) "3" else "2",
                        select.id
                    )
                }
                1 -> if (mEtValue.isEmpty()) {
                    Toast.makeText(this@RechargeCenterActivity, "请输入充值金额！", Toast.LENGTH_SHORT).show()
                } else {
                    //支付充值
                    mPresenter!!.getReChargePayMsg(
                        if (mCbAliPay.isChecked) "3" else "2",
                        mEtValue.toDoubleCheckNull()
                    )
                }
                2 -> if (mEtCardNum.isEmpty()) {
                    Toast.makeText(this@RechargeCenterActivity, "请输入充值卡号！", Toast.LENGTH_SHORT).show()
                } else if (mEtCardPwd.isEmpty()) {
                    Toast.makeText(this@RechargeCenterActivity, "请输入充值密码！", Toast.LENGTH_SHORT).show()
                } else {
                    //卡密充值
                    mPresenter!!.reChargeByCard(
                        mEtCardNum.text.toString(),
                        mEtCardPwd.text.toString()
                    )
                }
            }
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this@RechargeCenterActivity, 0, null)
    }

    private fun initView() {

        // The presenter indexes this list by tab position, so its order must match the order the
        // tabs are added. Only the first item starts selected, which matches the tab that is
        // selected by default.
        val tabItems = arrayListOf<RechargeTabItem>()
        tabItems.add(RechargeTabItem(this, "充值选择", true))
        tabItems.add(RechargeTabItem(this, "自定义充值", false))
        tabItems.add(RechargeTabItem(this, "卡密充值", false))

        for (tabItem in tabItems) {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabItem))
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            // Clears the old tab's look, while onTabSelected marks the new one.
            override fun onTabUnselected(p0: TabLayout.Tab) {
                tabItems[p0.position].setSelect(false)
            }

            override fun onTabSelected(p0: TabLayout.Tab) {
                tabItems[p0.position].setSelect(true)
                TransitionManager.beginDelayedTransition(mCardView, AutoTransition())
                when (p0.position) {
                    0 -> {
                        mLlPayRecharge.setVisiable(true)
                        mRvSelectNum.setVisiable(true)
                        mLlInputValue.setVisiable(false)
                        mLlInputCard.setVisiable(false)
                    }
                    1 -> {
                        mLlPayRecharge.setVisiable(true)
                        mRvSelectNum.setVisiable(false)
                        mLlInputValue.setVisiable(true)
                        mLlInputCard.setVisiable(false)
                    }
                    // Hides the payment section and shows the card inputs; mRvSelectNum and
                    // mLlInputValue keep the visibility they had.
                    2 -> {
                        mLlPayRecharge.setVisiable(false)
                        mLlInputCard.setVisiable(true)
                    }
                }
            }
        })

        // Lays out the preset plans in three columns.
        mRvSelectNum.layoutManager = GridLayoutManager(this, 3)
        mAdapter = RechargeGiftAdapter(this, arrayListOf())
        mRvSelectNum.adapter = mAdapter
        // Single choice: every item is unselected, the clicked one is marked, and the whole list
        // is redrawn.
        mAdapter.setOnRecyclerViewItemClickListener { _, i ->
            mAdapter.data.forEach { it.isSelect = false }
            mAdapter.getItem(i).isSelect = true
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Matches the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this@RechargeCenterActivity)
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_recharge_center
    }


}
