/*
 * Drives phone binding for a BindPhoneView. getYzm requests an SMS verification code while a
 * 60-second countdown runs on the code button, and bind submits phone, key and code, then persists
 * the returned session. The countdown state lives in disposable and second, which getYzm's error
 * path also resets. starDownCount must have run before that path touches the lateinit disposable,
 * and getYzm ensures this by starting the countdown first.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.response.LoginResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.BindPhoneView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BindPhonePresenter @Inject
constructor() : BasePresenter<BindPhoneView>() {
    private lateinit var disposable: Disposable
    private var second: Int = 60

    @SuppressLint("CheckResult")
    fun starDownCount() {
        // The interval fires immediately and then every second, and take(61) covers 60
        // decrementing ticks plus one final tick. Trace: tick 0 turns second from 60 to 59 and
        // shows 59s, and tick 59 shows 0s. Tick 60 finds second at 0, re-enables the button and
        // resets second to 60.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(RxSchedulers.compose(lifecycleProvider))
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        if (second == 0) {
                            mView.setYzmBtnEnable(true)
                            second = 60
                            disposable.dispose()
                        } else {
                            mView.setTextViewDownCount("${--second}s")
                        }
                    }
                })
    }

    fun getYzm(phone: String) {
        starDownCount()
        mView.setYzmBtnEnable(false)
        HttpUtil.getVerifyCode(ParameterUtil().add("phone", phone).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("验证码已发送，请注意查收")
                    }

                    override fun onReturnError(msg: String?, msgCode: Int, data: String?) {
                        super.onReturnError(msg, msgCode, data)
                        // Stops the countdown early and restores the 60-second start, so the
                        // button is usable again at once.
                        disposable.dispose()
                        second = 60
                        mView.setYzmBtnEnable(true)
                    }
                })
    }

    fun bind(key: String, phone: String, yzm: String) {
        HttpUtil.loginByPhone(ParameterUtil().add("phone", phone).add("key", key)
                .add("validate_code", yzm).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<LoginResponse>(mView) {
                    override fun onSuccess(msg: String?, data: LoginResponse?) {
                        if (data == null) {
                            mView.showError("数据出错，请重试")
                            return
                        }
                        mView.showToast("绑定成功！")
                        // Stores the token, the phone login record when a phone was given, and the
                        // user object. It then mirrors the user and token in memory for the
                        // running app.
                        SharedPreferenceUtil.getInstance().save("token", data.token)
                        if (phone.isNotEmpty()) SharedPreferenceUtil.getInstance().saveLoginMsg(phone, "")
                        SharedPreferenceUtil.getInstance().saveObj("user", data.user)
                        UserUtil.setUser(data.user)
                        BaseApplication.token = data.token
                        mView.bindSuccess(data.user.new_user == "yes")
                    }
                })
    }
}
