/*
 * Loads a user's profile by id and sends focus and cancelFocus requests for that user. Each call
 * is a single HTTP request composed with the lifecycle-bound scheduler transform. The view gets
 * the profile, or null if loading fails, and a callback after each successful focus change.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.UserInfo
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.PersonalInfoView

import javax.inject.Inject

class PersonalInfoPresenter @Inject constructor() : BasePresenter<PersonalInfoView>() {

    fun getUserMsg(id: Int) {
        HttpUtil.INSTANCE.getUserInfo(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<UserInfo?>(mView) {
                    override fun onSuccess(msg: String?, data: UserInfo?) {
                        mView.initView(data)
                    }

                    // No super call, so initView(null) is the only error handling, and the view
                    // has to build its empty state from null.
                    override fun onReturnError(msg: String?, code: Int, data: UserInfo?) {
                        mView.initView(null)
                    }
                })
    }

    fun focus(id: Int) {
        HttpUtil.INSTANCE.focus(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.focusSuccess()
                    }
                })
    }

    fun cancelFocus(id: Int) {
        // Failures of focus and cancelFocus are not overridden, so the view gets no callback and
        // BaseObserver's default handling applies.
        HttpUtil.INSTANCE.cancelFocus(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.cancelFocusSuccess()
                    }
                })
    }
}
