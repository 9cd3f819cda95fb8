package cn.elbenex.zhendong.utils

/**
 * url is non-empty only when resultCode is 1. Code 0 means no token was set, so nothing was sent.
 */
interface UploadResult {
    /**
     * @param resultCode 上传结果：0，上传异常，1，成功，2失败
     * @param url 上传成功后的地址
     */
    fun result(resultCode: Int, url: String)
}
