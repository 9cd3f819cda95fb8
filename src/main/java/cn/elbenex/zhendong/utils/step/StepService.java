/*
 * Counts steps in the background with the hardware step counter sensor. Each start command or bind
 * reads the separate and boot flags from the intent and checks sensor support. It saves the result
 * through StepSPHelper, then either registers a StepCounter or hands the existing one the new
 * flags. onCreate schedules a wakeup alarm for the next 01:00 GMT+8, which starts this service
 * again with the separate flag set.
 */
package cn.elbenex.zhendong.utils.step;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import cn.elbenex.zhendong.R;

import java.util.Calendar;
import java.util.TimeZone;

public class StepService extends Service {
    /**
     * A value of 0 equals SensorManager.SENSOR_DELAY_FASTEST, so events are requested at the
     * fastest rate.
     */
    private static final int SAMPLING_PERIOD_US = 0;
    public static final String INTENT_BOOT_COMPLETED = "intent_boot_completed";
    public static final String INTENT_ALARM_0_SEPARATE = "intent_alarm_0_separate";
    private SensorManager mSensorManager;
    /**
     * Created on the first supported detector start and then kept for the life of the service
     * instance.
     */
    private StepCounter mStepCounter;
    /**
     * Request code for the alarm PendingIntent. It is incremented after each use so that
     * successive calls get distinct codes.
     */
    private int alarmCount;
    private boolean mIsSeparate = false;
    private boolean mIsBoot = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        initAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("my_service", "service: -----------------------------------启动服务");
        // On O and later, a service started through getForegroundService, as the alarm does, must
        // call startForeground promptly. For that reason the channel and notification are built
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "cn.elbenex.zhendong.setp";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Setp", NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setAutoCancel(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .build();
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            // 101 is the shared notification id. The cancel below uses the same value and must
            // stay in step with it.
            manager.notify(101, notification);
            startForeground(101, notification);
        }
        // A null intent arrives when the system restarts a sticky service, and in that case the
        // previous flags are kept.
        if (intent != null) {
            mIsSeparate = intent.getBooleanExtra(INTENT_ALARM_0_SEPARATE, false);
            mIsBoot = intent.getBooleanExtra(INTENT_BOOT_COMPLETED, false);
        }
        startStepDetector();
        //此处停止
        stopSelf();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(this).cancel(101);
        }
        return START_STICKY;
    }

    private void startStepDetector() {
        // The version test guards the KitKat-only helpers. If it fails, or the sensor is missing,
        // false is stored as the support flag.
        if (android.os.Build.VERSION.SDK_INT >= 19 && getStepCounter()) {
            addStepCounterListener();
        } else {
            StepSPHelper.setSupportStep(StepService.this, false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean getStepCounter() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        final PackageManager packageManager = getPackageManager();
        boolean isSupport = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        // Both the sensor and the declared system feature must be present.
        return sensor != null && isSupport;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void addStepCounterListener() {
        StepSPHelper.setSupportStep(StepService.this, true);
        // Reusing the existing counter avoids registering a duplicate listener; the counter only
        // receives the new separate and boot flags.
        if (mStepCounter != null) {
            mStepCounter.setZeroAndBoot(mIsSeparate, mIsBoot);
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        mStepCounter = new StepCounter(getApplicationContext(), mIsSeparate, mIsBoot);
        mSensorManager.registerListener(mStepCounter, sensor, SAMPLING_PERIOD_US);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("my_service", "service: -----------------------------------绑定服务");
        if (intent != null) {
            mIsSeparate = intent.getBooleanExtra(INTENT_ALARM_0_SEPARATE, false);
            mIsBoot = intent.getBooleanExtra(INTENT_BOOT_COMPLETED, false);
        }
        startStepDetector();
        // Returns no binder, so binding only triggers the same detector start as a start command.
        return null;
    }


    public void initAlarm() {
        Intent intent = new Intent(this, StepService.class);
        // Alarm-started runs carry the separate flag set to true.
        intent.putExtra(StepService.INTENT_ALARM_0_SEPARATE, true);
        PendingIntent pending;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pending = PendingIntent.getForegroundService(this, alarmCount++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pending = PendingIntent.getService(this, alarmCount++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        long systemTime = SystemClock.elapsedRealtime();
        long currentTime = System.currentTimeMillis();
        // 选择的定时时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The time zone is set after the instant, so the hour fields below are read in GMT+8
        // whatever the device zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long selectTime = calendar.getTimeInMillis();
        // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if (currentTime > selectTime) {
            // Example: at 23:30 GMT+8 the 01:00 target of the same day has passed, so it moves to
            // the next day. That is 90 minutes ahead, which makes time 5,400,000 ms.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            selectTime = calendar.getTimeInMillis();
        }
        // 计算现在时间到设定时间的时间差
        long time = selectTime - currentTime;
        // 系统当前时间加上时间差
        long startTime = systemTime + time;
        // 设置新的闹钟
        Log.e("my_service", "initAlarm: --------------" + startTime);
        // startTime is on the elapsed-realtime clock to match ELAPSED_REALTIME_WAKEUP, so later
        // wall-clock changes don't move the alarm.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M the alarm may fire during Doze. The M and KitKat paths set a single exact
                // alarm, while older versions repeat it daily.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime, pending);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime, pending);
            } else {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, pending);
            }
        }
    }
}
