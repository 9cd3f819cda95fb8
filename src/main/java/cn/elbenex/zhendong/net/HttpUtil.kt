/*
 * Gives out Retrofit-built ApiService objects: the companion forwards every interface call to one,
 * and INSTANCE or instance return a separate, lazily created one.
 */
package cn.elbenex.zhendong.net

import cn.elbenex.baselibrary.data.net.RetrofitFactory

class HttpUtil private constructor() {

    companion object : ApiService by RetrofitFactory.mInstance.create(ApiService::class.java) {
        val INSTANCE: ApiService by lazy {
            RetrofitFactory.mInstance.create(ApiService::class.java)
        }

        val instance: ApiService get() = INSTANCE
    }
}
