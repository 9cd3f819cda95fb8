/*
 * Connects a CouponCenterActivity to a new CouponCenterPresenter whose lifecycle provider and
 * Context come from an ActivityComponent. A caller must pass that component to
 * Builder.activityComponent before build(), which otherwise throws. After that, each
 * inject(activity) call creates a presenter, injects its base-presenter fields from the
 * ActivityComponent, and gives it to the activity as its presenter. Nothing is cached, so repeated
 * injections produce separate presenters.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.CouponCenterPresenter;
import cn.elbenex.zhendong.presenter.CouponCenterPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.CouponCenterActivity;

import dagger.internal.Preconditions;

public final class DaggerCouponCenterComponent implements CouponCenterComponent {
  /**
   * The parent component. The lifecycle provider and context are fetched from it on every
   * injection instead of being kept here.
   */
  private final ActivityComponent activityComponent;

  private DaggerCouponCenterComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private CouponCenterPresenter getCouponCenterPresenter() {
    // Each call yields a separate presenter, injected before it is returned.
    return injectCouponCenterPresenter(CouponCenterPresenter_Factory.newInstance());
  }

  @Override
  public void inject(CouponCenterActivity activity) {
    injectCouponCenterActivity(activity);
  }

  private CouponCenterPresenter injectCouponCenterPresenter(CouponCenterPresenter instance) {
    // checkNotNull guards each value from the ActivityComponent. A null lifecycle provider or
    // context raises a NullPointerException carrying this message at injection time.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CouponCenterActivity injectCouponCenterActivity(CouponCenterActivity instance) {
    // Injection of the presenter completes before the activity receives it, so the activity's
    // presenter field is set only to a presenter whose base fields are filled.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getCouponCenterPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument throws NullPointerException right away. Calling the method twice keeps the
      // second component.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CouponCenterComponent build() {
      // Throws IllegalStateException naming ActivityComponent when the component was not supplied,
      // so build() cannot return a component missing its dependency.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCouponCenterComponent(this);
    }
  }
}
