/*
 * Creates a course and posts a catalog entry for it, uploads a video to Qiniu storage, and loads a
 * single catalog item. newCourse creates the course, puts its id in the catalog map as course_id,
 * then calls confirm, which posts the catalog and reports publishSuccess. uploadVideo wraps the
 * callback upload in an Observable that emits the file's public URL once.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.data.entity.CourseDetail
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.NewCatalogView
import cn.elbenex.zhendong.utils.UploadUtil
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.IOException
import javax.inject.Inject
import kotlin.random.Random

class NewCatalogPresenter @Inject constructor() : BasePresenter<NewCatalogView>(){

    /**
     * Loading is shown first. The error path hides it here, while the success path goes on to
     * confirm.
     */
    fun newCourse(course: HashMap<String, Any>, catalog: HashMap<String, Any>) {
        mView.showLoading()
        HttpUtil.INSTANCE.newCourse(course)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<Course>(mView, false) {
                override fun onSuccess(msg: String?, data: Course?) {
                    // If the reply has no course, course_id becomes an empty string and the
                    // catalog is still posted.
                    catalog["course_id"] = data?.id ?: ""
                    confirm(catalog)
                }

                override fun onReturnError(msg: String?, code: Int, data: Course?) {
                    super.onReturnError(msg, code, data)
                    mView.hideLoading()
                }
            })
    }

    @SuppressLint("CheckResult")
    fun uploadVideo(url: String, onProgress: (key: String) -> Unit) {
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            val index = url.lastIndexOf('.')
            // The suffix keeps the dot, so "/sdcard/clip.mp4" gives ".mp4".
            val suffix = url.substring(index, url.length)
            // The name is the prefix, then a random number from 0 to 999999, then the current time
            // in milliseconds, then the suffix.
            val fileName = "ZhenDong_" + Random.nextLong(1000000) + System.currentTimeMillis() + suffix
            // The progress handler turns the fraction into a percentage with two decimals, so
            // 0.4567 becomes "45.67", and passes it to onProgress.
            UploadManager().put(url, fileName, UploadUtil.getQiniuMsg().token,
                { _, info, _ ->
                    if (info.isOK) {
                        // Emits the base URL, a slash and the generated name, then completes.
                        emitter.onNext(UploadUtil.getQiniuMsg().baseUrl + "/" + fileName)
                        emitter.onComplete()
                    } else {
                        emitter.onError(IOException(info.error))
                    }
                }, UploadOptions(null, null, false, { _, percent ->
                    onProgress(String.format("%.2f", percent * 100))
                }, null))
        })
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe({ mView.uploadVideoResult(true, it) }, { mView.uploadVideoResult(false, "") })
    }

    fun confirm(map: HashMap<String, Any>) {
        HttpUtil.INSTANCE.newCatalog(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView) {
                override fun onSuccess(msg: String?, data: String?) {
                    mView.publishSuccess()
                }
            })
    }

    fun getCatalog(id: Int) {
        HttpUtil.INSTANCE.getCatalogItem(ParameterUtil().add("id", id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<CourseDetail.CatalogItem>(mView) {
                override fun onSuccess(msg: String?, data: CourseDetail.CatalogItem?) {
                    mView.setCatalog(data)
                }
            })
    }

}
