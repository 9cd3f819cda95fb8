/*
 * Drives a recharge screen: each public method builds a parameter map, sends one HttpUtil request
 * composed with RxSchedulers.httpCompose bound to lifecycleProvider, and passes the decoded
 * payload to the attached RechargeCenterView. Recharge works either by preset plan id or by free
 * amount, and each of those splits into a WeChat branch that yields WeChatPayData and another
 * branch that yields a string for goToPay. Card methods look up a card's value or redeem it with a
 * password, and getUserMsg refreshes the cached user. The presenter holds no state of its own and
 * relies on mView being attached before any call.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.QueryCardResult
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.data.entity.User
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.RechargeCenterView
import javax.inject.Inject

class RechargeCenterPresenter @Inject constructor() : BasePresenter<RechargeCenterView>(){

    fun getRechargeList(){
        // The list request sends an empty map, and a null list is passed to showRechargeList
        // unchanged.
        HttpUtil.INSTANCE.geRechargeList(HashMap())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<RechargeGift>?>(mView){
                    override fun onSuccess(msg: String?, data: List<RechargeGift>?) {
                        mView.showRechargeList(data)
                    }
                })
    }

    /**
     * Fetches payment details for a preset plan; every request here carries client "2" alongside
     * pay_type and plan_id.
     */
    fun getReChargePayMsgByPlan(payType : String, id : Int){
        // pay type "2" is paid through WeChat
        if (payType == "2"){
            HttpUtil.INSTANCE.getReChargePayInfoByWeChatByPlan(ParameterUtil().add("pay_type", payType)
                    .add("client", "2").add("plan_id", id).build()
            ).compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<WeChatPayData?>(mView){
                        override fun onSuccess(msg: String?, data: WeChatPayData?) {
                            // A null WeChat payload is dropped, so in that case the view receives
                            // no callback at all.
                            if (data != null) {
                                mView.goToWeChatPay(data)
                            }
                        }
                    })
        }else{
            HttpUtil.INSTANCE.getReChargePayInfoByPlan(ParameterUtil().add("pay_type", payType)
                    .add("client", "2").add("plan_id", id).build()
            ).compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<String?>(mView){
                        override fun onSuccess(msg: String?, data: String?) {
                            // A null payload becomes an empty string, and payType is handed back
                            // so the view knows which payment channel the string belongs to.
                            mView.goToPay(data?:"",payType)
                        }
                    })
        }
    }

    /**
     * Same split as getReChargePayMsgByPlan, but it sends the amount under money instead of a
     * plan_id.
     */
    fun getReChargePayMsg(payType : String, value : Double){
        // pay type "2" is paid through WeChat
        if (payType == "2"){
            HttpUtil.INSTANCE.getReChargePayInfoByWeChat(ParameterUtil().add("pay_type", payType)
                    .add("client", "2").add("money", value).build()
            ).compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<WeChatPayData?>(mView){
                        override fun onSuccess(msg: String?, data: WeChatPayData?) {
                            // As in the plan branch, a null WeChat payload produces no view
                            // callback.
                            if (data != null) {
                                mView.goToWeChatPay(data)
                            }
                        }
                    })
        }else{
            HttpUtil.INSTANCE.getReChargePayInfo(ParameterUtil().add("pay_type", payType)
                    .add("client", "2").add("money", value).build()
            ).compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<String?>(mView){
                        override fun onSuccess(msg: String?, data: String?) {
                            mView.goToPay(data?:"",payType)
                        }
                    })
        }
    }

    fun queryCardValue(cardNum : String){
        HttpUtil.INSTANCE.queryCardValue(ParameterUtil().add("card_code", cardNum).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<QueryCardResult?>(mView){
                    override fun onSuccess(msg: String?, data: QueryCardResult?) {
                        // A missing result or a missing value both fall back to an empty string,
                        // so showQueryCardResult never receives null.
                        val value = data?.value ?: ""
                        mView.showQueryCardResult(value)
                    }
                })
    }

    fun reChargeByCard(cardNum : String, cardPwd : String){
        HttpUtil.INSTANCE.reChargeByCard(ParameterUtil().add("card_code", cardNum)
                .add("card_password", cardPwd).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String?>(mView){
                    override fun onSuccess(msg: String?, data: String?) {
                        // The response body is ignored, and reaching onSuccess alone is reported
                        // as a successful card recharge.
                        mView.paySuccess(true)
                    }
                })
    }

    fun getUserMsg(){
        HttpUtil.INSTANCE.getUserMsg(ParameterUtil().build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<User?>(mView, false){
                    override fun onSuccess(msg: String?, data: User?) {
                        if (data != null) {
                            // The persisted copy under "user" and the in-memory UserUtil copy are
                            // updated together so they stay in step, and a null user leaves both
                            // untouched.
                            SharedPreferenceUtil.getInstance().saveObj("user", data)
                            UserUtil.setUser(data)
                        }
                    }
                })
    }
}
