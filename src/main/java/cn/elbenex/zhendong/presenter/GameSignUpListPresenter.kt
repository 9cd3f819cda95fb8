/*
 * Loads the game sign-up list 15 items a page, keeping the next page number between calls. A
 * refresh starts again from page 1, while other calls continue from the stored page.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Game
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.GameSignUpListView

import javax.inject.Inject

class GameSignUpListPresenter @Inject constructor() : BasePresenter<GameSignUpListView>() {

    /**
     * The next page to request. It starts at 1 and rises only after a successful load, so a failed
     * page is asked for again on the next call.
     */
    private var mPage = 1

    fun getData(refresh: Boolean) {
        if (refresh) mPage = 1
        // Sample: after a refresh loads page 1, mPage is 2, and a later load-more call sends page
        // 2 with limit 15.
        val map = HashMap<String, Any>()
        map["page"] = mPage
        map["limit"] = 15
        HttpUtil.INSTANCE.getGameSignUpList(map)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Game>>(mView, refresh) {
                    override fun onSuccess(msg: String?, data: List<Game>?) {
                        mView.setData(data, refresh)
                        mPage++
                    }

                    // The view receives setData whether the load succeeds or fails, with the same
                    // refresh flag; mPage does not change on failure.
                    override fun onReturnError(msg: String?, code: Int, data: List<Game>?) {
                        super.onReturnError(msg, code, data)
                        mView.setData(data, refresh)
                    }
                })
    }
}
