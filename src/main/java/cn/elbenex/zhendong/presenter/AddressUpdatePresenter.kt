/*
 * Sends a caller-built address map to the server unchanged and calls updateSuccess once the server
 * accepts it. The response string is ignored, and failures are left to BaseObserver.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.AddressUpdateView

import javax.inject.Inject

class AddressUpdatePresenter @Inject constructor() : BasePresenter<AddressUpdateView>() {

    fun updateAddress(body: HashMap<String, Any>) {
        HttpUtil.INSTANCE
                .updateAddress(body)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.updateSuccess()
                    }
                })
    }
}
