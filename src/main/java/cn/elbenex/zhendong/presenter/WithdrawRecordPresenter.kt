/*
 * Loads the withdrawal history page by page into the view. mPage resets to 1 on refresh and grows
 * by one after each successful load. A failed load leaves mPage unchanged, so the next request
 * retries the same page.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.WithdrawRecord
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.WithdrawRecordView

import javax.inject.Inject

class WithdrawRecordPresenter @Inject constructor() : BasePresenter<WithdrawRecordView>() {
    private var mPage = 1

    fun getData(refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        HttpUtil.INSTANCE.getWithdrawRecord(
            ParameterUtil()
                .add("page", mPage)
                .build()
        ).compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<WithdrawRecord>>(mView, refresh) {
                override fun onSuccess(msg: String?, data: List<WithdrawRecord>?) {
                    mView.setData(data, refresh)
                    // The page advances even when the returned list is empty.
                    mPage++
                }

                override fun onReturnError(
                    msg: String?,
                    code: Int,
                    data: List<WithdrawRecord>?
                ) {
                    super.onReturnError(msg, code, data)
                    // The view receives a null list with the same refresh flag, so it can end its
                    // loading state.
                    mView.setData(null, refresh)
                }
            })
    }
}
