/*
 * Loads and pages the stadium list for a reservation screen and feeds banners, stadium types and
 * lucky-draw visibility to ReserveFragmentView. getHomeData fires four requests and zips them into
 * one HomeResponse, so the view is updated only when all four succeed, and any single failure goes
 * to loadError. mPage is shared by all list calls: getHomeData and refreshStadiumData reset it to
 * 1, and each successful list load advances it. loadMoreStadiumData therefore needs one of those
 * two calls first to request the right page. Latitude and longitude are read from
 * SharedPreferenceUtil on every call, falling back to empty strings.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import android.util.Log
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.data.response.GlobalSetting
import cn.elbenex.zhendong.data.response.HomeResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.ReserveFragmentView
import io.reactivex.Observable
import javax.inject.Inject

class ReserveFragmentPresenter @Inject constructor() : BasePresenter<ReserveFragmentView>() {

    // page number sent with the next stadium list request
    private var mPage = 1

    @SuppressLint("CheckResult")
    fun getHomeData(cityCode : String){
        // The home stadium request below sends no page parameter, yet this reset makes it count as
        // page 1 for later paging.
        mPage = 1
        val banner = HttpUtil.INSTANCE.getBanner(ParameterUtil().add("type", 1).build())
        val banner1 = HttpUtil.INSTANCE.getBanner(ParameterUtil().add("type", 4).build())
        val stadiumTypes = HttpUtil.INSTANCE.getStadiumTypes(hashMapOf())
        // cityCode must be numeric, because toInt throws NumberFormatException on an empty or
        // non-digit string before any request is sent.
        val stadiums = HttpUtil.INSTANCE.getStadiums(ParameterUtil().add("city_id", cityCode.toInt())
                .add("latitude", SharedPreferenceUtil.getInstance().get("city_latitude") ?: "")
                .add("longitude", SharedPreferenceUtil.getInstance().get("city_longitude") ?: "")
                .build())
        // zip emits only after all four sources emit and passes them positionally to HomeResponse.
        // On success mPage goes from 1 to 2, so the next loadMoreStadiumData asks for page 2. The
        // subscription result is not kept, which is what the CheckResult suppression covers.
        Observable.zip(banner, banner1, stadiumTypes,stadiums, { t1, t2, t3, t4 -> HomeResponse(t1, t2, t3, t4)
        }).compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe({ response ->
                    mPage ++
                    mView.setBanner(response.bannerDatas?.data)
                    mView.setADBanner(response.bannerADDatas?.data)
                    mView.refreshStadiums(response.stadiums?.data)
                    mView.setStadiumTypes(response.stadiumTypes?.data)
                    mView.hideLoading()
                }, { throwable->
                    Log.e("main", "getHomeData: 错误：" + throwable.localizedMessage)
                    // Any one of the four requests failing lands here, so the view gets no partial
                    // home data.
                    mView.loadError()
                    mView.hideLoading()
                })
    }

    /**
     * Filters are optional: empty strings and stadiumTypeId 0 leave their keys out. For example,
     * priceSort "", scoreSort "" and stadiumTypeId 3 send place_type_id=3 plus page, latitude,
     * longitude and city_id if cityCode is set.
     */
    fun loadMoreStadiumData(priceSort: String, scoreSort: String, cityCode: String,
                            stadiumTypeId: Int, keyword: String = ""){
        val params = HashMap<String, Any>()
        if (priceSort.isNotEmpty()){
            params["price_sort"] = priceSort
        }
        if (scoreSort.isNotEmpty()){
            params["score_sort"] = scoreSort
        }
        if (stadiumTypeId != 0){
            params["place_type_id"] = stadiumTypeId
        }
        if (cityCode.isNotEmpty()){
            // A non-empty cityCode must parse as an Int or toInt throws.
            params["city_id"] = cityCode.toInt()
        }
        if (keyword.isNotEmpty()){
            params["keyword"] = keyword
        }
        params["page"] = mPage
        params["latitude"] = SharedPreferenceUtil.getInstance().get("city_latitude") ?: ""
        params["longitude"] = SharedPreferenceUtil.getInstance().get("city_longitude") ?: ""
        HttpUtil.INSTANCE.getStadiums(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Stadium>>(mView){
                    override fun onSuccess(msg: String?, data: List<Stadium>?) {
                        mView.loadMoreStadiums(data)
                        // The page advances only after a successful load, so a failed request asks
                        // for the same page next time.
                        mPage ++
                    }

                    // After the base handling, loadMoreStadiums is still called with whatever data
                    // came back, possibly null, so the view hears about server-reported errors
                    // too.
                    override fun onReturnError(msg: String?, code: Int, data: List<Stadium>?) {
                        super.onReturnError(msg, code, data)
                        mView.loadMoreStadiums(data)
                    }
                })
    }

    fun refreshStadiumData(priceSort: String, scoreSort: String, cityCode: String,
                           stadiumTypeId: Int, keyword: String = ""){
        // Starts over from page 1; a successful load then moves mPage to 2 for the following load
        // more.
        mPage = 1
        val params = HashMap<String, Any>()
        if (priceSort.isNotEmpty()){
            params["price_sort"] = priceSort
        }
        if (scoreSort.isNotEmpty()){
            params["score_sort"] = scoreSort
        }
        if (stadiumTypeId != 0){
            params["place_type_id"] = stadiumTypeId
        }
        if (cityCode.isNotEmpty()){
            params["city_id"] = cityCode.toInt()
        }
        if (keyword.isNotEmpty()){
            params["keyword"] = keyword
        }
        params["page"] = mPage
        params["latitude"] = SharedPreferenceUtil.getInstance().get("city_latitude") ?: ""
        params["longitude"] = SharedPreferenceUtil.getInstance().get("city_longitude") ?:""
        HttpUtil.INSTANCE.getStadiums(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Stadium>>(mView){
                    override fun onSuccess(msg: String?, data: List<Stadium>?) {
                        mView.refreshStadiums(data)
                        mPage ++
                    }

                    // Mirrors the load-more error path, but calls refreshStadiums so the list is
                    // replaced by the possibly null data.
                    override fun onReturnError(msg: String?, code: Int, data: List<Stadium>?) {
                        super.onReturnError(msg, code, data)
                        mView.refreshStadiums(data)
                    }
                })
    }

    fun getShowLuckDraw(){
        // The key parameter is a list holding one setting name. The lucky draw shows only when a
        // setting object comes back with isShow_lucky_draw true, and a null response hides it.
        val params = arrayListOf("show_lucky_draw")
        HttpUtil.INSTANCE.getGlobalSetting(ParameterUtil().add("key", params).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<GlobalSetting?>(mView, false){
                    override fun onSuccess(msg: String?, data: GlobalSetting?) {
                        mView.showLuckDraw(data != null && data.isShow_lucky_draw)
                    }
                })
    }
}
