/*
 * Loads the catalog list for an id into a CatalogListView and sends a new item order for that id
 * back to the server.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Catalog
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.CatalogListView
import javax.inject.Inject

class CatalogListPresenter @Inject
constructor() : BasePresenter<CatalogListView>() {

    fun getData(id: Int) {
        HttpUtil.getCatalogList(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Catalog>>(mView) {
                    // This override does not call super, so a failure reaches the view only as
                    // setData(null).
                    override fun onReturnError(msg: String?, msgCode: Int, data: List<Catalog>?) {
                        mView.setData(null)
                    }

                    override fun onSuccess(msg: String?, data: List<Catalog>?) {
                        mView.setData(data)
                    }
                })
    }

    fun changeSort(id: Int, list: List<Int>) {
        // The list goes out as course_item_array in the order given. onSuccess is empty, so the
        // view gets no callback from a successful sort.
        HttpUtil.catalogSort(ParameterUtil().add("id", id).add("course_item_array", list).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {

                    }
                })
    }
}
