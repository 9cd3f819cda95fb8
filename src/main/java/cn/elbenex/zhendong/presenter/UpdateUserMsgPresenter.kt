/*
 * Sends edited user fields to the server and reloads the user profile for an UpdateUserMsgView.
 * confirm forwards the caller's map unchanged and only reports success. getUserMsg fetches the
 * current user, stores it both in shared preferences under "user" and in UserUtil, then asks the
 * view to build its screen.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.User
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.UpdateUserMsgView

import javax.inject.Inject

class UpdateUserMsgPresenter @Inject constructor() : BasePresenter<UpdateUserMsgView>() {

    /**
     * body is sent as the request parameters without any checks, and the view learns of success
     * only through confirmSuccess.
     */
    fun confirm(body: HashMap<String, Any>) {
        HttpUtil.INSTANCE.updateUserMsg(body)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView) {
                override fun onSuccess(msg: String?, data: String?) {
                    mView.confirmSuccess()
                }
            })
    }

    fun getUserMsg() {
        HttpUtil.INSTANCE.getUserMsg(ParameterUtil().build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<User>(mView) {
                override fun onSuccess(msg: String?, data: User?) {
                    // initView runs whether or not a user came back; with a null user the stored
                    // copies keep their previous values.
                    if (data == null) {
                        mView.initView()
                    } else {
                        SharedPreferenceUtil.getInstance().saveObj("user", data)
                        UserUtil.setUser(data)
                        mView.initView()
                    }
                }
            })
    }
}
