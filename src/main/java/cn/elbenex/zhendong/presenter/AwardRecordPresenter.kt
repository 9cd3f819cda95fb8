/*
 * Pages through award records for an AwardRecordView, requesting one page per call and handing
 * each result, or null on failure, to setData with the refresh flag.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.AwardRecord
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.AwardRecordView
import javax.inject.Inject

class AwardRecordPresenter @Inject
constructor() : BasePresenter<AwardRecordView>() {

    // Page to request next. It is reset to 1 on refresh and incremented only after a successful
    // response, so after a refresh and one success it reads 2.
    var mPage = 1

    fun getRecord(refresh: Boolean) {
        if (refresh) mPage = 1
        val paramMap = HashMap<String, Any>()
        paramMap.put("page", mPage)
        HttpUtil.getAwardRecord(paramMap)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<AwardRecord>>(mView, !refresh) {
                    override fun onSuccess(msg: String?, data: List<AwardRecord>?) {
                        mView.setData(data, refresh)
                        mPage++
                    }

                    override fun onReturnError(msg: String?, msgCode: Int, data: List<AwardRecord>?) {
                        super.onReturnError(msg, msgCode, data)
                        mView.setData(null, refresh)
                    }
                })
    }

}
