/*
 * Connects LoginActivity to a LoginPresenter. A caller sets an ActivityComponent on Builder, calls
 * build(), and then calls inject(activity). Injection builds the presenter first, gives it the
 * lifecycle provider and context taken from the ActivityComponent, and then stores it on the
 * activity. The component keeps no presenter between calls.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.LoginPresenter;
import cn.elbenex.zhendong.presenter.LoginPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.login.LoginActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerLoginComponent implements LoginComponent {
  // Holds the parent dependency for the component's whole lifetime; presenters pull
  // lifecycleProvider() and context() from it on demand.
  private final ActivityComponent activityComponent;

  private DaggerLoginComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LoginPresenter getLoginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newInstance());
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @CanIgnoreReturnValue
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    // A null from the ActivityComponent throws NullPointerException here, before the presenter is
    // handed over, so the activity is left without a presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Rejects null at once; calling it again replaces the earlier value.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public LoginComponent build() {
      // Throws IllegalStateException if no ActivityComponent was supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerLoginComponent(activityComponent);
    }
  }
}
