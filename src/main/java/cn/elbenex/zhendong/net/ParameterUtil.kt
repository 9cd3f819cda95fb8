/*
 * Builds request parameters through chained calls: addData stores a value as its Gson JSON string,
 * add stores the value as given, and build logs the map.
 */
package cn.elbenex.zhendong.net

import com.google.gson.Gson
import com.orhanobut.logger.Logger

class ParameterUtil {

    private val objectMap = HashMap<String, Any>()

    fun addData(key: String, value: Any): ParameterUtil {
        val s = Gson().toJson(value)
        objectMap[key] = s
        return this
    }


    fun add(key: String, value: Any): ParameterUtil {
        objectMap[key] = value
        return this
    }

    fun build(): Map<String, Any> {
        Logger.json(Gson().toJson(objectMap))
        // Returns the live map, so later add calls on this builder also change it.
        return objectMap
    }

}
