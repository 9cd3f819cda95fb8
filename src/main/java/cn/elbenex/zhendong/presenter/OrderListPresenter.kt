/*
 * Pages through the order list with an optional status filter, and runs address changes and
 * receipt confirmation from list rows. mPage is the only state kept between calls. getOrders reads
 * it to build the request and advances it only in the success callback.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Order
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.OrderListView

import javax.inject.Inject

class OrderListPresenter @Inject constructor() : BasePresenter<OrderListView>() {
    // Next page to request; reset on refresh, advanced after each successful load
    private var mPage = 1

    fun getOrders(status: Int, refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        val map = HashMap<String, Any>()
        // A status of 0 leaves the status key out; any other value is sent as given.
        if (status != 0) map["status"] = status
        map["page"] = mPage
        map["limit"] = 15

        HttpUtil.INSTANCE.getOrderList(map)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Order>?>(mView, !refresh) {
                    override fun onSuccess(msg: String?, data: List<Order>?) {
                        mView.setOrderList(data, refresh)
                        // The page advances after every successful reply, even one with an empty
                        // or null list. On error it stays the same, so the next call asks for the
                        // same page. Example: a refresh sends page 1 and sets mPage to 2, then the
                        // next load-more sends page 2.
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<Order>?) {
                        super.onReturnError(msg, code, data)
                        // The refresh flag is passed on, so the view can tell whether the null
                        // came from a refresh or a load-more.
                        mView.setOrderList(null, refresh)
                    }
                })
    }

    fun updateAddress(orderNo: String, addressId: Int, position: Int) {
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
                        // The row position is handed back to the view instead of refreshing the
                        // whole list, unlike confirmOrder.
                        mView.updateAddressSuccess(position)
                    }
                })
    }


    fun confirmOrder(id: Int) {
        HttpUtil.INSTANCE.confirmOrder(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("确认收货成功！")
                        mView.refresh()
                    }
                })
    }
}
