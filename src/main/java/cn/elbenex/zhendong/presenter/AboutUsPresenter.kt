/*
 * Fetches three kinds of page content from HttpUtil and passes each result straight to the view.
 * Every request goes through RxSchedulers.httpCompose with the presenter's lifecycleProvider. Only
 * onSuccess is overridden, so errors get BaseObserver's default handling.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.AboutUs
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.NormalQuestion
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.AboutUsView

import javax.inject.Inject

class AboutUsPresenter @Inject constructor() : BasePresenter<AboutUsView>() {

    fun getQuestion() {
        // Sends an empty parameter map; the question list, possibly null, is handed to showList
        // unchanged.
        HttpUtil.INSTANCE
                .getNormalQuestion(HashMap<String, Any>())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<NormalQuestion>>(mView) {
                    override fun onSuccess(msg: String?, data: List<NormalQuestion>?) {
                        mView.showList(data)
                    }
                })
    }

    fun getAboutUs() {
        HttpUtil.INSTANCE
                .getAboutUsData(HashMap<String, Any>())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<AboutUs>(mView) {
                    override fun onSuccess(msg: String?, data: AboutUs?) {
                        mView.showHtml(data)
                    }
                })
    }

    fun getBannerAd(id: Int) {
        // Unlike the other two calls, this takes the banner id directly rather than a parameter
        // map. The BannerData result goes to the same showHtml method as the about-us data.
        HttpUtil.INSTANCE
                .getSingleBanner(id)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<BannerData>(mView) {
                    override fun onSuccess(msg: String?, data: BannerData?) {
                        mView.showHtml(data)
                    }
                })
    }
}
