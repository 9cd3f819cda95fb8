/*
 * Parses and formats times with SimpleDateFormat in Locale.CHINA, building a new formatter on
 * every call rather than sharing one.
 */
package cn.elbenex.baselibrary.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    @JvmStatic
    fun getDateByFormat(time: String?, pattern: String): Date =
        try {
            // Null text becomes empty and fails to parse; null or unparseable text yields the
            // current time instead of throwing.
            SimpleDateFormat(pattern, Locale.CHINA).parse(time ?: "") ?: Date()
        } catch (e: ParseException) {
            Date()
        }

    @JvmStatic
    fun getStringByFormat(millis: Long, pattern: String): String = getStringByFormat(Date(millis), pattern)

    @JvmStatic
    fun getStringByFormat(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    @JvmStatic
    fun getCurrentDate(pattern: String): String = getStringByFormat(Date(), pattern)

    /** The hour of now, "HH". */
    @JvmStatic
    fun getCurrentDateH(): String = getCurrentDate("HH")

    /** The date part of "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun getSimpleDate(time: String?): String = time?.substringBefore(" ") ?: ""

    /** True while the given "yyyy-MM-dd[ HH:mm[:ss]]" lies after now. */
    @JvmStatic
    fun compareBigNow(time: String?): Boolean {
        if (time.isNullOrEmpty()) return false
        // Length picks the pattern: 19 or more characters include seconds, 16 to 18 end at
        // minutes, and shorter strings are read as a date only.
        val pattern = if (time.length >= 19) "yyyy-MM-dd HH:mm:ss" else if (time.length >= 16) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd"
        return getDateByFormat(time, pattern).after(Date())
    }

    /** Seconds as "x天x小时x分". */
    @JvmStatic
    fun getTimeDuration(seconds: Int): String {
        // Example: 90061 seconds gives 1 day, the 3661 left give 1 hour, and the 61 left give 1
        // minute; with days present, hours show even at 0, and under a minute shows 0 minutes.
        val days = seconds / 86400
        val hours = seconds % 86400 / 3600
        val minutes = seconds % 3600 / 60
        return (if (days > 0) "${days}天" else "") + (if (days > 0 || hours > 0) "${hours}小时" else "") + "${minutes}分"
    }
}
