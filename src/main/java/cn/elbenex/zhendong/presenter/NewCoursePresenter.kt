/*
 * Publishes a new course, edits an existing one, and loads the course categories, each as one HTTP
 * request whose result goes back to the view. Every call is composed with the lifecycle-bound HTTP
 * scheduler transform before subscribing. Only the success path is overridden, so failures are
 * left to BaseObserver.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.NewCourseView
import cn.elbenex.zhendong.widgets.sort.SortItem

import javax.inject.Inject

class NewCoursePresenter @Inject constructor() : BasePresenter<NewCourseView>() {

    fun confirm(body: HashMap<String, Any>) {
        HttpUtil.INSTANCE.newCourse(body)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<Course?>(mView) {
                    override fun onSuccess(msg: String?, data: Course?) {
                        mView.publishSuccess(data)
                    }
                })
    }

    /**
     * Unlike confirm, a successful edit calls publishSuccess(null) and drops the returned course,
     * so the view receives a course only after a new one is published.
     */
    fun update(body: HashMap<String, Any>) {
        HttpUtil.INSTANCE.updateCourse(body)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<Course?>(mView) {
                    override fun onSuccess(msg: String?, data: Course?) {
                        mView.publishSuccess(null)
                    }
                })
    }

    /**
     * An empty map is sent, so the request carries no filter. A successful reply with a null list
     * shows a failure toast and leaves the categories as they were.
     */
    fun getCourseTypes() {
        HttpUtil.INSTANCE.getCourseType(HashMap())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<SortItem>?>(mView) {
                    override fun onSuccess(msg: String?, data: List<SortItem>?) {
                        if (data == null) {
                            mView.showToast("获取课程分类失败")
                        } else {
                            mView.setCourseTypes(data)
                        }
                    }
                })
    }
}
