/*
 * Gives a ReserveNowActivity a ReserveNowPresenter, filled with a lifecycle provider and context
 * taken from an ActivityComponent. Callers obtain a Builder, set the ActivityComponent, build, and
 * then inject. Within inject the presenter is created and filled before the activity receives it.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.ReserveNowPresenter;
import cn.elbenex.zhendong.presenter.ReserveNowPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.ReserveNowActivity;

import dagger.internal.Preconditions;

public final class DaggerReserveNowComponent implements ReserveNowComponent {
  /**
   * The sole dependency, read on each presenter creation, so values are taken when inject runs.
   */
  private final ActivityComponent activityComponent;

  private DaggerReserveNowComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter on every call, since nothing is stored. Injecting the same activity twice
   * replaces its presenter.
   */
  private ReserveNowPresenter getReserveNowPresenter() {
    return injectReserveNowPresenter(ReserveNowPresenter_Factory.newInstance());
  }

  @Override
  public void inject(ReserveNowActivity reserveNowActivity) {
    injectReserveNowActivity(reserveNowActivity);
  }

  /**
   * Sets the lifecycle provider, then the context. Null from either ActivityComponent method
   * throws a NullPointerException with this message.
   */
  private ReserveNowPresenter injectReserveNowPresenter(ReserveNowPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            activityComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ReserveNowActivity injectReserveNowActivity(ReserveNowActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getReserveNowPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument is rejected here with a NullPointerException.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ReserveNowComponent build() {
      // Throws IllegalStateException when no ActivityComponent was supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerReserveNowComponent(activityComponent);
    }
  }
}
