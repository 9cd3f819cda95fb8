/*
 * Fetches one goods item's detail and submits an exchange order for it. Each is a single request
 * whose result goes straight to the view. The two calls share no state, so they can be made in any
 * order.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.GoodsDetail
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.GoodsDetailView
import javax.inject.Inject

class GoodsDetailPresenter @Inject constructor() : BasePresenter<GoodsDetailView>() {

    fun getDetail(id: Int) {
        HttpUtil.getGoodsDetail(ParameterUtil().add("id", id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<GoodsDetail>(mView) {
                override fun onSuccess(msg: String?, data: GoodsDetail?) {
                    mView.setGoodsDetail(data)
                }

                // A returned error passes null to the view, the same value a successful response
                // with no data would give.
                override fun onReturnError(msg: String?, code: Int, data: GoodsDetail?) {
                    mView.setGoodsDetail(null)
                }
            })
    }

    fun exchangeGoods(goodsId: Int, count: Int, addressId: Int) {
        val util = ParameterUtil()
            .add("goods_id", goodsId)
            .add("count", count)
        // An addressId of -1 sends address_id as an empty string instead of leaving it out, so the
        // parameter is present in every exchange request.
        if (addressId == -1) util.add("address_id", "") else util.add("address_id", addressId)
        HttpUtil.exchangeGoods(util.build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView) {
                override fun onSuccess(msg: String?, data: String?) {
                    mView.exchangeGoodsSuccess()
                }
            })
    }
}
