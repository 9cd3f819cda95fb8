/*
 * Loads the game sign-up record list page by page and passes each page to the view. getData(true)
 * starts again at page 1, and getData(false) asks for the next page. The page counter moves
 * forward only after a successful response, so a failed request repeats the same page on the next
 * call.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.response.GameSignUpRecordResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.GameSignUpRecordView
import javax.inject.Inject

class GameSignUpRecordPresenter @Inject constructor() : BasePresenter<GameSignUpRecordView>() {

    private var mPage = 1

    /**
     * Each request asks for 15 records. For example, after two successful calls mPage is 3, so the
     * next non-refresh call sends page=3, limit=15.
     */
    fun getData(refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        val map = HashMap<String, Any>()
        map["page"] = mPage
        map["limit"] = 15
        HttpUtil.getGameSignUpRecord(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<GameSignUpRecordResponse>(mView, refresh) {
                override fun onSuccess(msg: String?, data: GameSignUpRecordResponse?) {
                    mView.setData(data?.data, refresh)
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: GameSignUpRecordResponse?) {
                    super.onReturnError(msg, code, data)
                    // On a returned error the view still gets a null list, with the same refresh
                    // flag.
                    mView.setData(null, refresh)
                }
            })
    }
}
