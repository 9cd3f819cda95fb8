/*
 * Loads stadiums for a map view: it builds the query map from the city, coordinates, search text
 * and an optional type filter, sends one request, and hands the resulting list to the view.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.StadiumMap
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.StadiumMapView
import javax.inject.Inject

class StadiumMapPresenter @Inject constructor() : BasePresenter<StadiumMapView>() {

    fun getData(cityId: String, latitude: String, longitude: String, search: String, typeId: String) {
        val map = hashMapOf<String, Any>()
        map["city_id"] = cityId
        map["latitude"] = latitude
        map["longitude"] = longitude
        // The limit of 1000 is sent with every request, and no page parameter is sent.
        map["limit"] = 1000
        map["place_name"] = search
        // The type filter is left out when typeId is "-100", empty, or the literal string "null".
        // For example, "3" is sent as type_id, while "-100" sends no type_id at all.
        if (typeId != "-100" && typeId.isNotEmpty() && typeId != "null") map["type_id"] = typeId

        HttpUtil.INSTANCE.getNearbyStadiumsMap(map)
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<List<StadiumMap>>(mView, false) {
                    override fun onSuccess(msg: String?, data: List<StadiumMap>?) {
                        mView.setData(data)
                    }
                })
    }

}
