/*
 * Callback for a multi-file upload that receives either all resulting URLs at once or a single
 * error.
 */
package cn.elbenex.zhendong.utils

interface UploadMultiResult {
    fun result(urls: MutableList<String>)
    fun onError()
}
