/*
 * Loads the user's course lists page by page and changes a course's status, passing results to a
 * MyCourseView. getCourse picks an endpoint by type, sends the current page, and advances the page
 * counter only on success. changeState, on success, reloads the published list from page 1 through
 * getCourse.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.MyCourseView
import javax.inject.Inject

class MyCoursePresenter @Inject constructor() : BasePresenter<MyCourseView>(){

    /**
     * Next page to request. All three types share this one counter, so a call with a new type and
     * refresh false continues from the page the previous type reached.
     */
    private var mPage = 1

    fun getCourse(type: Int, refresh: Boolean) {
        if (refresh) mPage = 1
        val map = ParameterUtil()
            .add("page", mPage)
            .build()
        // 0 selects published courses and 1 bought courses; any other value, such as 2 or -1,
        // selects collected courses.
        val observable = when (type) {
            0 -> HttpUtil.INSTANCE.getMyPublishCourse(map)
            1 -> HttpUtil.INSTANCE.getMyBuyCourse(map)
            else -> HttpUtil.INSTANCE.getMyCollectCourse(map)
        }
        observable.compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<Course>>(mView, refresh) {
                override fun onSuccess(msg: String?, data: List<Course>?) {
                    mView.setCourse(data, refresh)
                    // The counter advances only after the view has the data. After pages 1 and 2
                    // load, the next call asks for 3. A returned error leaves the counter
                    // unchanged, so the same page is asked for again.
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<Course>?) {
                    super.onReturnError(msg, code, data)
                    mView.setCourse(null, refresh)
                }
            })
    }

    fun changeState(id: Int) {
        HttpUtil.INSTANCE.updateCourseStatus(ParameterUtil().add("id", id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView) {
                override fun onSuccess(msg: String?, data: String?) {
                    mView.showToast("修改状态成功")
                    // This always reloads type 0 from its first page, whichever list the view
                    // shows.
                    getCourse(0, true)
                }
            })
    }

}
