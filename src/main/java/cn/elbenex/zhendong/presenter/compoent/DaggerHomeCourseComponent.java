/*
 * Injects a HomeCourseFragment with a presenter through Dagger. Although the target is a fragment,
 * the only dependency is an ActivityComponent. Its lifecycle provider and context are placed into
 * a fresh HomeCourseFragmentPresenter, which then goes into the fragment's mPresenter field.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.HomeCourseFragmentPresenter;
import cn.elbenex.zhendong.presenter.HomeCourseFragmentPresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.home.HomeCourseFragment;

import dagger.internal.Preconditions;

public final class DaggerHomeCourseComponent implements HomeCourseComponent {
  private final ActivityComponent activityComponent;

  private DaggerHomeCourseComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * There is no scoping, so each inject() of a fragment receives its own new presenter.
   */
  private HomeCourseFragmentPresenter getHomeCourseFragmentPresenter() {
    return injectHomeCourseFragmentPresenter(HomeCourseFragmentPresenter_Factory.newInstance());
  }

  @Override
  public void inject(HomeCourseFragment fragment) {
    injectHomeCourseFragment(fragment);
  }

  private HomeCourseFragmentPresenter injectHomeCourseFragmentPresenter(
      HomeCourseFragmentPresenter instance) {
    // Both calls throw NullPointerException if the ActivityComponent yields null, leaving the
    // fragment's presenter unset by this call.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeCourseFragment injectHomeCourseFragment(HomeCourseFragment instance) {
    // Uses BaseMvpFragment_MembersInjector rather than the activity one to set mPresenter on the
    // fragment.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getHomeCourseFragmentPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is refused immediately with NullPointerException.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public HomeCourseComponent build() {
      // Throws IllegalStateException if activityComponent() was never called before build().
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeCourseComponent(this);
    }
  }
}
