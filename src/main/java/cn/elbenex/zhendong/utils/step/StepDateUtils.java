package cn.elbenex.zhendong.utils.step;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class StepDateUtils {
    /**
     * 为每个线程分别分配一个SIMPLE_DATE_FORMAT对象实例,防止多线程同步
     */
    private static ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT = new ThreadLocal<>();

    /**
     * 获取当前线程的dateformat
     */
    private static SimpleDateFormat getDateFormat() {
        SimpleDateFormat ret = SIMPLE_DATE_FORMAT.get();
        if (ret == null) {
            // Each thread gets one formatter. Every caller applies its own pattern first, because
            // the instance keeps whatever pattern was applied last.
            ret = new SimpleDateFormat();
            SIMPLE_DATE_FORMAT.set(ret);
        }
        return ret;
    }

    /**
     * 获取当前日期设置为指定格式
     * @param type 日期格式, yyyy_MM_DD
     * @return 日期
     */
    public static String getCurrentDate(String type) {
        getDateFormat().applyPattern(type);
        Date date = new Date(System.currentTimeMillis());
        return getDateFormat().format(date);
    }

    /**
     * 获取日期对应的时间戳
     * @param date 日期
     * @param type 日期格式
     * @return 时间戳
     */
    private static long getDateMillis(String date, String type) {
        getDateFormat().applyPattern(type);
        long timestamp = 0;
        try {
            // If parsing fails, the method returns 0.
            timestamp = getDateFormat().parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 获取时间戳对应的日期字符串
     * @param timeMillis 时间戳
     * @param type       yyyy_MM_DD
     * @return 日期
     */
    private static String dateFormat(long timeMillis, String type) {
        getDateFormat().applyPattern(type);
        Date date = new Date(timeMillis);
        return SIMPLE_DATE_FORMAT.get().format(date);
    }

    /**
     * 日期转化
     * @param date             原始日期
     * @param oldPattern 原始日期格式
     * @param newPattern 新的格式
     * @return 新的日期
     */
    private static String dateFormat(String date, String oldPattern, String newPattern) {
        long timestamp = getDateMillis(date, oldPattern);
        // Zero means the parse failed, so the input is returned unchanged. A date that really
        // parses to epoch 0 is also returned unchanged.
        if (0 == timestamp) {
            return date;
        }
        return dateFormat(timestamp, newPattern);
    }
}
