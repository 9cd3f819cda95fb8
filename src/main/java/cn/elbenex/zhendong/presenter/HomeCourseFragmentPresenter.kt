/*
 * Drives the home course list. getData loads the course types and the first course list together,
 * and getCourseList pages through courses for a chosen type. The two requests in getData are
 * combined with zip, so the view gets data only once both have succeeded. If either request fails,
 * loadError is shown instead. mPage is shared by both methods and advances only on success.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.data.response.HomeCourseResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.HomeCourseFragmentView
import cn.elbenex.zhendong.widgets.sort.SortItem
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class HomeCourseFragmentPresenter @Inject constructor() : BasePresenter<HomeCourseFragmentView>() {

    private var mPage = 1

    @SuppressLint("CheckResult")
    fun getData() {
        mView.showLoading()
        // Both initial requests send empty maps, so no page or type filter goes with them.
        Observable.zip(
            HttpUtil.getCourseType(HashMap<String, Any>()),
            HttpUtil.getCourseList(HashMap<String, Any>()),
            BiFunction<BaseEntity<List<SortItem>>, BaseEntity<List<Course>>, HomeCourseResponse> { t1, t2 ->
                HomeCourseResponse(t1, t2)
            })
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe({ response ->
                mPage = 1
                // With the reset on the previous line, this leaves mPage at 2. The first
                // getCourseList(type, false) after this load therefore asks for page 2.
                mPage++
                val courseType = response.courseType
                mView.setCourseType(courseType?.data)

                val course = response.course
                mView.setCourse(course?.data, true)

                mView.hideLoading()
            }, {
                mView.loadError()
                mView.hideLoading()
            })
    }

    fun getCourseList(type: Int, refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        val map = HashMap<String, Any>()
        // A type of -1 leaves the type filter out, listing courses of every type. For example,
        // getCourseList(-1, true) sends only page=1.
        if (type != -1) {
            map["type"] = type
        }
        map["page"] = mPage
        HttpUtil.getCourseList(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<Course>>(mView, false) {
                override fun onSuccess(msg: String?, data: List<Course>?) {
                    mView.setCourse(data, refresh)
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<Course>?) {
                    super.onReturnError(msg, code, data)
                    mView.setCourse(null, refresh)
                }
            })
    }
}
