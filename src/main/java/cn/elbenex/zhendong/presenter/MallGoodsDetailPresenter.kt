/*
 * Loads one mall goods item by id and adds a product quantity to the cart, reporting each outcome
 * to MallGoodsDetailView. Both requests pass through RxSchedulers.httpCompose with
 * lifecycleProvider and are handled by anonymous BaseObserver subclasses.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.MallGoodsDetail
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.MallGoodsDetailView

import javax.inject.Inject

class MallGoodsDetailPresenter @Inject constructor() : BasePresenter<MallGoodsDetailView>() {
    fun getDetail(id: Int) {
        HttpUtil.INSTANCE
            .getMallGoodsDetail(ParameterUtil().add("id", id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<MallGoodsDetail?>(mView) {
                override fun onSuccess(msg: String?, data: MallGoodsDetail?) {
                    mView.setGoodsDetail(data)
                }

                // A returned error sends null to setGoodsDetail, the same value a success with no
                // data would send, so the view must treat null as a missing detail.
                override fun onReturnError(msg: String?, code: Int, data: MallGoodsDetail?) {
                    mView.setGoodsDetail(null)
                }
            })
    }

    /**
     * productId is sent as property_info_id and count as product_num. The response map is ignored
     * and only a fixed toast is shown. No onReturnError override is given here.
     */
    fun addCar(count: Int, productId: Int) {
        HttpUtil.INSTANCE
            .addCar(
                ParameterUtil()
                    .add("property_info_id", productId)
                    .add("product_num", count)
                    .build()
            )
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<Map<String, Any>>(mView) {
                override fun onSuccess(msg: String?, data: Map<String, Any>?) {
                    mView.showToast("添加成功")
                }
            })
    }
}
