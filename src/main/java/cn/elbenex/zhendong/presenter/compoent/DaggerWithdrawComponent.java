/*
 * Equips a WithdrawActivity with its WithdrawPresenter. The Builder requires an ActivityComponent,
 * and build() wraps it in this component. On each inject call, a fresh presenter is created,
 * receives its lifecycle provider and context from that ActivityComponent, and is then stored into
 * the activity's mPresenter field. Presenters are not shared across calls.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.WithdrawPresenter;
import cn.elbenex.zhendong.presenter.WithdrawPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.WithdrawActivity;

import dagger.internal.Preconditions;

public final class DaggerWithdrawComponent implements WithdrawComponent {
  /**
   * Held for the component's lifetime and read on every inject call for the presenter's lifecycle
   * provider and context.
   */
  private final ActivityComponent activityComponent;

  private DaggerWithdrawComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(WithdrawActivity activity) {
    injectWithdrawActivity(activity);
  }

  /**
   * Creates and fills a brand-new presenter each time. Repeated injection swaps in a new instance.
   */
  private WithdrawPresenter getWithdrawPresenter() {
    return injectWithdrawPresenter(WithdrawPresenter_Factory.newInstance());
  }

  private WithdrawPresenter injectWithdrawPresenter(WithdrawPresenter instance) {
    // The checks make a null lifecycle provider or context fail fast with this message. The
    // context is checked only after the lifecycle provider is already set.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private WithdrawActivity injectWithdrawActivity(WithdrawActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getWithdrawPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument fails here with NullPointerException, not later in build().
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public WithdrawComponent build() {
      // Fails with IllegalStateException unless activityComponent(...) was called first.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerWithdrawComponent(activityComponent);
    }
  }
}
