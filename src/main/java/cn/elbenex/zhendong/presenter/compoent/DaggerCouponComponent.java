/*
 * Connects a CouponActivity to its presenter. A caller first gives the Builder the shared
 * ActivityComponent, builds, and then calls inject with the activity. Each inject call makes a
 * fresh CouponPresenter and fills in its lifecycle provider and context from the
 * ActivityComponent. Only then does it hand the presenter to the activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.CouponPresenter;
import cn.elbenex.zhendong.presenter.CouponPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.CouponActivity;

import dagger.internal.Preconditions;

public final class DaggerCouponComponent implements CouponComponent {
  /**
   * Parent component that supplies both presenter dependencies. It is fixed at build time and
   * shared by every presenter this instance creates.
   */
  private final ActivityComponent activityComponent;

  private DaggerCouponComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(CouponActivity activity) {
    injectCouponActivity(activity);
  }

  private CouponPresenter getCouponPresenter() {
    // Nothing is cached, so injecting two activities, or the same activity twice, produces two
    // separate presenters.
    return injectCouponPresenter(CouponPresenter_Factory.newInstance());
  }

  private CouponPresenter injectCouponPresenter(CouponPresenter instance) {
    // If lifecycleProvider() returns null, this throws NullPointerException with the given message
    // before context() is ever read.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CouponActivity injectCouponActivity(CouponActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getCouponPresenter());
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

    public CouponComponent build() {
      // Throws IllegalStateException if activityComponent(...) was never called. A null argument
      // would already have failed inside that setter.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCouponComponent(activityComponent);
    }
  }
}
