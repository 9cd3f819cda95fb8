/*
 * Static helpers over one private preferences file named by FILE_NAME. Every write goes through
 * apply, so it returns before the data reaches disk, while reads see the new value at once.
 */
package cn.elbenex.zhendong.utils.step;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class StepSharedPreferencesUtil {

    public static final String FILE_NAME = "sharedpreference";

    /**
     * 存储参数
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Dispatch is on the runtime type. Any other object, such as a Double 1.5, is saved as the
        // string "1.5", and a null value fails at toString.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 获取参数
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        try {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // The default's type picks the getter, so it must match what was stored. For example,
            // a value saved with setParam(ctx, "k", 5) and read with default 0L throws
            // ClassCastException inside getLong, which is caught and yields null.
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the default is null or of another type, so callers must handle null
        // before unboxing.
        return null;
    }

    /**
     * 移除指定参数
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清空参数
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 是否包含指定key
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Checks the key alone, so this is true even when the stored type differs from what
        // getParam expects.
        return sp.contains(key);
    }

    /**
     * 返回所有参数
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }
}
