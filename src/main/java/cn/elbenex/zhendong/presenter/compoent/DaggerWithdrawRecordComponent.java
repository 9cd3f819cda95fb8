/*
 * Attaches a WithdrawRecordPresenter to a WithdrawRecordActivity. The Builder collects the one
 * required ActivityComponent. Each inject call then makes a new presenter, injects the lifecycle
 * provider and context obtained from that ActivityComponent, and writes the presenter into the
 * activity's mPresenter field. The order is fixed: the presenter is fully filled before the
 * activity receives it.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.WithdrawRecordPresenter;
import cn.elbenex.zhendong.presenter.WithdrawRecordPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.WithdrawRecordActivity;

import dagger.internal.Preconditions;

public final class DaggerWithdrawRecordComponent implements WithdrawRecordComponent {
  /**
   * Kept from the Builder and consulted on each injection. It is never replaced after
   * construction.
   */
  private final ActivityComponent activityComponent;

  private DaggerWithdrawRecordComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(WithdrawRecordActivity activity) {
    injectWithdrawRecordActivity(activity);
  }

  /**
   * Not cached: two inject calls on one activity leave it holding the second, newer presenter.
   */
  private WithdrawRecordPresenter getWithdrawRecordPresenter() {
    return injectWithdrawRecordPresenter(WithdrawRecordPresenter_Factory.newInstance());
  }

  private WithdrawRecordPresenter injectWithdrawRecordPresenter(
      WithdrawRecordPresenter instance) {
    // If the ActivityComponent returns null here, a NullPointerException with this message stops
    // injection. A null context is caught only after the lifecycle provider has been set.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private WithdrawRecordActivity injectWithdrawRecordActivity(WithdrawRecordActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getWithdrawRecordPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is refused immediately, and calling this again overwrites the earlier value.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public WithdrawRecordComponent build() {
      // Throws IllegalStateException when no ActivityComponent was supplied, so a component never
      // exists without one.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerWithdrawRecordComponent(activityComponent);
    }
  }
}
