/*
 * Pages through the user's appointments, optionally filtered by status, and keeps the next page
 * number in mPage.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Appointment
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.AppointmentListView

import javax.inject.Inject

class AppointmentListPresenter @Inject constructor() : BasePresenter<AppointmentListView>() {

    /**
     * Holds the next page to request; it is reset to 1 on refresh and advanced only after a
     * successful load.
     */
    private var mPage = 1

    fun getAppointments(status: Int, refresh: Boolean) {
        if (refresh) mPage = 1
        val map = HashMap<String, Any>()
        // A status of 0 sends no status key, so getAppointments(0, true) posts just page=1.
        if (status != 0) map["status"] = status
        map["page"] = mPage
        HttpUtil.INSTANCE
                .getAppointments(map)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Appointment>>(mView, refresh) {
                    override fun onSuccess(msg: String?, data: List<Appointment>?) {
                        mView.setAppointments(data, refresh)
                        // Incremented after the view update, so a failed request leaves mPage
                        // unchanged and the same page is requested next time.
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<Appointment>?) {
                        super.onReturnError(msg, code, data)
                        mView.setAppointments(null, refresh)
                    }
                })
    }
}
