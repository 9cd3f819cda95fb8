/*
 * Loads the mall home screen and pages through its goods list. getData zips a type-2 banner
 * request with a parameterless goods request into one MallHomeResponse. getGoodsList builds filter
 * parameters and asks for page mPage. mPage is shared by both methods: each resets it to 1 for a
 * fresh load and advances it after a successful page.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint

import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.MallGoods
import cn.elbenex.zhendong.data.response.MallHomeResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.MallHomeView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

class MallHomePresenter @Inject constructor() : BasePresenter<MallHomeView>() {
    /**
     * Holds the page number to request next, starting at 1.
     */
    var mPage: Int = 1

    @SuppressLint("CheckResult")
    fun getData() {
        mPage = 1
        // zip emits only when both requests have produced a value. If either fails, the error
        // callback runs and neither banner nor goods are shown.
        Observable.zip(
            HttpUtil
                .INSTANCE
                .getBanner(
                    ParameterUtil()
                        .add("type", 2)
                        .build()
                ),
            HttpUtil.INSTANCE.getMallGoodsList(hashMapOf()),
            BiFunction<BaseEntity<List<BannerData>>, BaseEntity<List<MallGoods>>, MallHomeResponse> { t1, t2 ->
                MallHomeResponse(t1, t2)
            }
        )
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe({
                // After this first load, mPage becomes 2, so the next getGoodsList call with
                // refresh false asks for page 2.
                mPage++
                mView.setBanner(it.bannerDatas?.data)
                mView.setGoods(it.goods?.data, true)
                mView.hideLoading()
            }, {
                // Loading is hidden on both paths, and the error path also tells the view to show
                // its load-error state.
                mView.hideLoading()
                mView.loadError()
            })
    }

    /**
     * An empty string or a categoryId of -1 means that filter is left out of the request. For
     * example, integral "", sellCount "1", categoryId -1, keyword "" and refresh true send only
     * order_by_sale "1" and page 1.
     */
    fun getGoodsList(
        integral: String,
        sellCount: String,
        refresh: Boolean,
        categoryId: Int,
        keyword: String = ""
    ) {
        if (refresh)
            mPage = 1
        val params = hashMapOf<String, Any>()
        if (integral.isNotEmpty())
            params["order_by_price"] = integral
        if (sellCount.isNotEmpty())
            params["order_by_sale"] = sellCount
        if (keyword.isNotEmpty())
            params["keyword"] = keyword
        if (categoryId != -1)
            params["category_id"] = categoryId
        // The page key is always sent, unlike the optional filters.
        params["page"] = mPage
        HttpUtil.INSTANCE.getMallGoodsList(params)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<MallGoods>?>(mView, refresh) {
                override fun onSuccess(msg: String?, data: List<MallGoods>?) {
                    mView.setGoods(data, refresh)
                    // mPage grows only on success, so after a failure the next call asks for the
                    // same page again.
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<MallGoods>?) {
                    // After the base handling, the view still gets the possibly null data with the
                    // refresh flag, and mPage stays unchanged.
                    super.onReturnError(msg, code, data)
                    mView.setGoods(data, refresh)
                }
            })
    }
}
