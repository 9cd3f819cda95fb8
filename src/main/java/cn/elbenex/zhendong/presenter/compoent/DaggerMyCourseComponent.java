/*
 * Builds the object graph for MyCourseActivity from a parent ActivityComponent. The Builder must
 * be given that parent before build(). Each inject call then creates a new MyCoursePresenter,
 * fills its lifecycle provider and context from the parent, and stores it in the activity's
 * mPresenter field. No presenter is cached, so every inject call hands out a fresh one.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MyCoursePresenter;
import cn.elbenex.zhendong.presenter.MyCoursePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.course.MyCourseActivity;

import dagger.internal.Preconditions;

public final class DaggerMyCourseComponent implements MyCourseComponent {
  private final ActivityComponent activityComponent;

  private DaggerMyCourseComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates the presenter through the factory's no-argument newInstance and runs member injection
   * on it before returning it.
   */
  private MyCoursePresenter getMyCoursePresenter() {
    return injectMyCoursePresenter(MyCoursePresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyCourseActivity myCourseActivity) {
    injectMyCourseActivity(myCourseActivity);
  }

  private MyCoursePresenter injectMyCoursePresenter(MyCoursePresenter instance) {
    // Both values are read from the parent component at injection time. A null from either makes
    // checkNotNull throw a NullPointerException.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyCourseActivity injectMyCourseActivity(MyCourseActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMyCoursePresenter());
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

    public MyCourseComponent build() {
      // Throws if activityComponent(...) was never called, so the parent has to be supplied first.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyCourseComponent(activityComponent);
    }
  }
}
