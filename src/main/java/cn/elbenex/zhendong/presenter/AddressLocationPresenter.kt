/*
 * Loads the three levels of a region picker: provinces, then the cities of a province, then the
 * districts of a city. Each step needs the id chosen at the level above, so the calls chain in
 * that order. Every result, possibly null, goes to its own setter on the view.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Location
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.AddressLocationView

import javax.inject.Inject

class AddressLocationPresenter @Inject constructor() : BasePresenter<AddressLocationView>() {

    fun getProvince() {
        HttpUtil.INSTANCE
                .getProvince(HashMap())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Location>>(mView) {
                    override fun onSuccess(msg: String?, data: List<Location>?) {
                        mView.setProvinceData(data)
                    }
                })
    }

    /**
     * The province id is sent as the province_id parameter, and the returned list, possibly null,
     * arrives through setCityData.
     */
    fun getCity(provinceId: String) {
        HttpUtil.INSTANCE
                .getCity(ParameterUtil()
                        .add("province_id", provinceId)
                        .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Location>>(mView) {
                    override fun onSuccess(msg: String?, data: List<Location>?) {
                        mView.setCityData(data)
                    }
                })
    }

    /**
     * Mirrors getCity one level down, sending city_id and filling the district list.
     */
    fun getDistrict(cityId: String) {
        HttpUtil.INSTANCE
                .getDistrict(ParameterUtil()
                        .add("city_id", cityId)
                        .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Location>>(mView) {
                    override fun onSuccess(msg: String?, data: List<Location>?) {
                        mView.setDistrictData(data)
                    }
                })
    }
}
