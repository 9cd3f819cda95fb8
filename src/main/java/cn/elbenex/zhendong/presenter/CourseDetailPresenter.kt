/*
 * Drives the course detail screen: it loads the course, toggles collect and like, counts plays and
 * polls video progress once a second. It also runs two-step payments for buying a course or giving
 * a reward. First the order request returns an order number. Then getPayMsg or getRewardPayMsg
 * fetches the payment data for that number, using the WeChat endpoint when payType is "2" and the
 * generic one otherwise, and hands it to the view. Every result reaches CourseDetailView through
 * mView.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.CourseDetail
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.CourseDetailView

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 *  description ：课程详情页
 *
 */
class CourseDetailPresenter @Inject constructor(): BasePresenter<CourseDetailView>(){
    /**
     * 课程详情
     */
    fun getCourseDetail(id: Int){
        HttpUtil.INSTANCE.getCourseDetail(ParameterUtil().add("id",id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<CourseDetail?>(mView){
                override fun onSuccess(msg: String?, data: CourseDetail?) {
                    mView.setCourseDetail(data)
                }

                override fun onReturnError(msg: String?, code: Int, data: CourseDetail?) {
                    // Unlike the collect, like, buy and reward handlers, this override does not
                    // call super.onReturnError, so the view only receives a null detail.
                    mView.setCourseDetail(null)
                }
            })
    }

    /**
     * 收藏/取消收藏
     */
    fun changeCollect(id: Int){
        // No desired state is sent, so this one call serves both collecting and uncollecting. The
        // view learns only true on success or false on a returned error. Like requests use the
        // same target_id and type values.
        HttpUtil.INSTANCE.updateCollectState(ParameterUtil().add("target_id",id).add("type",3).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String?>(mView){
                override fun onSuccess(msg: String?, data: String?) {
                    mView.collectResult(true)
                }

                override fun onReturnError(msg: String?, code: Int, data: String?) {
                    super.onReturnError(msg, code, data)
                    mView.collectResult(false)
                }
            })
    }

    /**
     * 点赞/取消点赞
     */
    fun changeLike(id: Int){
        HttpUtil.INSTANCE.updateLike(ParameterUtil().add("target_id",id).add("type",3).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String?>(mView){
                override fun onSuccess(msg: String?, data: String?) {
                    mView.likeResult(true)
                }

                override fun onReturnError(msg: String?, code: Int, data: String?) {
                    super.onReturnError(msg, code, data)
                    mView.likeResult(false)
                }
            })
    }

    /**
     * 购买课程，payType 为 "2" 时走微信支付
     */
    fun buy(id: Int, payType: String){
        // Loading is shown before the order request. This method hides it only when the returned
        // order number is empty or the server returns an error.
        mView.showLoading()
        // pay_client is fixed at 2 for both buy and reward.
        HttpUtil.INSTANCE.buyCourse(ParameterUtil()
            .add("id",id)
            .add("pay_type", payType)
            .add("pay_client", 2)
            .build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String?>(mView, false){
                override fun onSuccess(msg: String?, data: String?) {
                    // The returned data is the order number. A null or empty one ends the flow
                    // with a toast instead of a pay-info request.
                    if(data.isNullOrEmpty()){
                        mView.hideLoading()
                        mView.showToast("获取订单信息失败，请重试！")
                    }else{
                        // data is smart-cast to a non-null String here because isNullOrEmpty
                        // returned false.
                        getPayMsg(data, payType)
                    }

                }

                override fun onReturnError(msg: String?, code: Int, data: String?) {
                    super.onReturnError(msg, code, data)
                    mView.hideLoading()
                }
            })
    }

    /**
     * 打赏，payType 为 2 时走微信支付
     */
    fun reward(id: Int, money: Double, payType: Int){
        mView.showLoading()
        // The reward order sends type 2 and the money amount. payType is an Int here and is
        // converted to a String for getRewardPayMsg, so 2 becomes "2" and takes the WeChat branch
        // there.
        HttpUtil.INSTANCE.reward(ParameterUtil()
            .add("id",id)
            .add("type", 2)
            .add("money", money)
            .add("pay_type", payType)
            .add("pay_client", 2)
            .build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String?>(mView, false){
                override fun onSuccess(msg: String?, data: String?) {
                    if(data.isNullOrEmpty()){
                        mView.hideLoading()
                        mView.showToast("获取订单信息失败，请重试")
                    }else{
                        getRewardPayMsg(data, payType.toString())
                    }

                }

                override fun onReturnError(msg: String?, code: Int, data: String?) {
                    super.onReturnError(msg, code, data)
                    mView.hideLoading()
                }
            })
    }

    /**
     * 获取课程的支付信息
     * payType 为 "2" 时走微信支付
     */
    fun getPayMsg(orderNo: String, payType: String){
        // The check is an exact string comparison with "2", so "2" goes to WeChat, while values
        // such as "1", " 2" or "02" all take the generic branch.
        if(payType == 2.toString()){
            HttpUtil.INSTANCE.getCoursePayInfoByWeChat(ParameterUtil().add("order_no",orderNo).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<WeChatPayData?>(mView){
                    override fun onSuccess(msg: String?, data: WeChatPayData?) {
                        // A null WeChat payload is ignored, and the view is not told.
                        if(data != null)
                            mView.goToWeChatPay(data)
                    }
                })
        }else{
            HttpUtil.INSTANCE.getCoursePayInfo(ParameterUtil().add("order_no",orderNo)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String?>(mView){
                    override fun onSuccess(msg: String?, data: String?) {
                        // A null pay string becomes an empty string, and payType is passed on
                        // unchanged.
                        mView.goToPay(data?:"", payType)
                    }
                })
        }


    }

    /**
     * 获取打赏的支付信息
     * payType 为 "2" 时走微信支付
     */
    fun getRewardPayMsg(orderNo: String, payType: String){
        // This follows the same "2" rule as getPayMsg, but uses the reward pay-info endpoints.
        if(payType == 2.toString()){
            HttpUtil.INSTANCE.getRewardPayInfoByWeChat(ParameterUtil().add("order_no",orderNo).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<WeChatPayData?>(mView){
                    override fun onSuccess(msg: String?, data: WeChatPayData?) {
                        if(data != null)
                            mView.goToWeChatPay(data)
                    }
                })
        }else{
            HttpUtil.INSTANCE.getRewardPayInfo(ParameterUtil().add("order_no",orderNo).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String?>(mView){
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.goToPay(data?:"", payType)
                    }
                })
        }

    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped. How long
     * the timer runs depends on what RxSchedulers.compose does with lifecycleProvider.
     */
    @SuppressLint("CheckResult")
    fun startObserveVideoProgress(){
        // With zero initial delay, the first tick fires at once and then one fires each second.
        // Each tick calls observeVideoProgress, and the Long tick count is unused.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxSchedulers.compose(lifecycleProvider))
            .subscribe (object : Consumer<Long>{
                override fun accept(t: Long?) {
                    mView.observeVideoProgress()
                }
            })
    }

    /**
     * 增加播放量
     */
    fun addPlayCount(id: Int){
        // Both callbacks are empty, and onReturnError skips super, so neither a success nor a
        // returned error reaches the view from this call.
        HttpUtil.INSTANCE.addPlayCount(ParameterUtil().add("id", id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String?>(mView, false){
                override fun onSuccess(msg: String?, data: String?) {}
                override fun onReturnError(msg: String?, code: Int, data: String?) {}
            })
    }
}
