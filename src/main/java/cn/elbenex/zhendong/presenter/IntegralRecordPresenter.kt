/*
 * Shows the user's integral records by type and page, refreshes the user, reads an exchange-rate
 * setting and exchanges integral for balance. mPage and mType hold the next page and the last type
 * requested by getData. getUserMsg and exchangeBalance reuse mType to reload page 1 after updating
 * the user, so the shown type must already have gone through getData. The user request ends in
 * initIntegral and a reload whether it succeeds or returns an error.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.IntegralRecord
import cn.elbenex.zhendong.data.entity.User
import cn.elbenex.zhendong.data.response.GlobalSetting
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.IntegralRecordView
import javax.inject.Inject

class IntegralRecordPresenter @Inject constructor() : BasePresenter<IntegralRecordView>() {


    /**
     * The next record page to request, reset to 1 on refresh.
     */
    private var mPage = 1
    /**
     * Holds 1 until getData stores the type the view asked for.
     */
    private var mType = 1

    /**
     * getData(2, true) requests type=2 and page=1, and success moves mPage to 2. A following
     * getData(2, false) then requests page 2.
     */
    fun getData(type: Int, refresh: Boolean) {
        if (refresh) mPage = 1
        mType = type
        val params = ParameterUtil().add("type", type).add("page", mPage).build()
        HttpUtil.INSTANCE.getIntegralRecord(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<IntegralRecord>>(mView, refresh){
                    override fun onSuccess(msg: String?, data: List<IntegralRecord>?) {
                        mView.setData(data, refresh)
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<IntegralRecord>?) {
                        super.onReturnError(msg, code, data)
                        // On an error return the view gets null rather than the returned data.
                        mView.setData(null, refresh)
                    }

                })

    }

    fun getUserMsg(){
        // Loading is shown here before the request, and the observer is built with false.
        mView.showLoading()
        HttpUtil.INSTANCE.getUserMsg(ParameterUtil().build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<User>(mView, false){
                    override fun onSuccess(msg: String?, data: User?) {
                        if (data == null) mView.initIntegral()
                        else {
                            SharedPreferenceUtil.getInstance().saveObj("user", data)
                            UserUtil.setUser(data)
                            mView.initIntegral()
                        }
                        // Whatever the user result, the first page of the shown type is reloaded.
                        getData(mType, true)
                    }
                    // This override does not call super, so the base error handling is skipped.
                    // The view is still initialised and the list reloaded.
                    override fun onReturnError(msg: String?, code: Int, data: User?) {
                        mView.initIntegral()
                        getData(mType, true)
                    }
                })
    }

    fun getExchangeRate(){
        // The setting key is sent as a list holding one name, and the answer is read from the
        // field with the same name.
        val keys = arrayListOf<String>()
        keys.add("balance_integral_exchange")
        HttpUtil.INSTANCE.getGlobalSetting(ParameterUtil().add("key", keys).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<GlobalSetting>(mView, false){
                    override fun onSuccess(msg: String?, data: GlobalSetting?) {
                        // A null reply or a missing setting gives the view a rate of 0.
                        mView.setExchangeRate(data?.balance_integral_exchange ?: 0)
                    }

                })
    }

    fun exchangeBalance(value: String) {
        // The amount goes out as the given string under "count".
        HttpUtil.INSTANCE.exchangeBalance(ParameterUtil().add("count", value).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<User>(mView){
                    override fun onSuccess(msg: String?, data: User?) {
                        mView.showToast("兑换成功！")
                        // The toast and exchangeSuccess come before the user is stored.
                        mView.exchangeSuccess()
                        // The returned user replaces the stored and in-memory copies before the
                        // view and the shown records refresh.
                        if (data != null) {
                            SharedPreferenceUtil.getInstance().saveObj("user", data)
                            UserUtil.setUser(data)
                        }
                        // Whether or not a user came back, the view updates its integral and the
                        // records reload from page 1 for the current type.
                        mView.initIntegral()
                        getData(mType, true)
                    }

                })
    }
}
