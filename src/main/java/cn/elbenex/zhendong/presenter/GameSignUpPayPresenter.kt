/*
 * Signs a user up for a match and starts payment for that sign-up. gameSignUp sends the entrant's
 * details and pay type. When the response has a non-empty order_no, it hands that order and the
 * same pay type to getPayMsg. getPayMsg fetches payment data for the order and passes it to the
 * view's WeChat or general payment entry. The loading indicator starts in gameSignUp and is hidden
 * in gameSignUp when the sign-up errors or returns no order number.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.response.GameSignUpPayOrder
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.GameSignUpPayView

import javax.inject.Inject

class GameSignUpPayPresenter @Inject constructor() : BasePresenter<GameSignUpPayView>() {

    fun gameSignUp(city_id: String, match_id: Int, club_id: Int, payType: Int, name: String, phone: String, identity_card: String) {
        mView.showLoading()
        HttpUtil.INSTANCE.gameSignUp(ParameterUtil()
                .add("city_id", city_id)
                .add("match_id", match_id)
                .add("club_id", club_id)
                .add("name", name)
                .add("phone", phone)
                .add("identity_card", identity_card)
                .add("pay_type", payType)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<GameSignUpPayOrder>(mView, false) {

                    override fun onSuccess(msg: String?, data: GameSignUpPayOrder?) {
                        // A null response or a null or empty order_no both fall through to the
                        // failure toast below.
                        if (data != null) {
                            val order_no = data.order_no
                            if (!order_no.isNullOrEmpty()) {
                                // isNullOrEmpty has already excluded null here, so the !! cannot
                                // throw.
                                getPayMsg(order_no!!, payType)
                                // Returning skips the hideLoading and failure toast that follow.
                                return
                            }
                        }
                        mView.hideLoading()
                        mView.showToast("报名失败，请重试！")
                    }

                    override fun onReturnError(msg: String?, code: Int, data: GameSignUpPayOrder?) {
                        // BaseObserver's default error handling runs first, then the loading
                        // indicator is hidden.
                        super.onReturnError(msg, code, data)
                        mView.hideLoading()
                    }
                })
    }

    /**
     * Pay type 2 requests WeChat pay data; any other type requests a pay string.
     */
    fun getPayMsg(orderNo: String, payType: Int) {
        // Example: payType 2 goes to the WeChat request; any other value, such as 1, goes to the
        // string request below.
        if (payType == 2) {
            HttpUtil.INSTANCE.getPayInfoByWeChatForGame(ParameterUtil().add("order_no", orderNo).build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<WeChatPayData>(mView) {

                        override fun onSuccess(msg: String?, data: WeChatPayData?) {
                            // A null WeChat payload is ignored without notifying the view.
                            if (data != null) {
                                mView.goToWeChatPay(data)
                            }
                        }
                    })
        } else {
            HttpUtil.INSTANCE.getPayInfoForGame(ParameterUtil().add("order_no", orderNo).build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<String>(mView) {

                        override fun onSuccess(msg: String?, data: String?) {
                            // A null pay string is passed on as an empty string, and payType is
                            // passed along with it.
                            mView.goToPay(data ?: "", payType)
                        }
                    })
        }
    }
}
