package cn.elbenex.zhendong.net

import cn.elbenex.baselibrary.data.net.RetrofitFactory

class HttpUtil private constructor() {

    companion object {
        /**
         * Built on first access, then the same ApiService is returned every time.
         */
        val INSTANCE: ApiService by lazy {
            RetrofitFactory.mInstance.create(ApiService::class.java)
        }
    }
}
