/*
 * Supplies a CourseDetailActivity with a ready presenter. Build it through the Builder with an
 * ActivityComponent, then call inject. Injection creates a CourseDetailPresenter, sets its
 * lifecycle provider and then its context from the stored ActivityComponent, and finally stores
 * the presenter in the activity's mPresenter member.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.CourseDetailPresenter;
import cn.elbenex.zhendong.presenter.CourseDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.course.CourseDetailActivity;

import dagger.internal.Preconditions;

public final class DaggerCourseDetailComponent implements CourseDetailComponent {
  private final ActivityComponent activityComponent;

  private DaggerCourseDetailComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is produced per call, with no scoping. Each injected activity therefore owns
   * its own presenter state.
   */
  private CourseDetailPresenter getCourseDetailPresenter() {
    return injectCourseDetailPresenter(CourseDetailPresenter_Factory.newInstance());
  }

  @Override
  public void inject(CourseDetailActivity courseDetailActivity) {
    injectCourseDetailActivity(courseDetailActivity);
  }

  private CourseDetailPresenter injectCourseDetailPresenter(CourseDetailPresenter instance) {
    // Both values come from the parent on every call rather than being stored here. A null from
    // either one fails with NullPointerException.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CourseDetailActivity injectCourseDetailActivity(CourseDetailActivity instance) {
    // The presenter is fully populated before the activity receives it. Code run after inject can
    // therefore use its context and lifecycle provider straight away.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getCourseDetailPresenter());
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

    public CourseDetailComponent build() {
      // Rejects a build with no parent set by throwing IllegalStateException. Otherwise it returns
      // a component bound to that parent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCourseDetailComponent(activityComponent);
    }
  }
}
