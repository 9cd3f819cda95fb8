/*
 * Supplies a NewCourseActivity with a NewCoursePresenter built from values in an
 * ActivityComponent. Callers go builder, then activityComponent, then build, then inject. inject
 * fills the presenter's lifecycle provider and context before handing it to the activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.NewCoursePresenter;
import cn.elbenex.zhendong.presenter.NewCoursePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.course.NewCourseActivity;

import dagger.internal.Preconditions;

public final class DaggerNewCourseComponent implements NewCourseComponent {
  /**
   * Parent component, consulted on each presenter creation rather than once at build.
   */
  private final ActivityComponent activityComponent;

  private DaggerNewCourseComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every call creates a separate presenter, so repeated inject calls give the activity a new one
   * each time.
   */
  private NewCoursePresenter getNewCoursePresenter() {
    return injectNewCoursePresenter(NewCoursePresenter_Factory.newInstance());
  }

  @Override
  public void inject(NewCourseActivity newCourseActivity) {
    injectNewCourseActivity(newCourseActivity);
  }

  /**
   * Lifecycle provider is injected before context. A null from either getter stops injection with
   * a NullPointerException bearing this message.
   */
  private NewCoursePresenter injectNewCoursePresenter(NewCoursePresenter instance) {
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

  private NewCourseActivity injectNewCourseActivity(NewCourseActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getNewCoursePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is rejected immediately with a NullPointerException.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public NewCourseComponent build() {
      // Throws IllegalStateException when no ActivityComponent was set, so the constructor never
      // receives an unset parent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerNewCourseComponent(activityComponent);
    }
  }
}
