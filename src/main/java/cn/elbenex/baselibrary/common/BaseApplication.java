package cn.elbenex.baselibrary.common;

import android.app.Application;
import android.content.Context;

import cn.elbenex.baselibrary.injection.component.AppComponent;
import cn.elbenex.baselibrary.injection.component.DaggerAppComponent;
import cn.elbenex.baselibrary.injection.module.AppModule;

/**
 * Holds what the whole app shares: the application context, the login token the HTTP layer sends,
 * the push device token and the version name. Subclasses set {@link #context} before super.onCreate().
 */
public class BaseApplication extends Application {

    public static Context context;
    public static String token = "";
    public static String deviceToken;
    public static String version;

    private AppComponent appComponent;

    public static void setToken(String value) {
        token = value;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
