/*
 * Drives the login screen: it requests a verification code while running a 60-second resend
 * countdown, and logs the user in by password, verification code, WeChat code or Alipay auth code.
 * Every request goes through HttpUtil, is composed with RxSchedulers.httpCompose tied to
 * lifecycleProvider, and reports back through a BaseObserver bound to mView. A successful login
 * stores the token and user in SharedPreferenceUtil and copies them into UserUtil.user and
 * BaseApplication.token. It then calls mView.loginSuccess with whether the user is new. The
 * countdown state in second and disposable is shared between starDownCount and the error path of
 * getYzm.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.response.LoginResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.LoginView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class LoginPresenter @Inject constructor() : BasePresenter<LoginView>() {

    /**
     * Seconds left before the code button is enabled again. It is reset to 60 when the countdown
     * ends or the code request fails, so the next run starts from the full count.
     */
    private var second = 60
    /**
     * Handle of the running countdown. It is lateinit, so it only holds a value once starDownCount
     * has run; getYzm calls starDownCount before anything can dispose it.
     */
    private lateinit var disposable: Disposable

    @SuppressLint("CheckResult")
    fun starDownCount() {
        // Ticks come at 0, 1, 2 … seconds. With second at 60, the first 60 ticks show 59s down to
        // 0s, and the 61st tick finds second at 0, enables the button and resets it, which is why
        // take(61) matches the starting value of 60.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(RxSchedulers.compose(lifecycleProvider))
                .subscribe { _ ->
                    if (second == 0) {
                        mView.setYzmBtnEnable(true)
                        second = 60
                        disposable.dispose()
                    } else {
                        // Because of the pre-decrement, the first tick already shows 59s rather
                        // than 60s.
                        mView.setTextViewDownCount("${--second}s")
                    }
                }
    }

    fun getYzm(phone: String) {
        // The countdown starts before the request, so disposable is already assigned by the time
        // onReturnError may dispose it.
        starDownCount()
        mView.setYzmBtnEnable(false)
        HttpUtil.instance.getVerifyCode(
                ParameterUtil().add("phone", phone).build()
        )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("验证码已发送，请注意查收")
                    }

                    // When the request fails, the countdown is stopped and reset and the button is
                    // enabled at once, so the user can ask for a new code without waiting.
                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        disposable.dispose()
                        second = 60
                        mView.setYzmBtnEnable(true)
                    }
                })
    }

    fun loginByPwd(phone: String, pwd: String) {
        HttpUtil.instance.loginByPassword(
                ParameterUtil()
                        .add("phone", phone)
                        .add("password", pwd)
                        .build()
        )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<LoginResponse>(mView) {
                    override fun onSuccess(msg: String?, data: LoginResponse?) {
                        onLoginSuccess(data, phone)
                    }
                })
    }

    fun loginByVerifyCode(phone: String, yzm: String) {
        HttpUtil.instance.loginByPhone(
                ParameterUtil()
                        .add("phone", phone)
                        .add("validate_code", yzm)
                        .build()
        )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<LoginResponse>(mView) {
                    override fun onSuccess(msg: String?, data: LoginResponse?) {
                        onLoginSuccess(data, phone)
                    }
                })
    }

    fun loginByWeChat(code: String) {
        HttpUtil.instance.loginByWeChat(
                ParameterUtil()
                        .add("code", code)
                        .build()
        )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<LoginResponse>(mView) {
                    override fun onSuccess(msg: String?, data: LoginResponse?) {
                        if (data == null) {
                            mView.showError("数据出错，请重试")
                        } else {
                            // Only "ok" counts as logged in. Any other value sends the user to
                            // bind a phone, passing data.key.
                            if ("ok" == data.isLogin) {
                                mView.showToast("登录成功！")
                                SharedPreferenceUtil.instance.save("token", data.token)
                                SharedPreferenceUtil.instance.saveObj("user", data.user)
                                UserUtil.user = data.user
                                BaseApplication.token = data.token
                                // This stores the same data as onLoginSuccess, except that no
                                // login phone is saved on this path.
                                mView.loginSuccess(data.user.new_user == "yes")
                            } else {
                                mView.showToast("请先绑定手机号！")
                                mView.goToBindPhone(data.key)
                            }
                        }
                    }
                })
    }

    fun getAliPayLoginInfo() {
        HttpUtil.instance.getAlipayLoginInfo(HashMap())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // isNullOrEmpty smart-casts data to non-null in the else branch. Both null
                        // and "" lead to the retry toast.
                        if (data.isNullOrEmpty()) {
                            mView.showToast("获取登录信息失败，请重试！")
                        } else {
                            mView.aliPayLogin(data)
                        }
                    }
                })
    }

    fun loginByAliPay(authCode: String, openId: String) {
        HttpUtil.instance.loginByAliPay(
                ParameterUtil()
                        .add("auth_code", authCode)
                        .add("alipay_open_id", openId)
                        .build()
        )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<LoginResponse>(mView) {
                    override fun onSuccess(msg: String?, data: LoginResponse?) {
                        if (data == null) {
                            mView.showError("数据出错，请重试")
                        } else {
                            if ("ok" == data.isLogin) {
                                mView.showToast("登录成功！")
                                SharedPreferenceUtil.instance.save("token", data.token)
                                SharedPreferenceUtil.instance.saveObj("user", data.user)
                                UserUtil.user = data.user
                                BaseApplication.token = data.token
                                mView.loginSuccess(data.user.new_user == "yes")
                            } else {
                                mView.showToast("请先绑定手机号！")
                                mView.goToBindPhone(data.key)
                            }
                        }
                    }
                })
    }

    /**
     * Shared by the password and verification-code logins. A null response shows an error and
     * stores nothing.
     */
    fun onLoginSuccess(data: LoginResponse?, phone: String = "") {
        if (data == null) {
            mView.showError("数据出错，请重试")
        } else {
            mView.showToast("登录成功！")
            SharedPreferenceUtil.instance.save("token", data.token)
            // The default empty phone skips saveLoginMsg, so only callers that pass a phone record
            // it. The second argument is always "".
            if (phone.isNotEmpty()) {
                SharedPreferenceUtil.instance.saveLoginMsg(phone, "")
            }
            SharedPreferenceUtil.instance.saveObj("user", data.user)
            UserUtil.user = data.user
            BaseApplication.token = data.token
            // new_user must equal exactly "yes" for the user to be treated as new.
            mView.loginSuccess(data.user.new_user == "yes")
        }
    }
}
