/*
 * Supplies UseCouponActivity with a UseCouponPresenter, injecting the presenter's lifecycle
 * provider and context from a parent ActivityComponent. The Builder takes that parent, and build
 * refuses to proceed without it. Inject builds a presenter through getUseCouponPresenter and sets
 * it on the activity through the activity members injector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.UseCouponPresenter;
import cn.elbenex.zhendong.presenter.UseCouponPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.UseCouponActivity;

import dagger.internal.Preconditions;

public final class DaggerUseCouponComponent implements UseCouponComponent {
  private final ActivityComponent activityComponent;

  private DaggerUseCouponComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UseCouponPresenter getUseCouponPresenter() {
    // The factory instance is injected before it is returned, and nothing is stored, so a second
    // inject on the same activity assigns the result of a fresh factory call.
    return injectUseCouponPresenter(UseCouponPresenter_Factory.newInstance());
  }

  @Override
  public void inject(UseCouponActivity activity) {
    injectUseCouponActivity(activity);
  }

  private UseCouponPresenter injectUseCouponPresenter(UseCouponPresenter instance) {
    // checkNotNull turns a null lifecycle provider or context into a NullPointerException with the
    // message shown, before the activity is touched.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UseCouponActivity injectUseCouponActivity(UseCouponActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getUseCouponPresenter());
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

    public UseCouponComponent build() {
      // Throws IllegalStateException if activityComponent was never set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUseCouponComponent(this);
    }
  }
}
