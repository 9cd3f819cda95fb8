/*
 * Singleton wrapper over one private SharedPreferences file. It stores strings, booleans, objects
 * serialized with Gson, login credentials, and per-user search histories. Every write uses apply.
 * Each search history is a JSON array of strings kept under a key made from a prefix plus the user
 * id.
 */
package cn.elbenex.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences
import cn.elbenex.baselibrary.common.BaseApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * SharedPreferenec的操作类。
 */
class SharedPreferenceUtil private constructor() {

    private val SP_NAME = "sharedpreference"

    /**
     * The preferences are fetched again on every access, so BaseApplication.context must be set
     * before any method here runs.
     */
    private val sp: SharedPreferences
        get() = BaseApplication.context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE)

    /**
     * 保存key-value对到文件中
     */
    fun save(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    /**
     * 由key找到文件中的value
     */
    operator fun get(key: String): String? {
        // A key that was never saved reads back as an empty string, not null.
        return sp.getString(key, "")
    }

    fun <T> saveObj(key: String, value: T) {
        sp.edit().putString(key, Gson().toJson(value)).apply()
    }

    fun <T> getObj(key: String, clazz: Class<T>): T {
        return Gson().fromJson(sp.getString(key, ""), clazz)
    }

    fun saveBollean(key: String, b: Boolean) {
        sp.edit().putBoolean(key, b).apply()
    }

    /**
     * A missing key gives true here, while getNewsBollean gives false for the same missing key.
     */
    fun getBollean(key: String): Boolean? {
        return sp.getBoolean(key, true)
    }

    fun getNewsBollean(key: String): Boolean? {
        return sp.getBoolean(key, false)
    }

    fun saveLoginMsg(name: String, pwd: String) {
        save("name", name)
        save("password", pwd)
    }

    /**
     * An absent name reads back as an empty string, because get supplies that as its default.
     */
    val loginName: String
        get() = get("name").toString()

    fun getLoginPwd(): String {
        return get("password").toString()
    }

    /**
     * Moves value to the front without duplicates. For example, history [b, a] plus a becomes [a,
     * b], and plus c becomes [c, a, b] instead.
     */
    fun saveStadiumSearchKey(userId: Int?, value: String): List<String> {
        val searchKeySet = getStadiumSearchKey(userId)
        searchKeySet.remove(value)
        searchKeySet.add(0, value)
        save("stadium_$userId", Gson().toJson(searchKeySet))
        return searchKeySet
    }

    /**
     * A null userId builds the key stadium_null. Empty or missing stored text, including a history
     * wiped by clearStadiumSearchKey, returns a fresh empty list.
     */
    fun getStadiumSearchKey(userId: Int?): MutableList<String> {
        val str = sp.getString("stadium_$userId", "")
        if (str.isNullOrEmpty()) return ArrayList()
        return Gson().fromJson(str, object : TypeToken<MutableList<String>>() {}.type)
    }

    fun clearStadiumSearchKey(userId: Int?) {
        save("stadium_$userId", "")
    }

    /**
     * Follows the same move-to-front rule as the stadium history, under keys with the article_
     * prefix.
     */
    fun saveArticleSearchKey(userId: Int?, value: String): List<String> {
        val searchKeySet = getArticleSearchKey(userId)
        searchKeySet.remove(value)
        searchKeySet.add(0, value)
        save("article_$userId", Gson().toJson(searchKeySet))
        return searchKeySet
    }

    fun getArticleSearchKey(userId: Int?): MutableList<String> {
        val str = sp.getString("article_$userId", "")
        if (str.isNullOrEmpty()) return ArrayList()
        return Gson().fromJson(str, object : TypeToken<MutableList<String>>() {}.type)
    }

    fun clearArticleSearchKey(userId: Int?) {
        save("article_$userId", "")
    }

    companion object {

        /**
         * The getter is renamed to instanceOf so it does not clash on the JVM with getInstance
         * below. Both return the same object, created lazily on first use.
         */
        @get:JvmName("instanceOf")
        val instance: SharedPreferenceUtil by lazy { SharedPreferenceUtil() }

        fun getInstance() = instance
    }
}
