/*
 * Loads the address list and deletes single addresses, forwarding each success to the view.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.AddressListView

import javax.inject.Inject

class AddressListPresenter @Inject constructor() : BasePresenter<AddressListView>() {

    fun getAddressList() {
        HttpUtil.INSTANCE
                .getAddressList(HashMap())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Address>>(mView) {
                    override fun onSuccess(msg: String?, data: List<Address>?) {
                        mView.setAddress(data)
                    }
                })
    }

    /**
     * id identifies the address on the server, while position is only carried through to
     * deleteSuccess, so the view can drop that row without reloading the list. On failure
     * deleteSuccess is not called and the row stays.
     */
    fun deleteAddress(id: Int, position: Int) {
        HttpUtil.INSTANCE
                .deleteAddress(ParameterUtil()
                        .add("id", id)
                        .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.deleteSuccess(position)
                    }
                })
    }
}
