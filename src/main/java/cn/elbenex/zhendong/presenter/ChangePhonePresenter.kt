/*
 * Drives a two-step phone change. getYzm requests a verification code and runs a 60-second resend
 * countdown on the view. verifyOldPhone checks the old number with its code and stops any running
 * countdown. verifyNewPhone checks the new number, then writes it into the in-memory user and
 * shared preferences. The countdown state, second and disposable, is shared by the timer, the
 * code-request error path and the old-phone check.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.ChangePhoneView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ChangePhonePresenter @Inject constructor() : BasePresenter<ChangePhoneView>() {
    /**
     * Seconds left on the resend countdown; it is reset to 60 whenever the timer finishes or the
     * code request fails.
     */
    private var second = 60

    private lateinit var disposable: Disposable

    /**
     * 开始倒计时
     */
    @SuppressLint("CheckResult")
    fun starDownCount() {
        second = 60
        // The interval emits at once and then every second. Its 61 ticks cover 60 decrements,
        // shown as 59s down to 0s, plus one last tick that sees 0, re-enables the button and
        // disposes the timer.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(RxSchedulers.compose(lifecycleProvider))
                .subscribe {
                    if (second == 0) {
                        mView.setYzmBtnEnable(true)
                        second = 60
                        disposable.dispose()
                    } else {
                        second--
                        mView.setTextViewDownCount("${second}s")
                    }
                }
    }

    fun getYzm(phone: String) {
        // The countdown starts before the request returns, so the button locks at once; the error
        // path below undoes both.
        starDownCount()
        mView.setYzmBtnEnable(false)
        HttpUtil.INSTANCE.getVerifyCode(ParameterUtil().add("phone", phone).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("验证码已发送，请注意查收")
                    }

                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        // Stops the timer early so that after a failed send the user can request a
                        // code again right away.
                        disposable.dispose()
                        second = 60
                        mView.setYzmBtnEnable(true)
                    }
                })
    }

    /**
     * 验证旧手机号
     */
    fun verifyOldPhone(old: String, yzm: String) {
        HttpUtil.INSTANCE.verifyOldPhone(ParameterUtil().add("old_phone", old).add("validate_code", yzm).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // disposable is lateinit, so this check avoids an exception when no code
                        // was requested through this presenter.
                        if (::disposable.isInitialized && !disposable.isDisposed) {
                            disposable.dispose()
                        }
                        mView.verifyOldPhoneSuccess()
                    }
                })
    }

    /**
     * 验证新手机号
     */
    fun verifyNewPhone(new: String, yzm: String) {
        HttpUtil.INSTANCE.verifyNewPhone(ParameterUtil().add("new_phone", new).add("validate_code", yzm).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // Requires UserUtil.user to be set. The phone is changed before saveObj,
                        // so the stored copy holds the new number.
                        UserUtil.user!!.phone = new
                        // 更新本地手机号
                        SharedPreferenceUtil.getInstance().saveLoginMsg(new, "")
                        SharedPreferenceUtil.getInstance().saveObj("user", UserUtil.user!!)
                        mView.changeSuccess()
                    }
                })
    }

}
