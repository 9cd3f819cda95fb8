/*
 * Binds and unbinds WeChat and Alipay accounts for a BindWeChatAndAliPayView. The two bind calls
 * show loading and send the authorization code. On success they hand off to getUserMsg, which
 * reloads the user profile, stores it in shared preferences and UserUtil, and reports success to
 * the view. For Alipay, getAliPayBindInfo first fetches a login info string and passes it to the
 * view's aliPayLogin, and bindAliPay sends an auth code. unBind stores the user returned by the
 * server the same way.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.User
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.BindWeChatAndAliPayView
import javax.inject.Inject

class BindWeChatAndAliPayPresenter @Inject constructor() : BasePresenter<BindWeChatAndAliPayView>() {

    fun bindWeChat(code: String) {
        mView.showLoading()
        HttpUtil.bindWeChat(ParameterUtil().add("code", code).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        getUserMsg()
                    }

                    override fun onReturnError(msg: String?, msgCode: Int, data: String?) {
                        super.onReturnError(msg, msgCode, data)
                        // On failure the chain stops here, so loading is hidden. On success the
                        // request continues into getUserMsg instead.
                        mView.hideLoading()
                    }
                })
    }

    fun getAliPayBindInfo() {
        HttpUtil.getAlipayLoginInfo(HashMap())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // A null or empty info string gets a retry toast instead of calling
                        // aliPayLogin, so the non-null assertion in the else branch is only
                        // reached with real data.
                        if (data.isNullOrEmpty()) mView.showToast("获取登录信息失败，请重试！") else mView.aliPayLogin(data!!)
                    }
                })
    }

    fun bindAliPay(authCode: String) {
        mView.showLoading()
        HttpUtil.bindAliPay(ParameterUtil().add("code", authCode).build()).compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        getUserMsg()
                    }

                    override fun onReturnError(msg: String?, msgCode: Int, data: String?) {
                        super.onReturnError(msg, msgCode, data)
                        mView.hideLoading()
                    }
                })
    }

    /**
     * When this is reached from a bind, the bind request has already succeeded, so the view is
     * told of success whether or not this reload works.
     */
    fun getUserMsg() {
        HttpUtil.getUserMsg(ParameterUtil().build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<User>(mView) {
                    override fun onSuccess(msg: String?, data: User?) {
                        if (data != null) {
                            SharedPreferenceUtil.getInstance().saveObj("user", data)
                            UserUtil.setUser(data)
                        }
                        mView.bindSuccess()
                        mView.showToast("绑定成功")
                    }

                    // This override does not call super. A failed profile reload therefore
                    // produces the same success callback and toast as a successful one, and the
                    // previously stored user stays in place.
                    override fun onReturnError(msg: String?, msgCode: Int, data: User?) {
                        mView.bindSuccess()
                        mView.showToast("绑定成功")
                    }
                })
    }

    fun unBind(type: Int) {
        // Sends type to the unbind endpoint. A returned user replaces the stored copy before the
        // view is notified, and a null user leaves the stored copy untouched.
        HttpUtil.unBind(ParameterUtil().add("type", type).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<User>(mView) {
                    override fun onSuccess(msg: String?, data: User?) {
                        if (data != null) {
                            SharedPreferenceUtil.getInstance().saveObj("user", data)
                            UserUtil.setUser(data)
                        }
                        mView.bindSuccess()
                        mView.showToast("解绑成功")
                    }
                })
    }
}
