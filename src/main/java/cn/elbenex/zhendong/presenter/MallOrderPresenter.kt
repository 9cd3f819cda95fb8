/*
 * Serves the mall order list. getOrders loads one page per call for a status tab, and a one-second
 * ticker asks the view to refresh its rows. mPage is the paging cursor: refresh resets it to 1,
 * and only a successful load moves it on, so after a failed load the next call retries the same
 * page. startLoopNotify and pauseLoopNotify share mDisposable, so pause stops the ticks that start
 * began.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.MallOrder
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.MallOrderView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MallOrderPresenter @Inject constructor(): BasePresenter<MallOrderView>() {

    private var mDisposable: Disposable? = null
    var mPage = 1

    fun getOrders(status: Int, refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        val m = HashMap<String, Any>()
        // Status 0 sends no status key, so the request carries no status filter.
        if (status != 0) {
            m["status"] = status
        }
        m["page"] = mPage
        HttpUtil.INSTANCE.getMallOrderList(m)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<MallOrder>>(mView, false) {
                    override fun onSuccess(msg: String?, data: List<MallOrder>?) {
                        mView.setOrderList(data, refresh)
                        // Example: a refresh loads page 1 and leaves mPage at 2, and the next
                        // non-refresh call asks for page 2.
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<MallOrder>?) {
                        super.onReturnError(msg, code, data)
                        mView.setOrderList(null, refresh)
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun startLoopNotify() {
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose(lifecycleProvider))
                .subscribe(object : Consumer<Long> {
                    override fun accept(l: Long?) {
                        mView.notifyChange()
                    }
                })
    }

    fun pauseLoopNotify() {
        mDisposable?.dispose()
    }

}
