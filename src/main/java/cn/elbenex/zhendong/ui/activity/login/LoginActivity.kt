/*
 * Drives the login screen. It validates the account, the agreement checkbox and either the
 * password or the verification code field, then hands the login itself to an injected
 * LoginPresenter, which reports back through the LoginView methods implemented here. A mode flag
 * picks password login (1) or code login (2, the default) and switches which input row is shown.
 * WeChat login results arrive as an EventBus event, and Alipay results come through a callback.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so the subscriber
 * methods receive events only while it is alive.
 */
package cn.elbenex.zhendong.ui.activity.login

import android.os.Bundle
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.event.FinishLoginActivityEvent
import cn.elbenex.zhendong.data.event.WechatLoginEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.presenter.LoginPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerLoginComponent
import cn.elbenex.zhendong.presenter.view.LoginView
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.about_us.ShowServiceActivity
import cn.elbenex.zhendong.utils.KeyboardUtil
import cn.elbenex.zhendong.wxapi.WxShareAndLoginUtils

import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginView {

    /**
     * 默认快捷登录
     */
    private var mLoginType = 2

    /**
     * Passes the info string to AliPay to start authorization. On success the auth code and open
     * id go to the presenter's loginByAliPay; on failure only a toast is shown and nothing is
     * retried.
     */
    override fun aliPayLogin(info: String) {
        AliPay(this, info).login(object : AliPay.LoginCallBackListener {
            override fun onLoginCallBack(result: Boolean, authCode: String, alipayOpenId: String) {
                if (result) {
                    mPresenter.loginByAliPay(authCode, alipayOpenId)
                } else {
                    showToast("支付宝登录失败，请重试！")
                }
            }
        })
    }

    override fun injectComponent() {

        // The presenter comes from injection, so mView can only be assigned once inject has
        // supplied mPresenter.
        DaggerLoginComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun setTextViewDownCount(second: String) {
        mTvDownCount.text = second
    }

    /**
     * Enabling restores the original label. Disabling leaves the text alone, so the countdown
     * written by setTextViewDownCount stays visible.
     */
    override fun setYzmBtnEnable(enable: Boolean) {
        if (enable) {
            mTvDownCount.text = "获取验证码"
            mTvDownCount.isEnabled = true
        } else {
            mTvDownCount.isEnabled = false
        }
    }

    /**
     * The key is passed on under the extra name "key".
     */
    override fun goToBindPhone(key: String) {
        startActivity<BindPhoneActivity>("key" to key)
    }

    /**
     * Opens the main screen with the new-user flag and finishes, so back does not return to login.
     */
    override fun loginSuccess(isNewUser: Boolean) {
        startActivity<MainActivity>("isNewUser" to isNewUser)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; without it the Subscribe methods never fire.
        EventBus.getDefault().register(this)
        initView()
    }


    /**
     * Fills the account field with the saved login name, then wires every click listener and the
     * keyboard listener; it is called once from onCreate.
     */
    private fun initView() {
        // 设置用户名
        mEtAccount.setText(SharedPreferenceUtil.getInstance().loginName)


        mBtnLogin.setOnClickListener {
            // Checks run in order and stop at the first failure: empty account, then unchecked
            // agreement, then the field for the current mode. Any mLoginType other than 1 counts
            // as code login, so the default 2 goes to loginByVerifyCode.
            when {
                mEtAccount.isEmpty() ->{ val toast =
                                Toast.makeText(this@LoginActivity,"手机号不能为空！",Toast.LENGTH_SHORT)
                                toast.show()
                        }

                !mCbConfirmService.isChecked -> {val toast =
                                Toast.makeText(this@LoginActivity,"请勾选同意《用户协议和隐私政策》",Toast.LENGTH_SHORT)
                        toast.show()}

                mLoginType ==1 -> {
                    if (mEtPwd.isEmpty()){
                        val toast =
                                Toast.makeText(this@LoginActivity,"密码不能为空！",Toast.LENGTH_SHORT)
                        toast.show()
                    }else{
                        mPresenter.loginByPwd(mEtAccount.text.toString(), mEtPwd.text.toString())
                    }
                }
                else -> {
                    if (mEtYzm.isEmpty()){
                        val toast =
                                Toast.makeText(this@LoginActivity,"验证码不能为空！",Toast.LENGTH_SHORT)
                        toast.show()
                    }else{
                        mPresenter.loginByVerifyCode(mEtAccount.text.toString(), mEtYzm.text.toString())
                    }
                }
            }
        }

        // 显示密码
        mFlShowPwd.setOnClickListener {
            // Toggles between two input type values and swaps the eye icon to match. Any current
            // value other than 0x0081 is set to 0x0081 with the unselected icon.
            if (mEtPwd.inputType == 0x0081) {
                mEtPwd.inputType = 0x0091
                mViewShowPwd.setBackgroundResource(R.drawable.ic_login_eye_sel)
            } else {
                mEtPwd.inputType = 0x0081
                mViewShowPwd.setBackgroundResource(R.drawable.ic_login_eye_nor)
            }
        }


        // 检查键盘 动画适配
        KeyboardUtil.registerSoftInputChangedListener(this, mRlContent,
                object : KeyboardUtil.OnSoftInputChangedListener {
                    override fun onSoftInputChanged(height: Int) {
                        // A height of 0 means the keyboard closed, so both panels return to their
                        // resting offset and the title reappears. Any other height lifts the
                        // content 320 px and the bottom block 250 px over 200 ms and fades the
                        // title out.
                        if (height == 0) {
                            mRlContent.animate().translationY(0f).setDuration(200).start()
                            mLlBottom.animate().translationY(0f).setDuration(200).start()
                            mTvLogin.animate().alpha(1f).setDuration(200).start()
                        } else {
                            mRlContent.animate().translationY(-320f).setDuration(200).start()
                            mLlBottom.animate().translationY(-250f).setDuration(200).start()
                            mTvLogin.animate().alpha(0f).setDuration(200).start()
                        }
                    }
                })


        // 切换登录方式
        mTvFastOrPwdLogin.setOnClickListener {
            // The transition must begin before the text and visibility changes below, so the Fade
            // animates them.
            TransitionManager.beginDelayedTransition(mRlContent, Fade().setDuration(250))
            // Flips the mode: 1 becomes 2, anything else becomes 1. The labels then name the mode
            // that the next tap on this view will switch to.
            mLoginType = if (mLoginType == 1) {
                mTvFastOrPwdLogin.text = "密码登录"
                mBtnLogin.text = "手机号快捷登录"
                2
            } else {
                mTvFastOrPwdLogin.text = "手机号快捷登录"
                mBtnLogin.text = "登录"
                1
            }
            // For mode 1 or 2 exactly one of the two rows is visible.
            mFlPwd.setVisiable(mLoginType == 1)
            mFlYzm.setVisiable(mLoginType == 2)
        }


        // 获取验证码
        mTvDownCount.setOnClickListener {
            if (mEtAccount.isEmpty()){
                val toast =
                        Toast.makeText(this@LoginActivity,"手机号码不能为空！",Toast.LENGTH_SHORT)
                toast.show()
            }else{
                // Focus moves to the code field right after the request, ready for typing.
                mPresenter.getYzm(mEtAccount.text.toString())
                mEtYzm.requestFocus()
            }
        }

        // 忘记密码
        mTvForgetPwd.setOnClickListener {
            startActivity<ForgetPwdActivity>()
        }

        // 微信登录
        mLoginWechat.setOnClickListener {
          // Same agreement check as the login button; WeChat login starts only when the box is
          // ticked.
          if (!mCbConfirmService.isChecked) {
                    val toast =
                            Toast.makeText(this@LoginActivity,"请勾选同意《用户协议和隐私政策》",Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    WxShareAndLoginUtils.weChatLogin()
                }
        }

        //支付宝登录
        mLoginAlipay.setOnClickListener {
            if (!mCbConfirmService.isChecked) {
                val toast =
                        Toast.makeText(this@LoginActivity,"请勾选同意《用户协议和隐私政策》",Toast.LENGTH_SHORT)
                toast.show()
            } else {
                // Only asks the presenter for the login info here; the AliPay call itself lives in
                // aliPayLogin.
                mPresenter.getAliPayLoginInfo()
            }
        }

        //用户协议
        mTvService.setOnClickListener {
            startActivity<ShowServiceActivity>("type" to 1)
        }
    }

    /**
     * 微信登录事件
     * @param event WechatLoginEvent
     */
    @Subscribe
    fun onWeChatLoginEvent(event: WechatLoginEvent) {
        // Forwards the code carried by the event to the presenter.
        mPresenter.loginByWeChat(event.code)
    }

    /**
     * 关闭登录页
     * @param event FinishLoginActivityEvent
     */
    @Subscribe
    fun onFinishEvent(event: FinishLoginActivityEvent) {
        finish()
    }

    override fun onDestroy() {
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back always leads to the main screen rather than the previous one, and this screen is
        // finished.
        startActivity<MainActivity>()
        finish()
    }
}
