/*
 * Lets the user bind or unbind WeChat and Alipay accounts, with each label and its colour derived
 * from the stored user's openids. A WeChat bind starts a WeChat login whose code comes back as a
 * WechatLoginEvent and is forwarded to the presenter. An Alipay bind asks the presenter for info,
 * which returns through aliPayLogin to run the Alipay login and pass the auth code back. After
 * bindSuccess, initView redraws both labels from UserUtil.user.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.event.WechatLoginEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.presenter.BindWeChatAndAliPayPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerBindWeChatAndAliPayComponent
import cn.elbenex.zhendong.presenter.view.BindWeChatAndAliPayView
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.wxapi.WxShareAndLoginUtils

import kotlinx.android.synthetic.main.activity_bind_we_chat_and_ali_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BindWeChatAndAliPayActivity : BaseMvpActivity<BindWeChatAndAliPayPresenter>(), BindWeChatAndAliPayView {

    override fun injectComponent() {
        DaggerBindWeChatAndAliPayComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // mPresenter exists only after inject, so the view is attached here.
        mPresenter.setMView(this)
    }

    override fun getLayoutResId() = R.layout.activity_bind_we_chat_and_ali_pay

    /**
     * Rereads UserUtil.user, so the labels show whatever state is stored there.
     */
    override fun bindSuccess() {
        initView()
    }

    override fun aliPayLogin(info: String) {
        AliPay(this, info).login(object : AliPay.LoginCallBackListener {
            override fun onLoginCallBack(result: Boolean, authCode: String, alipayOpenId: String) {
                // A failed login only shows a toast; nothing is sent to the presenter.
                if (result) mPresenter.bindAliPay(authCode) else showToast("支付宝绑定失败，请重试！")
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setListener()
        // Needed for WechatLoginEvent to reach onWeChatLoginEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun setListener() {
        mTvBindWeChat.setOnClickListener {
            // The label text written by initView acts as the bound state, so changing those
            // strings means changing this comparison too.
            if ("点击绑定" == mTvBindWeChat.text.toString()) {
                WxShareAndLoginUtils.weChatLogin()
            } else {
                // Unbinding happens only after confirmation; the WeChat dialog passes 1.
                XPopup.Builder(this).asCustom(ShowConfirmPopupWin("是否解绑微信？", "温馨提示",
                        this) { mPresenter.unBind(1) }).show()
            }
        }
        mTvBindAliPay.setOnClickListener {
            if ("点击绑定" == mTvBindAliPay.text.toString()) {
                mPresenter.getAliPayBindInfo()
            } else {
                // Same confirmation flow as WeChat; the Alipay dialog passes 2.
                XPopup.Builder(this).asCustom(ShowConfirmPopupWin("是否解绑支付宝？", "温馨提示",
                        this) { mPresenter.unBind(2) }).show()
            }
        }
    }

    @Subscribe
    fun onWeChatLoginEvent(event: WechatLoginEvent) {
        mPresenter.bindWeChat(event.code)
    }

    private fun initView() {
        // A null user makes the safe call yield null, which isNullOrEmpty treats as unbound, so a
        // missing user shows both grey bind labels.
        mTvBindWeChat.text = if (UserUtil.user?.wx_app_openid.isNullOrEmpty()) {
            mTvBindWeChat.setTextColor(resources.getColor(R.color.black9))
            "点击绑定"
        } else {
            mTvBindWeChat.setTextColor(resources.getColor(R.color.colorPrimary))
            "点击解绑"
        }
        mTvBindAliPay.text = if (UserUtil.user?.ali_app_openid.isNullOrEmpty()) {
            mTvBindAliPay.setTextColor(resources.getColor(R.color.black9))
            "点击绑定"
        } else {
            mTvBindAliPay.setTextColor(resources.getColor(R.color.colorPrimary))
            "点击解绑"
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
