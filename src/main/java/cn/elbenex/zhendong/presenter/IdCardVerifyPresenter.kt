/*
 * Sends an identity-card verification request and refreshes the cached user for a view. Each call
 * builds its parameters with ParameterUtil and runs through RxSchedulers.httpCompose, bound to the
 * presenter's lifecycleProvider. Results reach mView through BaseObserver subclasses that override
 * only onSuccess. getUserMsg stores a non-null user under the "user" key and in UserUtil, and it
 * calls initView in both branches.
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
import cn.elbenex.zhendong.presenter.view.IdCardVerifyView
import javax.inject.Inject

class IdCardVerifyPresenter @Inject constructor() : BasePresenter<IdCardVerifyView>() {


    /**
     * The four arguments go out unchanged under id_name, id_number, id_card_front and
     * id_card_back, and the two images are passed as plain strings.
     */
    fun confirm(name: String, idNo: String, imgFront: String, imgBack: String) {
        HttpUtil.INSTANCE.verifyIDCard(ParameterUtil()
                .add("id_name", name)
                .add("id_number", idNo)
                .add("id_card_front", imgFront)
                .add("id_card_back", imgBack)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView){
                    override fun onSuccess(msg: String?, data: String?) {
                        // The returned string is ignored, so any successful reply leads to
                        // confirmSuccess.
                        mView.confirmSuccess()
                    }

                })
    }

    fun getUserMsg(){
        HttpUtil.INSTANCE.getUserMsg(ParameterUtil().build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<User>(mView){
                    override fun onSuccess(msg: String?, data: User?) {
                        // A null user still initialises the view, but neither stored copy is
                        // changed.
                        if (data == null) mView.initView()
                        else {
                            // The same user object goes to preferences and to UserUtil before
                            // initView runs.
                            SharedPreferenceUtil.getInstance().saveObj("user", data)
                            UserUtil.setUser(data)
                            mView.initView()
                        }
                    }

                })
    }
}
