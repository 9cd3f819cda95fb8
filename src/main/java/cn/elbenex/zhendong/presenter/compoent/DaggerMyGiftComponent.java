/*
 * Supplies MyGiftActivity with a presenter built from a parent ActivityComponent, which the
 * Builder insists on before build(). On inject, a MyGiftPresenter is made by its factory. It
 * receives the parent's lifecycle provider and then its context, and is finally set as the
 * activity's mPresenter. Each inject call produces a separate presenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MyGiftPresenter;
import cn.elbenex.zhendong.presenter.MyGiftPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.MyGiftActivity;

import dagger.internal.Preconditions;

public final class DaggerMyGiftComponent implements MyGiftComponent {
  private final ActivityComponent activityComponent;

  private DaggerMyGiftComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MyGiftActivity activity) {
    injectMyGiftActivity(activity);
  }

  private MyGiftPresenter getMyGiftPresenter() {
    // No instance is kept between calls. The factory output goes straight through member injection
    // and back to the caller.
    return injectMyGiftPresenter(MyGiftPresenter_Factory.newInstance());
  }

  private MyGiftPresenter injectMyGiftPresenter(MyGiftPresenter instance) {
    // The lifecycle provider is injected before the context. A null from the parent for either one
    // stops injection with a NullPointerException.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyGiftActivity injectMyGiftActivity(MyGiftActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMyGiftPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null parent is rejected here, at the setter, instead of later in build().
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MyGiftComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyGiftComponent(activityComponent);
    }
  }
}
