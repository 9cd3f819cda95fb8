/*
 * Sends a name, phone and address for the record given by id, and tells the view only that the
 * server accepted them.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.AwardRecord
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.InputAddressView
import javax.inject.Inject

class InputAddressPresenter @Inject constructor() : BasePresenter<InputAddressView>() {

    /**
     * The id goes out as an Int under "id", while the other three values go out as strings.
     */
    fun confirm(id :Int, name: String, phone: String, address: String) {
        HttpUtil.INSTANCE.inputAddress(ParameterUtil()
                .add("id", id)
                .add("name", name)
                .add("phone", phone)
                .add("address", address).build())
        .compose(RxSchedulers.httpCompose(lifecycleProvider))
        .subscribe(object : BaseObserver<AwardRecord>(mView){
            override fun onSuccess(msg: String?, data: AwardRecord?) {
                // The AwardRecord in the reply is not used; only the success signal reaches the
                // view.
                mView.success()
            }
        })
    }
}
