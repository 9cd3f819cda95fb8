/*
 * Fetches the shipping trace for one order number and passes it to ExpressTraceView.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.response.ExpressTraceResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.ExpressTraceView

import javax.inject.Inject

/**
 *  description ：物流详情
 *
 */
class ExpressTracePresenter @Inject constructor(): BasePresenter<ExpressTraceView>(){
    fun getDetail(orderNo: String){
        HttpUtil.INSTANCE.getOrderExpressTrace(ParameterUtil().add("order_no", orderNo).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<ExpressTraceResponse>(mView){
                override fun onSuccess(msg: String?, data: ExpressTraceResponse?) {
                    mView.setData(data)
                }
            })
    }
}
