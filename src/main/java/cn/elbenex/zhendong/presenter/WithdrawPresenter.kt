/*
 * Submits a withdrawal, then refreshes the stored user before telling the screen the withdrawal is
 * done. confirm shows loading and sends the target type, amount, password and a fixed
 * cash_out_client of 1. A successful withdrawal chains into getUserMsg, which calls confirmSuccess
 * whether the user fetch succeeds or fails, so the finished withdrawal is always reported. A
 * failed withdrawal hides loading before the base error handling runs.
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
import cn.elbenex.zhendong.presenter.view.WithdrawView

import javax.inject.Inject

class WithdrawPresenter @Inject constructor() : BasePresenter<WithdrawView>() {
    fun confirm(type: Int, money: Double, pwd: String) {
        mView.showLoading()
        HttpUtil.INSTANCE.withdraw(
            ParameterUtil()
                .add("cash_out_to", type)
                .add("money", money)
                .add("password", pwd)
                .add("cash_out_client", 1)
                .build()
        ).compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView, false) {
                override fun onSuccess(msg: String?, data: String?) {
                    // Loading is not hidden here; completion is signalled only after the user
                    // fetch.
                    getUserMsg()
                }

                override fun onReturnError(msg: String?, code: Int, data: String?) {
                    mView.hideLoading()
                    super.onReturnError(msg, code, data)
                }
            })
    }

    fun getUserMsg() {
        HttpUtil.INSTANCE.getUserMsg(
            ParameterUtil().build()
        ).compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<User>(mView) {
                override fun onSuccess(msg: String?, data: User?) {
                    if (data != null) {
                        // The user is saved to preferences and UserUtil only when the payload is
                        // non-null.
                        SharedPreferenceUtil.getInstance().saveObj("user", data)
                        UserUtil.setUser(data)
                    }
                    mView.confirmSuccess()
                }

                override fun onReturnError(msg: String?, code: Int, data: User?) {
                    // Errors skip the base handling and still report success, because the
                    // withdrawal itself has already gone through.
                    mView.confirmSuccess()
                }
            })
    }
}
