/*
 * Pages through a user's courses for a UserInfoCourseView. mPage supplies the requested page, a
 * refresh resets it to 1, and only a successful response moves it forward. A failed request is
 * therefore repeated at the same page on the next call.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.UserInfoCourseView

import javax.inject.Inject

class UserInfoCoursePresenter @Inject constructor() : BasePresenter<UserInfoCourseView>() {

    private var mPage: Int = 1

    fun getCourseList(userId: Int, refresh: Boolean) {
        if (refresh) mPage = 1
        val map = HashMap<String, Any>()
        map["id"] = userId
        map["page"] = mPage
        HttpUtil.INSTANCE.getUserCourseList(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<Course>>(mView, false) {
                override fun onSuccess(msg: String?, data: List<Course>?) {
                    // refresh is passed through as the first-page flag: a load-more call with
                    // mPage 2 sends page 2, passes false and leaves mPage at 3.
                    mView.setCourse(data, refresh)
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<Course>?) {
                    super.onReturnError(msg, code, data)
                    // On a server error the view receives a null course list together with the
                    // unchanged refresh flag.
                    mView.setCourse(null, refresh)
                }
            })
    }
}
