/*
 * Sends the old and new passwords to the change-password endpoint and tells the view only on
 * success; failures are left to BaseObserver.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.ChangePwdView

import javax.inject.Inject

class ChangePwdPresenter @Inject constructor() : BasePresenter<ChangePwdView>() {

    fun changePwd(old: String, new: String) {
        // The new password is sent twice, as password and as password_confirmation, so the two
        // fields always match.
        HttpUtil.INSTANCE.changePassword(ParameterUtil().add("old_password", old).add("password", new).add("password_confirmation", new).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.changePwdSuccess()
                    }
                })
    }

}
