/*
 * Gives a CourseFragment its presenter. The Builder must receive an ActivityComponent before
 * build() is called. Each inject call then creates a new UserInfoCoursePresenter, fills its
 * lifecycle provider and context from that ActivityComponent, and stores it in the fragment's
 * mPresenter field. Nothing is cached between calls.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.UserInfoCoursePresenter;
import cn.elbenex.zhendong.presenter.UserInfoCoursePresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.personal_info.CourseFragment;

import dagger.internal.Preconditions;

public final class DaggerUserInfoCourseComponent implements UserInfoCourseComponent {
  /**
   * The only source of every presenter's lifecycle provider and context. It is set once by the
   * Builder and never reassigned.
   */
  private final ActivityComponent activityComponent;

  private DaggerUserInfoCourseComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(CourseFragment fragment) {
    injectCourseFragment(fragment);
  }

  /**
   * A new presenter is made on every call, so injecting the same fragment twice replaces its
   * presenter with a fresh one.
   */
  private UserInfoCoursePresenter getUserInfoCoursePresenter() {
    return injectUserInfoCoursePresenter(UserInfoCoursePresenter_Factory.newInstance());
  }

  private UserInfoCoursePresenter injectUserInfoCoursePresenter(
      UserInfoCoursePresenter instance) {
    // If the ActivityComponent returns null, this throws a NullPointerException with this message.
    // The lifecycle provider is set before the context is checked, so a null context leaves the
    // presenter partly filled.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CourseFragment injectCourseFragment(CourseFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getUserInfoCoursePresenter());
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

    public UserInfoCourseComponent build() {
      // Throws IllegalStateException if activityComponent(...) was never called. The setter
      // already rejects null.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserInfoCourseComponent(activityComponent);
    }
  }
}
