/*
 * Prepares the ForgetPwdActivity by giving it a populated ForgetPwdPresenter. The only input is
 * the ActivityComponent handed to the Builder, which build checks before creating this component.
 * At inject time a new presenter is made, receives the parent's lifecycle provider and context,
 * and is stored into the activity through the base activity's member injector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.ForgetPwdPresenter;
import cn.elbenex.zhendong.presenter.ForgetPwdPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.login.ForgetPwdActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerForgetPwdComponent implements ForgetPwdComponent {
  private final ActivityComponent activityComponent;

  private DaggerForgetPwdComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ForgetPwdPresenter getForgetPwdPresenter() {
    // Creates a presenter through the factory and then fills its inherited members. No instance is
    // reused across calls.
    return injectForgetPwdPresenter(ForgetPwdPresenter_Factory.newInstance());
  }

  @Override
  public void inject(ForgetPwdActivity activity) {
    injectForgetPwdActivity(activity);
  }

  @CanIgnoreReturnValue
  private ForgetPwdPresenter injectForgetPwdPresenter(ForgetPwdPresenter instance) {
    // Runs first, so a null lifecycle provider aborts before context() is called.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    // A null context also fails here with NullPointerException, leaving the presenter never
    // assigned to the activity.
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private ForgetPwdActivity injectForgetPwdActivity(ForgetPwdActivity instance) {
    // The activity only gets a presenter whose dependencies were all set without error.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getForgetPwdPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ForgetPwdComponent build() {
      // Throws IllegalStateException if the ActivityComponent setter was skipped.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerForgetPwdComponent(activityComponent);
    }
  }
}
