/*
 * Uploads local files to Qiniu storage through one shared UploadManager, using the token and base
 * URL held in qiniuMsg. upload sends one file and reports a status code. uploadMulti compresses
 * non-video files with Luban, uploads them one by one and hands back all URLs together. Each
 * returned URL is the base URL, a slash and a generated file name.
 */
package cn.elbenex.zhendong.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import cn.elbenex.baselibrary.ext.isVideo
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.entity.QiNiuMsg

import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import kotlin.random.Random

import top.zibin.luban.Luban

class UploadUtil {
    companion object {

        /**
         * 七牛上传图片和视频
         */
        private val uploadManager by lazy { UploadManager() }
        /**
         * Renaming the getter avoids a JVM signature clash with the explicit getQiniuMsg below.
         */
        @get:JvmName("qiniuMsg")
        var qiniuMsg = QiNiuMsg()

        fun getQiniuMsg() = qiniuMsg

        fun upload(isMovie: Boolean, url: String, option: UploadOptions?, result: UploadResult) {
            // Without a token the server is never contacted, and the caller gets code 0 and an
            // empty URL.
            if (qiniuMsg.token.isNullOrEmpty()) {
                result.result(0, "")
            } else {
                // A random value of 42 at time 5000 for an image gives ZhenDong_425000.jpg.
                val name = "ZhenDong_${Random.nextLong(1000000)}${System.currentTimeMillis()}${if (isMovie) ".mp4" else ".jpg"}"
                uploadManager.put(url, name, qiniuMsg.token, { keys, info, response ->
                    if (info.isOK) {
                        //上传成功
                        result.result(1, qiniuMsg.baseUrl + "/" + name)
                    } else {
                        //上传失败
                        result.result(2, "")
                    }
                    Log.e("main", keys + ",\r\n " + info + ",\r\n " + response)
                }, option)
            }
        }

        /**
         * 多文件上传，图片先压缩再上传
         */
        @SuppressLint("CheckResult")
        fun uploadMulti(context: Context, urls: List<String>, result: UploadMultiResult) {
            val ossList: MutableList<String> = mutableListOf()
            if (qiniuMsg.token.isNullOrEmpty()) {
                // Reloads the saved value into the shared field, so later upload calls also see
                // the token.
                qiniuMsg = SharedPreferenceUtil.getInstance().getObj("qi_niu_msg", QiNiuMsg::class.java)
            }
            // concatMap subscribes to each file's Observable only after the previous one
            // completes, so uploads run one at a time and URLs arrive in input order.
            Observable.fromIterable(urls).concatMap {
                Observable.create<String> { emitter ->
                    run {
                        // The extension includes the dot, as .png from a.png. A path with no dot
                        // makes substring throw, and that exception reaches the error consumer.
                        val index = it.lastIndexOf('.')
                        val end = it.substring(index, it.length)
                        Log.e("main", "uploadMulti: 文件类型=$end")
                        val uploadPath = if (end.isVideo()) {
                            it
                        } else {
                            // Compression runs synchronously on the io thread, and ignoreBy(100)
                            // skips files under 100 KB.
                            val compress = Luban.with(context).load(it).ignoreBy(100).get()
                            compress[0].path
                                    .also { Log.e("main", "uploadMulti:-------------压缩后地址=$it") }
                        }
                        val name = "ZhenDong_${Random.nextLong(1000000)}${System.currentTimeMillis()}$end"
                        //上传文件
                        uploadManager.put(uploadPath, name, qiniuMsg.token, { _, info, _ ->
                            if (info.isOK) {
                                //上传成功
                                emitter.onNext(qiniuMsg.baseUrl + "/" + name)
                                emitter.onComplete()
                            } else {
                                //上传失败
                                emitter.onError(IOException(info.error))
                            }
                        }, null)
                    }
                }.subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                ossList.add(it)
                // result fires only once every file has a URL. Any failure ends the stream, and
                // the URLs gathered so far are dropped.
                if (ossList.size == urls.size) result.result(ossList)
            }, Consumer { result.onError() })
        }
    }
}
