/*
 * Assembles the activity-level graph from an ActivityModule, a LifecycleProviderModule and the
 * AppComponent, and build requires all three. The activity and the lifecycle provider are taken
 * from their modules once, when the component is built, and the same objects are returned
 * afterwards. The context is instead asked of the AppComponent on every call.
 */
package cn.elbenex.baselibrary.injection.component;

import android.app.Activity;
import android.content.Context;

import cn.elbenex.baselibrary.injection.module.ActivityModule;
import cn.elbenex.baselibrary.injection.module.LifecycleProviderModule;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  private final Activity activity;

  private final LifecycleProvider<ActivityEvent> lifecycleProvider;

  private final AppComponent appComponent;

  private DaggerActivityComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    // If a module returns null, construction fails here with NullPointerException, at build time
    // rather than at first use.
    this.activity = Preconditions.checkNotNull(builder.activityModule.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    this.lifecycleProvider = Preconditions.checkNotNull(builder.lifecycleProviderModule.provideLifecycleProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Activity activity() {
    return activity;
  }

  @Override
  public Context context() {
    // Delegates to the application component, so the result is the context given to AppModule, not
    // this activity.
    return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LifecycleProvider<ActivityEvent> lifecycleProvider() {
    return lifecycleProvider;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleProviderModule lifecycleProviderModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null module is rejected at once, before build is reached.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleProviderModule(LifecycleProviderModule lifecycleProviderModule) {
      this.lifecycleProviderModule = Preconditions.checkNotNull(lifecycleProviderModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // build fails with an exception naming the class of the first part left unset, checked in
      // this order.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(lifecycleProviderModule, LifecycleProviderModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(this);
    }
  }
}
