/*
 * Manages the venue side of stadium appointments: a paged list of appointments, accepting or
 * rejecting an order by number, and verifying a check code. Paging state lives in mPage, which
 * getAppointments reads and advances. The other calls are independent one-shot requests that
 * report only success to the view.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Appointment
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.StadiumOrderView
import javax.inject.Inject

class StadiumOrderPresenter @Inject constructor() : BasePresenter<StadiumOrderView>() {
    /**
     * Holds the next page to request; it starts at 1 and is reset by a refresh.
     */
    var mPage = 1
    fun getAppointments(refresh: Boolean) {
        if (refresh) mPage = 1
        val map = hashMapOf<String, Any>()
        map["page"] = mPage

        HttpUtil.INSTANCE.getStadiumAppointments(map)
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<List<Appointment>>(mView, refresh) {
                    // mPage advances only after a successful response. A refresh loads page 1 and
                    // leaves mPage at 2, so the next non-refresh call loads page 2. After an error
                    // mPage is unchanged, and a retry requests the same page.
                    override fun onSuccess(msg: String?, data: List<Appointment>?) {
                        mView.setOrders(data, refresh)
                        mPage ++
                    }

                    // On a server-side error the view still gets setOrders with null and the same
                    // refresh flag, so it is told of the failure.
                    override fun onReturnError(msg: String?, code: Int, data: List<Appointment>?) {
                        super.onReturnError(msg, code, data)
                        mView.setOrders(null, refresh)
                    }
                })
    }

    fun acceptOrder(orderNo: String) {
        HttpUtil.INSTANCE.acceptOrder(
                ParameterUtil().add("order_no", orderNo).build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.acceptOrderSuccess()
                    }
                })
    }

    fun rejectOrder(orderNo: String) {
        HttpUtil.INSTANCE.rejectOrder(
                ParameterUtil().add("order_no", orderNo).build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.rejectOrderSuccess()
                    }
                })
    }

    /**
     * Sends the scanned code as check_code. On success a toast reports the verification, and
     * failures are left to BaseObserver.
     */
    fun checkQRCode(code: String) {
        HttpUtil.INSTANCE.checkQRCode(
                ParameterUtil().add("check_code", code).build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("核销成功！")
                    }
                })
    }
}
