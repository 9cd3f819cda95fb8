/*
 * Loads the mall category list for MallCategoryView in one request and hands the result, which may
 * be null, to setCategory.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.MallCategoryFirst
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.MallCategoryView
import javax.inject.Inject

class MallCategoryPresenter @Inject constructor() : BasePresenter<MallCategoryView>() {

    fun getData() {
        // The request always sends expansion 1 and first_category_id 0, so callers cannot ask for
        // a different parent category. Errors get only BaseObserver's default handling.
        HttpUtil.getCategory(ParameterUtil()
                .add("expansion", 1)
                .add("first_category_id", 0)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<MallCategoryFirst>>(mView) {
                    override fun onSuccess(msg: String?, data: List<MallCategoryFirst>?) {
                        mView.setCategory(data)
                    }
                })
    }
}
