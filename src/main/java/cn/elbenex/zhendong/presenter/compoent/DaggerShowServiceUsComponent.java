/*
 * Supplies ShowServiceActivity and WelcomeActivity with a ShowServicePresenter through Dagger,
 * filling the presenter's lifecycle provider and context from a parent ActivityComponent. A caller
 * gets a Builder, hands it the ActivityComponent, calls build, and then calls inject with the
 * screen. Inject passes the screen to a private helper that asks getShowServicePresenter for a
 * presenter and stores it through the activity members injector. The parent component is queried
 * only when inject runs, so it must be able to return a non-null lifecycle provider and context at
 * that point.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.ShowServicePresenter;
import cn.elbenex.zhendong.presenter.ShowServicePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.WelcomeActivity;
import cn.elbenex.zhendong.ui.activity.about_us.ShowServiceActivity;

import dagger.internal.Preconditions;

public final class DaggerShowServiceUsComponent implements ShowServiceUsComponent {
  /**
   * Parent component whose lifecycleProvider() and context() are read again for every presenter
   * built, not captured when build runs.
   */
  private final ActivityComponent activityComponent;

  private DaggerShowServiceUsComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No presenter is held in a field, so every call goes back to the factory's newInstance and
   * injects the result before returning it.
   */
  private ShowServicePresenter getShowServicePresenter() {
    return injectShowServicePresenter(ShowServicePresenter_Factory.newInstance());
  }

  @Override
  public void inject(ShowServiceActivity activity) {
    injectShowServiceActivity(activity);
  }

  @Override
  public void inject(WelcomeActivity activity) {
    injectWelcomeActivity(activity);
  }

  private ShowServicePresenter injectShowServicePresenter(ShowServicePresenter instance) {
    // Lifecycle provider is set before context; a null from either parent method throws
    // NullPointerException with the message shown.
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

  private ShowServiceActivity injectShowServiceActivity(ShowServiceActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getShowServicePresenter());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getShowServicePresenter());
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

    public ShowServiceUsComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerShowServiceUsComponent(this);
    }
  }
}
