package cn.elbenex.baselibrary.rx

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the work on the io scheduler, hands the results to the main thread and stops with the
 * screen (its DESTROY event).
 */
object RxSchedulers {

    fun <T> compose(lifecycleProvider: LifecycleProvider<ActivityEvent>): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent<T>(ActivityEvent.DESTROY))
        }

    fun <T> httpCompose(lifecycleProvider: LifecycleProvider<ActivityEvent>): ObservableTransformer<T, T> =
        compose(lifecycleProvider)
}
