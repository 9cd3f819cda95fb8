/*
 * Base RxJava observer for responses wrapped in BaseEntity, which drives the view's loading
 * indicator and routes each result by status code. Loading is shown at construction rather than in
 * onSubscribe, and onNext or onError hides it. Code 0 goes to onSuccess. Code 401 goes to
 * onReturnError and then to the login screen. Any other code, or a stream error, goes to
 * onReturnError, whose default shows the message on the view.
 */
package cn.elbenex.baselibrary.rx

import android.util.Log

import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.presenter.view.BaseView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T>(private val baseView: BaseView,
                               private val showLodingDialog: Boolean = true) : Observer<BaseEntity<T>> {

    init {
        if (showLodingDialog) {
            baseView.showLoading()
        }
    }

    protected abstract fun onSuccess(msg: String?,data: T?)

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: BaseEntity<T>) {
        if (showLodingDialog) {
            baseView.hideLoading()
        }
        when (value.code) {
            0 -> {
                //通过
                onSuccess(value.msg,value.data)
            }
            401 -> {
                //没登陆
                onReturnError(value.msg,value.code,value.data)
                baseView.goToLogin()
            }
            else -> {
                //不通过
                onReturnError(value.msg,value.code,value.data)
            }
        }
    }

    /**
     * Subclasses may override this; leaving out the super call also drops the default error
     * display.
     */
    open fun onReturnError(msg: String?,code: Int,data: T?) {
        baseView.showError(msg)
    }


    /**
     * A failed stream reports a fixed message with code -10086 and null data, so overrides can
     * tell it apart from server codes.
     */
    override fun onError(e: Throwable) {
        if (showLodingDialog) {
            baseView.hideLoading()
        }
        onReturnError("数据处理出错!",-10086,null)
        Log.e("main", "onError: -------------错误：" + e.localizedMessage)
    }


}
