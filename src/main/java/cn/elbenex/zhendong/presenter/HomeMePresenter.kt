/*
 * Fetches the user's profile for the "me" screen, both as a full refresh and as a quiet check for
 * new gifts. Both methods send the same request with read_new_gift=1. On success, each stores the
 * user in shared preferences under "user" and in UserUtil before touching the view. getUserMsg
 * reports its outcome through initView, while getHasNewGift calls the view only when has_new_gift
 * is 1.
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
import cn.elbenex.zhendong.presenter.view.HomeMeView
import javax.inject.Inject

class HomeMePresenter @Inject constructor() : BasePresenter<HomeMeView>() {

    fun getUserMsg(refresh: Boolean = true) {
        HttpUtil.getUserMsg(ParameterUtil().add("read_new_gift", 1).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<User>(mView, refresh) {
                override fun onSuccess(msg: String?, data: User?) {
                    // A success response without a user is handled like an error: initView(false)
                    // is called and nothing is stored.
                    if (data == null) {
                        mView.initView(false)
                    } else {
                        SharedPreferenceUtil.getInstance().saveObj("user", data)
                        UserUtil.setUser(data)
                        mView.initView(true)
                    }
                }

                override fun onReturnError(msg: String?, code: Int, data: User?) {
                    mView.initView(false)
                }
            })
    }

    fun getHasNewGift() {
        HttpUtil.getUserMsg(ParameterUtil().add("read_new_gift", 1).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<User>(mView, false) {
                override fun onSuccess(msg: String?, data: User?) {
                    // Without a user there is nothing to store or check, so the view is left
                    // unchanged.
                    data ?: return
                    SharedPreferenceUtil.getInstance().saveObj("user", data)
                    UserUtil.setUser(data)
                    if (data.has_new_gift == 1) {
                        mView.showHasNewGift()
                    }
                }

                // Errors are ignored silently for this background check
                override fun onReturnError(msg: String?, code: Int, data: User?) {}
            })
    }
}
