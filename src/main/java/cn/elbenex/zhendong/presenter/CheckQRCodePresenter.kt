/*
 * Submits a scanned check code for verification and reports success to the view, choosing the
 * endpoint by type.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.CheckQRCodeView

import javax.inject.Inject

class CheckQRCodePresenter @Inject constructor() : BasePresenter<CheckQRCodeView>() {

    fun checkQRCode(code: String, type: Int) {
        (if (type == 1) HttpUtil.INSTANCE.checkQRCode(ParameterUtil().add("check_code", code).build())
        else HttpUtil.INSTANCE.checkCouponQRCode(ParameterUtil().add("check_code", code).build()))
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.checkSuccess()
                    }
                })
    }
}
