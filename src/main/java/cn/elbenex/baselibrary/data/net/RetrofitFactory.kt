package cn.elbenex.baselibrary.data.net

import cn.elbenex.baselibrary.common.BaseApplication

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

/**
 * Retrofit on the backend named by the system property "api.base.url" (the start command and the
 * tests point it at the backend stand-in); the stored login token goes with every request.
 */
class RetrofitFactory private constructor() {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/"))
        .client(OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", BaseApplication.token ?: "").build())
            }
            .build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        val mInstance: RetrofitFactory by lazy { RetrofitFactory() }
    }
}
