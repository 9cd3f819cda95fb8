/*
 * Loads the stadiums the user has collected, one page per call, and sends the stored city
 * coordinates with each request. mPage resets to 1 on refresh and advances only after success, and
 * an error answer hands null to setData so the view can end its loading state.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.MyCollectStadiumsView
import java.util.HashMap
import javax.inject.Inject

class MyCollectStadiumsPresenter @Inject constructor() : BasePresenter<MyCollectStadiumsView>() {

    var mPage = 1

    fun getData(refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        val m = HashMap<String, Any>()
        m["page"] = mPage
        // Latitude and longitude are read from SharedPreferenceUtil. A missing value is sent as an
        // empty string rather than being left out of the map.
        m["latitude"] = SharedPreferenceUtil.getInstance().get("city_latitude") ?: ""
        m["longitude"] = SharedPreferenceUtil.getInstance().get("city_longitude") ?: ""
        HttpUtil.INSTANCE.getMyCollectStadiums(m)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Stadium>>(mView, false) {
                    override fun onSuccess(msg: String?, data: List<Stadium>?) {
                        mView.setData(data, refresh)
                        // mPage moves on only here, so after a failed load the same page is
                        // requested again.
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<Stadium>?) {
                        super.onReturnError(msg, code, data)
                        mView.setData(null, refresh)
                    }
                })
    }

}
