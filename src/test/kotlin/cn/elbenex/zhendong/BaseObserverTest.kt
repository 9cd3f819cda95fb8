/*
 * Checks how BaseObserver sorts a BaseEntity answer, using a subscriber that records each callback
 * in seen before passing errors on to BaseObserver's own handling. Code 0 delivers the data
 * through onSuccess. Code 401 reports the error, clears BaseApplication.token and opens
 * LoginActivity. Any other code shows the message as a toast. A failed stream reports code -10086.
 */
package cn.elbenex.zhendong

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.zhendong.ui.activity.about_us.FeedbackActivity
import cn.elbenex.zhendong.ui.activity.login.LoginActivity
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.IOException

/** BaseObserver's rule, which every request of the app goes through (the 401 login rests on it). */
class BaseObserverTest : AppTest() {

    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list.
     */
    private val seen = mutableListOf<String>()

    private fun observe(answer: Observable<BaseEntity<String>>): FeedbackActivity {
        val screen = start<FeedbackActivity>()
        // Observable.just and Observable.error emit during subscribe, so all callbacks have run by
        // the time observe returns.
        answer.subscribe(object : BaseObserver<String>(screen) {
            override fun onSuccess(msg: String?, data: String?) {
                seen += "success $data"
            }

            override fun onReturnError(msg: String?, code: Int, data: String?) {
                seen += "error $code $msg"
                // Calling super keeps BaseObserver's own error handling, so the token reset, the
                // login screen and the toast can still be checked.
                super.onReturnError(msg, code, data)
            }
        })
        return screen
    }

    @Test
    fun codeZeroGivesTheData() {
        observe(Observable.just(BaseEntity(0, "ok", "d")))
        assertEquals(listOf("success d"), seen)
    }

    @Test
    fun code401ReportsThenOpensTheLoginScreen() {
        BaseApplication.token = "old"
        val screen = observe(Observable.just(BaseEntity(401, "请先登录")))
        assertEquals(listOf("error 401 请先登录"), seen)
        assertEquals("", BaseApplication.token)
        next<LoginActivity>(screen)
    }

    @Test
    fun anotherCodeShowsTheMessage() {
        observe(Observable.just(BaseEntity(500, "库存不足")))
        assertEquals(listOf("error 500 库存不足"), seen)
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStreamErrorReportsCode10086() {
        observe(Observable.error(IOException("offline")))
        assertEquals(listOf("error -10086 数据处理出错!"), seen)
    }
}
