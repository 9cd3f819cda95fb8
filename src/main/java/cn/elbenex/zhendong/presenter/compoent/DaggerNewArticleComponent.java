/*
 * Attaches a new presenter to a NewArticleActivity, taking the presenter's lifecycle provider and
 * context from an ActivityComponent. Callers get a Builder, pass the ActivityComponent, call
 * build, then call inject on the activity. The presenter is filled completely before it is stored
 * on the activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.NewArticlePresenter;
import cn.elbenex.zhendong.presenter.NewArticlePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.article.NewArticleActivity;

import dagger.internal.Preconditions;

public final class DaggerNewArticleComponent implements NewArticleComponent {
  /**
   * Kept for the component's whole life and queried each time a presenter is made, so the values
   * come from it when inject runs, not when build runs.
   */
  private final ActivityComponent activityComponent;

  private DaggerNewArticleComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached here, so each call yields a separate presenter, and injecting the same
   * activity twice replaces its presenter.
   */
  private NewArticlePresenter getNewArticlePresenter() {
    return injectNewArticlePresenter(NewArticlePresenter_Factory.newInstance());
  }

  @Override
  public void inject(NewArticleActivity newArticleActivity) {
    injectNewArticleActivity(newArticleActivity);
  }

  /**
   * If the ActivityComponent returns null for either value, checkNotNull throws a
   * NullPointerException with this message.
   */
  private NewArticlePresenter injectNewArticlePresenter(NewArticlePresenter instance) {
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

  private NewArticleActivity injectNewArticleActivity(NewArticleActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getNewArticlePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument fails here at once with a NullPointerException, so a stored value is never
      // null.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public NewArticleComponent build() {
      // Throws IllegalStateException if activityComponent was never called, so no component exists
      // without its parent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerNewArticleComponent(activityComponent);
    }
  }
}
