/*
 * Builds and attaches the presenter for FanAndFollowListActivity. A caller creates the component
 * from a Builder holding an ActivityComponent, then passes the activity to inject. The presenter
 * is created, given the parent's lifecycle provider and context in that order, and then set as the
 * activity's mPresenter. No presenter outlives the call except through the activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.FanAndFollowListPresenter;
import cn.elbenex.zhendong.presenter.FanAndFollowListPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.FanAndFollowListActivity;

import dagger.internal.Preconditions;

public final class DaggerFanAndFollowListComponent implements FanAndFollowListComponent {
  /**
   * Set once in the constructor from the Builder's checked value, so it is non-null for the life
   * of this component.
   */
  private final ActivityComponent activityComponent;

  private DaggerFanAndFollowListComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calling this twice returns two distinct presenters; nothing is held between calls.
   */
  private FanAndFollowListPresenter getFanAndFollowListPresenter() {
    return injectFanAndFollowListPresenter(FanAndFollowListPresenter_Factory.newInstance());
  }

  @Override
  public void inject(FanAndFollowListActivity fanAndFollowListActivity) {
    injectFanAndFollowListActivity(fanAndFollowListActivity);
  }

  private FanAndFollowListPresenter injectFanAndFollowListPresenter(FanAndFollowListPresenter instance) {
    // The message is reported if the parent's lifecycleProvider() returns null. The same check
    // then guards context().
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FanAndFollowListActivity injectFanAndFollowListActivity(FanAndFollowListActivity instance) {
    // Ordering matters: the presenter is populated first, so the activity never sees a
    // half-initialised presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getFanAndFollowListPresenter());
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

    public FanAndFollowListComponent build() {
      // A missing parent is caught here as IllegalStateException rather than later as a
      // NullPointerException during inject.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerFanAndFollowListComponent(activityComponent);
    }
  }
}
