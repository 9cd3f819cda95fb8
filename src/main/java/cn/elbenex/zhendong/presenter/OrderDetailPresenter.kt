/*
 * Loads one order's details and runs two edits on it: changing its address and confirming receipt.
 * Both edits show a toast and then ask the view to reload, so the screen fetches the order again
 * rather than patching it locally. A failed detail load reaches the view as a null order.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.OrderDetail
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.OrderDetailView

import javax.inject.Inject

class OrderDetailPresenter @Inject constructor() : BasePresenter<OrderDetailView>() {

    fun getOrderDetail(id: Int) {
        HttpUtil.INSTANCE.getOrderDetail(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<OrderDetail?>(mView) {
                    override fun onSuccess(msg: String?, data: OrderDetail?) {
                        mView.setOrderDetail(data)
                    }

                    // Skips super, so setOrderDetail(null) is the only error handling here.
                    override fun onReturnError(msg: String?, code: Int, data: OrderDetail?) {
                        mView.setOrderDetail(null)
                    }
                })
    }

    fun updateAddress(orderNo: String, addressId: Int) {
        // This request names the order by its order number, while getOrderDetail and confirmOrder
        // use the numeric id.
        HttpUtil.INSTANCE.updateOrderAddress(
                ParameterUtil()
                .add("address_id", addressId)
                .add("order_no", orderNo)
                .build()
        )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("地址修改成功！")
                        // reload fetches the detail again so the new address appears; if the call
                        // fails, nothing is reloaded.
                        mView.reload()
                    }
                })
    }

    fun confirmOrder(id: Int) {
        HttpUtil.INSTANCE.confirmOrder(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("确认收货成功！")
                        mView.reload()
                    }
                })
    }
}
