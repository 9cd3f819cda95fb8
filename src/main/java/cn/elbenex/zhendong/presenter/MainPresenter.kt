/*
 * Runs three independent requests for MainView, each bound to lifecycleProvider through
 * RxSchedulers: an upload token that is kept in UploadUtil.qiniuMsg and persisted, bundled
 * district data grouped into the shared mDistricts map, and banners, of which only the first is
 * shown. No call depends on another, so they can run in any order.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.common.mDistricts
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.District
import cn.elbenex.zhendong.data.entity.QiNiuMsg
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.MainView
import cn.elbenex.zhendong.utils.UploadUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class MainPresenter @Inject constructor() : BasePresenter<MainView>() {

    fun getQiNiuToken() {
        HttpUtil.getQiniuToken(HashMap())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object: BaseObserver<QiNiuMsg>(mView, false) {
                    override fun onSuccess(msg: String?, data: QiNiuMsg?) {
                        // A null payload is replaced by a default QiNiuMsg, so this path never
                        // leaves UploadUtil.qiniuMsg null. The same object is then saved as JSON
                        // under "qi_niu_msg".
                        UploadUtil.qiniuMsg = data ?: QiNiuMsg()
                        SharedPreferenceUtil.getInstance().save("qi_niu_msg", Gson().toJson(UploadUtil.qiniuMsg))
                    }

                    // The body is empty and super is not called, so the base observer's handling
                    // of a returned error is skipped for this request.
                    override fun onReturnError(msg: String?, code: Int, data: QiNiuMsg?) {
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun initDistricts(context: Context) {
        // Group the bundled districts by the first four characters of their area id
        Observable.create<HashMap<String, MutableList<District>>> { emitter ->
            val list: List<District> = context.resources.openRawResource(R.raw.districts).reader().use { reader ->
                Gson().fromJson<List<District>>(reader,
                        object: TypeToken<List<District>>() {}.type)
            }
            // Example: area ids 110101 and 110102 both go under key 1101, while 120101 starts a
            // new list under 1201; within a key, items keep the order of the resource. An area_id
            // shorter than four characters makes substring throw inside create, and Rx routes that
            // to the error callback below.
            val hashMap = HashMap<String, MutableList<District>>()
            for (it in list) {
                val area_id = it.area_id.substring(0, 4)
                val districts = hashMap[area_id] ?: ArrayList()
                districts.add(it)
                hashMap[area_id] = districts
            }
            emitter.onNext(hashMap)
        }.compose(RxSchedulers.compose(lifecycleProvider))
                .subscribe ({
                    // The shared map is replaced as a whole, and on error it keeps its previous
                    // value.
                    mDistricts = it
                },{
                    Log.e("main", "initDistricts: =========error")
                })
    }

    fun getAds() {
        HttpUtil.getBanner(ParameterUtil()
                .add("type", 3)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<BannerData>>(mView, false) {
                    override fun onSuccess(msg: String?, data: List<BannerData>?) {
                        // Only the first banner of a non-empty list reaches the view; a null or
                        // empty list shows nothing.
                        if (data != null && data.isNotEmpty())
                            mView.showAds(data[0])
                    }
                })
    }
}
