/*
 * Supplies IntegralRecordActivity with its presenter. Builder takes the required ActivityComponent
 * and build() returns the component; inject(...) then creates an IntegralRecordPresenter, sets its
 * lifecycle provider and context from that ActivityComponent, and stores it in the activity's
 * mPresenter. Each inject call creates a new presenter, so nothing is shared between calls.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.IntegralRecordPresenter;
import cn.elbenex.zhendong.presenter.IntegralRecordPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.IntegralRecordActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerIntegralRecordComponent implements IntegralRecordComponent {
  // Read each time a presenter is created; its values are not copied at construction.
  private final ActivityComponent activityComponent;

  private DaggerIntegralRecordComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Creates the presenter through its factory and injects it before returning, so callers get an
  // instance that is ready to use.
  private IntegralRecordPresenter getIntegralRecordPresenter() {
    return injectIntegralRecordPresenter(IntegralRecordPresenter_Factory.newInstance());
  }

  @Override
  public void inject(IntegralRecordActivity activity) {
    injectIntegralRecordActivity(activity);
  }

  @CanIgnoreReturnValue
  private IntegralRecordPresenter injectIntegralRecordPresenter(
      IntegralRecordPresenter instance) {
    // A null from lifecycleProvider() stops injection with NullPointerException before context()
    // is consulted.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private IntegralRecordActivity injectIntegralRecordActivity(
      IntegralRecordActivity instance) {
    // The presenter is created here, inside the activity injection, so each injected activity gets
    // its own instance.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getIntegralRecordPresenter());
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

    public IntegralRecordComponent build() {
      // Fails with IllegalStateException when activityComponent(...) was not set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerIntegralRecordComponent(activityComponent);
    }
  }
}
