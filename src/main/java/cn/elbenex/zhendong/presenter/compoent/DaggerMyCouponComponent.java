/*
 * Supplies MyCouponActivity with a MyCouponPresenter tied to a parent ActivityComponent. The
 * caller sets the parent on the Builder, builds, and calls inject. Injection creates the presenter
 * and gives it the parent's lifecycle provider and then its context. It then stores the presenter
 * in the activity's mPresenter member.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MyCouponPresenter;
import cn.elbenex.zhendong.presenter.MyCouponPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity;

import dagger.internal.Preconditions;

public final class DaggerMyCouponComponent implements MyCouponComponent {
  private final ActivityComponent activityComponent;

  /**
   * Copies the Builder's checked parent into this component's final field.
   */
  private DaggerMyCouponComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MyCouponPresenter getMyCouponPresenter() {
    // Each call yields a separate presenter, so injecting twice replaces the activity's presenter
    // with a new object.
    return injectMyCouponPresenter(MyCouponPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyCouponActivity activity) {
    injectMyCouponActivity(activity);
  }

  private MyCouponPresenter injectMyCouponPresenter(MyCouponPresenter instance) {
    // If the parent returns null for either value, NullPointerException is thrown with this
    // message.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyCouponActivity injectMyCouponActivity(MyCouponActivity instance) {
    // Only a fully populated presenter reaches the activity.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMyCouponPresenter());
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

    public MyCouponComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      // Reached only when a parent was set; otherwise the preceding check throws
      // IllegalStateException.
      return new DaggerMyCouponComponent(this);
    }
  }
}
