/*
 * Loads the integral mall screen and pages through its goods list. getData sends three requests
 * together: banners with type 2, goods types, and the goods list. It zips them into one
 * IntergralMallResponse, so the view gets all three results or, on any failure, a single
 * loadError. getGoodsList then fetches filtered pages. Both methods share mPage, the next page
 * number to request, which only a successful load advances.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.Goods
import cn.elbenex.zhendong.data.response.IntergralMallResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.IntegralMallView
import cn.elbenex.zhendong.widgets.sort.SortItem
import io.reactivex.Observable
import io.reactivex.functions.Function3
import javax.inject.Inject

class IntegralMallPresenter @Inject constructor() : BasePresenter<IntegralMallView>(){


    /**
     * The next goods page to request, where 1 is the first page.
     */
    private var mPage = 1

    @SuppressLint("CheckResult")
    fun getData() {
        mPage = 1
        mView.showLoading()
        val params = ParameterUtil().add("type", 2).build()
        // zip emits only after all three sources succeed, and any single failure sends control to
        // the error handler without setting anything.
        Observable.zip(
                HttpUtil.INSTANCE.getBanner(params),
                HttpUtil.INSTANCE.getGoodsType(HashMap()),
                HttpUtil.INSTANCE.getGoodsList(HashMap()),
                Function3<BaseEntity<List<BannerData>>, BaseEntity<List<SortItem>>, BaseEntity<List<Goods>>, IntergralMallResponse>
                { t1: BaseEntity<List<BannerData>>, t2: BaseEntity<List<SortItem>>, t3: BaseEntity<List<Goods>> ->
                    IntergralMallResponse(t1, t2, t3)
                })
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe({
                    // After the first load mPage becomes 2, so a following getGoodsList call with
                    // refresh false asks for page 2.
                    mPage++
                    mView.setBanner(it.bannerDatas?.data)
                    // The goods go to the view with true as the refresh flag, the same flag
                    // getGoodsList passes on a refresh.
                    mView.setGoods(it.goods?.data, true)
                    mView.setTypes(it.types?.data)
                    mView.hideLoading()
                }, {
                    mView.loadError()
                    // hideLoading runs on both paths, so the loading state set at the start is
                    // always cleared.
                    mView.hideLoading()
                })
    }

    /**
     * A value of -1 for an id or an empty string leaves that key out of the request. For example,
     * typeId 3, catId -1, integral "" and sellCount "1" send type_id=3, sell_count=1 and
     * page=mPage.
     */
    fun getGoodsList(typeId: Int, catId: Int, integral: String, sellCount: String, refresh: Boolean, keyword: String = "") {
        if (refresh) mPage = 1
        val params: MutableMap<String, Any> = HashMap()
        if (typeId != -1) {
            params["type_id"] = typeId
        }
        if (catId != -1) {
            params["cat_id"] = catId
        }
        if (integral.isNotEmpty()) {
            params["integral"] = integral
        }
        if (sellCount.isNotEmpty()) {
            params["sell_count"] = sellCount
        }
        if (keyword.isNotEmpty()) {
            params["keyword"] = keyword
        }
        // The page is always sent, even when no filter is set.
        params["page"] = mPage
        HttpUtil.INSTANCE.getGoodsList(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Goods>>(mView, refresh){
                    override fun onSuccess(msg: String?, data: List<Goods>?) {
                        mView.setGoods(data, refresh)
                        // The page advances only after a successful result, so a failed page is
                        // requested again on the next call.
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<Goods>?) {
                        super.onReturnError(msg, code, data)
                        // After the base error handling, the view still gets whatever list came
                        // back, with the same refresh flag.
                        mView.setGoods(data, refresh)
                    }

                })
    }
}
