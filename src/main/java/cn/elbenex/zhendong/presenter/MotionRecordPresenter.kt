/*
 * Lists the user's motion records page by page and uploads a step count. getList sends mPage,
 * resets it to 1 on refresh and advances it only after a successful answer; an error answer passes
 * null to setData. uploadStep always ends by calling getList(true), so after every upload attempt
 * the list restarts at page 1.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.response.MotionRecordResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.MotionRecordView
import javax.inject.Inject

class MotionRecordPresenter @Inject constructor() : BasePresenter<MotionRecordView>() {

    var mPage = 1

    fun getList(refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        val params = ParameterUtil()
                .add("page", mPage)
                .build()
        HttpUtil.INSTANCE.getMotionRecord(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<MotionRecordResponse>(mView, refresh) {
                    override fun onSuccess(msg: String?, data: MotionRecordResponse?) {
                        mView.setData(data, refresh)
                        // mPage is incremented after setData, so the next non-refresh call asks
                        // for the following page. A list of any length, including an empty one,
                        // still moves the cursor.
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: MotionRecordResponse?) {
                        super.onReturnError(msg, code, data)
                        mView.setData(null, refresh)
                    }
                })
    }

    fun uploadStep(count: Int) {
        HttpUtil.INSTANCE.uploadMotion(ParameterUtil().add("value", count).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        getList(true)
                    }

                    // The list is reloaded even when the upload fails, so the view is refreshed
                    // from page 1 whichever way the server answers.
                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        getList(true)
                    }
                })
    }

}
