/*
 * Drives the cart screen: it loads the cart list, pushes quantity changes, deletes items and asks
 * the server to price a selection. Deleting reloads the list through getCarList, so the view is
 * refreshed from server state rather than edited locally. Quantity updates send no callback to the
 * view at all.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.CalculateResult
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.MallCarView
import javax.inject.Inject

class MallCarPresenter @Inject constructor() : BasePresenter<MallCarView>() {

    fun getCarList() {
        HttpUtil.getMallCarList()
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<MallCar>>(mView) {
                    override fun onSuccess(msg: String?, data: List<MallCar>?) {
                        mView.setData(data)
                    }
                })
    }

    fun updateCount(id: Int, count: Int) {
        HttpUtil.updateCount(ParameterUtil()
                .add("property_info_id", id)
                .add("product_num", count)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<Map<String, Any>>(mView, false) {
                    // Success is ignored, and the view gets no callback for a count change.
                    override fun onSuccess(msg: String?, data: Map<String, Any>?) {
                    }
                })
    }

    fun delete(ids: List<Int>) {
        HttpUtil.deleteCarItem(ParameterUtil()
                .add("ids", ids)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // The cart is fetched again only after the server confirms the delete, so
                        // a failed delete leaves the shown list as it was.
                        getCarList()
                    }
                })
    }

    fun calculate(data: List<MallCar>) {
        HttpUtil.calculatePrice(data, 0)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<CalculateResult>(mView) {
                    override fun onSuccess(msg: String?, data: CalculateResult?) {
                        // A null result is dropped without calling the view.
                        data?.let { mView?.calculateResult(it) }
                    }
                })
    }
}
