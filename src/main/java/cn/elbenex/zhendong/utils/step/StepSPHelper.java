/*
 * Wraps the step counter's stored values in typed getters and setters, each reading or writing one
 * preference key through StepSharedPreferencesUtil. StepCounter reads and rewrites the date,
 * offset, last counter and today's steps on every sensor reading. StepUtil reads today's steps and
 * the support flag for the screens. Before any write, the getters return their defaults: false and
 * 0 for the flag and the counts.
 */
package cn.elbenex.zhendong.utils.step;

import android.content.Context;

/**
 * The step counter's stored state, kept through StepSharedPreferencesUtil.
 */
class StepSPHelper {
    private static final String SUPPORT_STEP = "step_support";
    private static final String STEP_DATE = "step_date";
    private static final String STEP_OFFSET = "step_offset";
    private static final String LAST_COUNTER = "step_last_counter";
    private static final String TODAY_STEP = "step_today";

    static void setSupportStep(Context context, boolean support) {
        StepSharedPreferencesUtil.setParam(context, SUPPORT_STEP, support);
    }

    static boolean isSupportStep(Context context) {
        // With the default false, support counts as absent until setSupportStep has stored true.
        return (Boolean) StepSharedPreferencesUtil.getParam(context, SUPPORT_STEP, false);
    }

    /** The day (yyyy-MM-dd) the stored steps belong to. */
    static String getStepDate(Context context) {
        return (String) StepSharedPreferencesUtil.getParam(context, STEP_DATE, "");
    }

    static void setStepDate(Context context, String date) {
        StepSharedPreferencesUtil.setParam(context, STEP_DATE, date);
    }

    /** The sensor's total at which the stored day began. */
    static int getStepOffset(Context context) {
        return (Integer) StepSharedPreferencesUtil.getParam(context, STEP_OFFSET, 0);
    }

    static void setStepOffset(Context context, int offset) {
        StepSharedPreferencesUtil.setParam(context, STEP_OFFSET, offset);
    }

    /** The sensor's total at the last reading. */
    static int getLastCounter(Context context) {
        return (Integer) StepSharedPreferencesUtil.getParam(context, LAST_COUNTER, 0);
    }

    static void setLastCounter(Context context, int counter) {
        StepSharedPreferencesUtil.setParam(context, LAST_COUNTER, counter);
    }

    /**
     * Steps counted so far on the stored date. StepCounter stores this as the sensor total minus
     * the offset, so a total of 5200 with offset 5000 stores 200.
     */
    static int getTodayStep(Context context) {
        return (Integer) StepSharedPreferencesUtil.getParam(context, TODAY_STEP, 0);
    }

    static void setTodayStep(Context context, int step) {
        StepSharedPreferencesUtil.setParam(context, TODAY_STEP, step);
    }
}
