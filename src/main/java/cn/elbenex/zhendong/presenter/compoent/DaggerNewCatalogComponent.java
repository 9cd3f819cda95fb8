/*
 * Gives a NewCatalogActivity its presenter, a NewCatalogPresenter whose lifecycle provider and
 * context come from an ActivityComponent. The Builder must receive that ActivityComponent before
 * build. inject then creates the presenter, fills both fields, and only afterwards stores it on
 * the activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.NewCatalogPresenter;
import cn.elbenex.zhendong.presenter.NewCatalogPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.course.NewCatalogActivity;

import dagger.internal.Preconditions;

public final class DaggerNewCatalogComponent implements NewCatalogComponent {
  /**
   * The only outside dependency and the only state. It is read on every inject, not copied at
   * construction.
   */
  private final ActivityComponent activityComponent;

  private DaggerNewCatalogComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is made through the factory on every call, so two inject calls never share one
   * instance.
   */
  private NewCatalogPresenter getNewCatalogPresenter() {
    return injectNewCatalogPresenter(NewCatalogPresenter_Factory.newInstance());
  }

  @Override
  public void inject(NewCatalogActivity newCatalogActivity) {
    injectNewCatalogActivity(newCatalogActivity);
  }

  /**
   * Sets the lifecycle provider first, then the context. Either one being null from the
   * ActivityComponent throws a NullPointerException carrying this message.
   */
  private NewCatalogPresenter injectNewCatalogPresenter(NewCatalogPresenter instance) {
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

  private NewCatalogActivity injectNewCatalogActivity(NewCatalogActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getNewCatalogPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is refused here rather than later in build.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public NewCatalogComponent build() {
      // build fails with IllegalStateException when the parent component was not supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerNewCatalogComponent(activityComponent);
    }
  }
}
