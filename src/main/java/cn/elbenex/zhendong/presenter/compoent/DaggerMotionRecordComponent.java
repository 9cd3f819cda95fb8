/*
 * Gives MotionRecordActivity a MotionRecordPresenter backed by a parent ActivityComponent. Use is
 * a fixed sequence: Builder, activityComponent, build, then inject. Inside inject, the presenter
 * is created, receives the lifecycle provider and context from the parent, and is assigned to the
 * activity. Parent values are fetched per injection rather than held by this component.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MotionRecordPresenter;
import cn.elbenex.zhendong.presenter.MotionRecordPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.MotionRecordActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMotionRecordComponent implements MotionRecordComponent {
  // Shared source of presenter dependencies; never reassigned after construction.
  private final ActivityComponent activityComponent;

  private DaggerMotionRecordComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MotionRecordPresenter getMotionRecordPresenter() {
    // Creates the presenter and then fills it, returning a new instance each time.
    return injectMotionRecordPresenter(MotionRecordPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MotionRecordActivity activity) {
    injectMotionRecordActivity(activity);
  }

  @CanIgnoreReturnValue
  private MotionRecordPresenter injectMotionRecordPresenter(MotionRecordPresenter instance) {
    // The lifecycle provider is injected before the context. Either one being null raises
    // NullPointerException with this message.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MotionRecordActivity injectMotionRecordActivity(MotionRecordActivity instance) {
    // The activity is handed the presenter only after both of its members are set.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMotionRecordPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument throws NullPointerException immediately instead of waiting for build.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MotionRecordComponent build() {
      // Throws IllegalStateException when no parent was set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMotionRecordComponent(activityComponent);
    }
  }
}
