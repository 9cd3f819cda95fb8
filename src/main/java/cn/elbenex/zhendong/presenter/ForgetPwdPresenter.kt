/*
 * Resets a password using a phone verification code. getYzm starts a 60-second countdown, disables
 * the code button and requests a code for the phone. forgetPwd then sends the phone, code and new
 * password. The countdown state, second and disposable, is shared by the timer and by getYzm's
 * error handler, which stops the timer early and re-enables the button.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.ForgetPwdView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ForgetPwdPresenter @Inject constructor() : BasePresenter<ForgetPwdView>() {

    /**
     * Assigned only in starDownCount; getYzm calls starDownCount before its request, so the error
     * handler's dispose has a value to act on.
     */
    private lateinit var disposable: Disposable
    /**
     * Seconds left on the countdown; it is set back to 60 when the countdown ends or the code
     * request fails, so the next countdown starts full.
     */
    private var second = 60
    /**
     * Counts down once per second and re-enables the code button at zero.
     */
    @SuppressLint("CheckResult")
    fun starDownCount() {
        // The interval emits at once and then each second, and take(61) allows 61 ticks: ticks 1
        // to 60 show 59s down to 0s, and tick 61 finds second at 0 and re-enables the button.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(RxSchedulers.compose(lifecycleProvider))
                .subscribe {
                    if (second == 0) {
                        mView.setYzmBtnEnable(true)
                        second = 60
                        disposable.dispose()
                    } else {
                        // The pre-decrement means the text shows the value after the decrement, so
                        // second 60 is shown as 59s.
                        mView.setTextViewDownCount("${--second}s")
                    }
                }
    }

    fun getYzm(phone: String) {
        // The countdown starts before the request is sent, so the button is disabled at once,
        // whatever the server's latency.
        starDownCount()
        mView.setYzmBtnEnable(false)
        HttpUtil.INSTANCE.getVerifyCode(ParameterUtil().add("phone", phone).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("验证码已发送，请注意查收")
                    }

                    // After BaseObserver's own error handling, the countdown is stopped and reset
                    // so the user can ask for a new code at once.
                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        disposable.dispose()
                        second = 60
                        mView.setYzmBtnEnable(true)
                    }
                })
    }

    /**
     * The same pwd is sent as both password and password_confirmation, together with the phone and
     * the code from getYzm.
     */
    fun forgetPwd(phone: String, yzm: String, pwd: String) {
        HttpUtil.INSTANCE.forgetPassword(ParameterUtil()
                .add("phone", phone)
                .add("password", pwd)
                .add("password_confirmation", pwd)
                .add("validate_code", yzm)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {

                    override fun onSuccess(msg: String?, data: String?) {
                        mView.changePwdSuccess()
                    }

                })

    }
}
