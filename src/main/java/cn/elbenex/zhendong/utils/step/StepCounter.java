package cn.elbenex.zhendong.utils.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Turns TYPE_STEP_COUNTER readings (steps since the phone booted) into today's steps.
 */
class StepCounter implements SensorEventListener {
    private final Context mContext;
    private boolean mIsBoot;

    StepCounter(Context context, boolean isSeparate, boolean isBoot) {
        mContext = context;
        setZeroAndBoot(isSeparate, isBoot);
    }

    /**
     * isSeparate: the day-change alarm fired, so a new day starts at the last reading.
     * isBoot: the phone restarted, so the sensor's total began again at 0.
     */
    void setZeroAndBoot(boolean isSeparate, boolean isBoot) {
        mIsBoot = isBoot;
        String today = StepDateUtils.getCurrentDate("yyyy-MM-dd");
        if (isSeparate && !today.equals(StepSPHelper.getStepDate(mContext))) {
            StepSPHelper.setStepDate(mContext, today);
            StepSPHelper.setStepOffset(mContext, StepSPHelper.getLastCounter(mContext));
            StepSPHelper.setTodayStep(mContext, 0);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int counter = (int) event.values[0];
        int offset = StepSPHelper.getStepOffset(mContext);
        String today = StepDateUtils.getCurrentDate("yyyy-MM-dd");
        if (!today.equals(StepSPHelper.getStepDate(mContext))) {
            StepSPHelper.setStepDate(mContext, today);
            offset = counter;
        } else if (mIsBoot || counter < StepSPHelper.getLastCounter(mContext)) {
            // The total restarted: today's steps so far go on from the stored count.
            offset = -StepSPHelper.getTodayStep(mContext);
        }
        mIsBoot = false;
        StepSPHelper.setStepOffset(mContext, offset);
        StepSPHelper.setLastCounter(mContext, counter);
        StepSPHelper.setTodayStep(mContext, counter - offset);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
