/*
 * Backs the wallet screen: it loads paged wallet records filtered by a type, refreshes the stored
 * user and balance, starts recharges by payment type or by card, looks up a card's value, and
 * fetches and performs the balance/integral exchange. mPage and mType are shared across calls.
 * getData records the type it was given, and getUserMsg and exchangeIntegral later reload page 1
 * of that same type after updating the user. Every request is composed with the lifecycle-bound
 * HTTP schedulers, and results reach the screen only through the WalletView callbacks.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.QueryCardResult
import cn.elbenex.zhendong.data.entity.User
import cn.elbenex.zhendong.data.entity.WalletRecord
import cn.elbenex.zhendong.data.response.GlobalSetting
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.WalletView

import javax.inject.Inject

class WalletPresenter @Inject constructor() : BasePresenter<WalletView>() {
    /**
     * Next page number to request. Refresh resets it to 1 and each successful load adds one, so
     * after a refresh and one "load more" that both succeed it holds 3.
     */
    private var mPage = 1
    /**
     * Type of the list last requested through getData. It starts at 1, so a refresh triggered
     * before any getData call loads type 1.
     */
    private var mType = 1

    /**
     * With refresh true the request restarts at page 1; with false it asks for mPage, the page
     * after the last one that loaded successfully.
     */
    fun getData(type: Int, refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        mType = type
        val param = ParameterUtil()
            .add("type", type)
            .add("page", mPage)
            .build()
        HttpUtil.INSTANCE.getWalletRecord(param)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : cn.elbenex.baselibrary.rx.BaseObserver<List<WalletRecord>>(mView, refresh) {
                override fun onSuccess(msg: String?, data: List<WalletRecord>?) {
                    mView.setData(data, refresh)
                    // The page advances only on success, even when the returned list is empty.
                    // After an error mPage is unchanged, so the next "load more" asks for the same
                    // page again.
                    mPage++
                }

                override fun onReturnError(
                    msg: String?,
                    code: Int,
                    data: List<WalletRecord>?
                ) {
                    super.onReturnError(msg, code, data)
                    // After the base error handling runs, the view still gets a null list with the
                    // same refresh flag, so it can end its refresh or load-more state.
                    mView.setData(null, refresh)
                }
            })
    }

    /**
     * Both outcomes call initMoney and reload the first page of the shown type. The wallet screen
     * is filled even when the user fetch fails or returns null.
     */
    fun getUserMsg() {
        mView.showLoading()
        val param = ParameterUtil().build()
        HttpUtil.INSTANCE.getUserMsg(param)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<User>(mView, false) {
                override fun onSuccess(msg: String?, data: User?) {
                    if (data == null) {
                        mView.initMoney()
                    } else {
                        // The user is written to preferences under "user" and into UserUtil before
                        // initMoney is called.
                        SharedPreferenceUtil.getInstance().saveObj("user", data)
                        UserUtil.setUser(data)
                        mView.initMoney()
                    }
                    // The reload uses the remembered type and resets paging to page 1.
                    getData(mType, true)
                }

                // Unlike getData's error path, this one does not call super, so it goes straight
                // to filling the screen.
                override fun onReturnError(msg: String?, code: Int, data: User?) {
                    mView.initMoney()
                    getData(mType, true)
                }
            })
    }

    /**
     * A payType of "2" is sent to the WeChat endpoint and yields WeChatPayData. Any other payType
     * gets a String result, which is passed to goToPay together with that payType. Both requests
     * send client "2" and the amount as money.
     */
    fun getReChargePayMsg(payType: String, value: Double) {
        if (payType == "2") {
            HttpUtil.INSTANCE.getReChargePayInfoByWeChat(
                ParameterUtil()
                    .add("pay_type", payType)
                    .add("client", "2")
                    .add("money", value)
                    .build()
            ).compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<WeChatPayData>(mView) {
                    override fun onSuccess(msg: String?, data: WeChatPayData?) {
                        // A null payload ends the flow silently.
                        if (data != null) mView.goToWeChatPay(data)
                    }
                })
        } else {
            HttpUtil.INSTANCE.getReChargePayInfo(
                ParameterUtil()
                    .add("pay_type", payType)
                    .add("client", "2")
                    .add("money", value)
                    .build()
            ).compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // A null payload reaches the view as an empty string.
                        mView.goToPay(data ?: "", payType)
                    }
                })
        }
    }

    fun queryCardValue(cardNum: String) {
        HttpUtil.INSTANCE.queryCardValue(
            ParameterUtil()
                .add("card_code", cardNum)
                .build()
        ).compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<QueryCardResult>(mView) {
                override fun onSuccess(msg: String?, data: QueryCardResult?) {
                    // A null result or a null value is shown as an empty string.
                    mView.showQueryCardResult(data?.value ?: "")
                }
            })
    }

    fun reChargeByCard(cardNum: String, cardPwd: String) {
        HttpUtil.INSTANCE.reChargeByCard(
            ParameterUtil()
                .add("card_code", cardNum)
                .add("card_password", cardPwd)
                .build()
        ).compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView) {
                override fun onSuccess(msg: String?, data: String?) {
                    // Success is reported whatever the returned data holds.
                    mView.paySuccess(true)
                }
            })
    }

    fun getExchangeRate() {
        // The setting name goes as a one-element list under "key", and the value is read back from
        // the field of the same name.
        HttpUtil.INSTANCE.getGlobalSetting(
            ParameterUtil()
                .add("key", mutableListOf("balance_integral_exchange"))
                .build()
        ).compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<GlobalSetting>(mView, false) {
                override fun onSuccess(msg: String?, data: GlobalSetting?) {
                    // A missing response or setting is reported as a rate of 0.
                    mView.setExchangeRate(data?.balance_integral_exchange ?: 0)
                }
            })
    }

    fun exchangeIntegral(value: String) {
        HttpUtil.INSTANCE.exchangeIntegral(
            ParameterUtil()
            .add("count", value)
            .build()
        ).compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<User>(mView) {
                // The order is toast, exchangeSuccess, save the returned user if present,
                // initMoney, and then a reload of page 1 of the current record type.
                override fun onSuccess(msg: String?, data: User?) {
                    mView.showToast("兑换成功！")
                    mView.exchangeSuccess()

                    if (data != null) {
                        SharedPreferenceUtil.getInstance().saveObj("user", data)
                        UserUtil.setUser(data)
                    }
                    mView.initMoney()
                    getData(mType, true)
                }
            })
    }
}
