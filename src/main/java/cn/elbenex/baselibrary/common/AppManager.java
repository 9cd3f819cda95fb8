package cn.elbenex.baselibrary.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the live activities (added in BaseActivity.onCreate, removed in onDestroy) and the class of
 * the login screen that goToLogin opens.
 */
public class AppManager {

    public static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    /** The login screen; the app sets it as loginActivity. */
    public Class<?> mLogingClazz;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public Class<?> getLoginActivity() {
        return mLogingClazz;
    }

    public void setLoginActivity(Class<?> clazz) {
        mLogingClazz = clazz;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public int size() {
        return activityStack.size();
    }

    public void exitApp(Context context) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
