/*
 * Deletes the current account on the server; on success it shows a confirmation toast and then
 * tells the view to log out. Failures fall to BaseObserver's default handling, so logOut is not
 * called.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.AccountManagerView

import javax.inject.Inject

class AccountManagerPresenter @Inject constructor() : BasePresenter<AccountManagerView>() {

    fun deleteAccount() {
        HttpUtil.INSTANCE
                .deleteAccount()
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("注销成功")
                        mView.logOut()
                    }
                })
    }
}
