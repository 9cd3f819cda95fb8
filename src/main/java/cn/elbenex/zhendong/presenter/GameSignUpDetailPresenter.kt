/*
 * Fetches one game's detail by id for GameSignUpDetailView. The refresh flag chooses the view
 * callback, refreshView for a reload or setDataToView for a first load, and it also chooses
 * whether an error is passed on to the view.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.GameDetail
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.GameSignUpDetailView

import javax.inject.Inject

class GameSignUpDetailPresenter @Inject constructor() : BasePresenter<GameSignUpDetailView>() {

    /**
     * With refresh left at its default of false, this acts as the first load.
     */
    fun getData(id: Int, refresh: Boolean = false) {
        HttpUtil.INSTANCE.getGameDetail(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<GameDetail>(mView) {

                    override fun onSuccess(msg: String?, data: GameDetail?) {
                        if (refresh) {
                            mView.refreshView(data)
                        } else {
                            mView.setDataToView(data)
                        }
                    }

                    // On a first load, an error still calls setDataToView with null so the view
                    // gets a result. On a refresh it calls nothing, and the view keeps what it
                    // already shows.
                    override fun onReturnError(msg: String?, code: Int, data: GameDetail?) {
                        super.onReturnError(msg, code, data)
                        if (!refresh) {
                            mView.setDataToView(null)
                        }
                    }
                })
    }
}
