package cn.elbenex.zhendong.utils.step;

import android.content.Context;

/**
 * What the screens read of the step counter that StepService runs.
 */
public class StepUtil {

    /** Whether StepService found a step-counter sensor on this phone. */
    public static boolean isSupportStep(Context context) {
        return StepSPHelper.isSupportStep(context);
    }

    /** Today's steps; 0 when the stored count is from an earlier day. */
    public static int getTodayStep(Context context) {
        if (!StepDateUtils.getCurrentDate("yyyy-MM-dd").equals(StepSPHelper.getStepDate(context))) {
            return 0;
        }
        return StepSPHelper.getTodayStep(context);
    }
}
