/*
 * Loads one appointment's details and the phone number of its stadium for the detail screen.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.AppointmentDetail
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.AppointmentDetailView

import javax.inject.Inject

class AppointmentDetailPresenter @Inject constructor() : BasePresenter<AppointmentDetailView>() {

    fun getAppointment(id: Int) {
        HttpUtil.INSTANCE
                .getAppointment(ParameterUtil()
                        .add("id", id)
                        .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<AppointmentDetail>(mView) {
                    override fun onSuccess(msg: String?, data: AppointmentDetail?) {
                        mView.setAppointment(data)
                    }

                    // Does not call super, so an error reply becomes setAppointment(null). The
                    // view then has one entry point for both outcomes and must handle null.
                    override fun onReturnError(msg: String?, code: Int, data: AppointmentDetail?) {
                        mView.setAppointment(null)
                    }
                })
    }

    fun getPhone(id: Int) {
        HttpUtil.INSTANCE
                .getStadiumPhone(ParameterUtil()
                        .add("id", id)
                        .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // A null or empty number shows a toast instead, so callPhone only ever
                        // receives a non-empty string.
                        if (data == null || data.isEmpty()) {
                            mView.showToast("该场馆暂无联系电话")
                        } else mView.callPhone(data)
                    }
                })
    }
}
