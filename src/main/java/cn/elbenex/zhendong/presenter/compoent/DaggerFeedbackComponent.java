/*
 * Injects a FeedbackActivity with a FeedbackPresenter wired to a parent ActivityComponent. Unlike
 * a constructor that takes the parent directly, this one reads it from the Builder. The flow stays
 * the same: set the parent, build, and call inject. Each call creates a presenter, sets its
 * lifecycle provider and context, and assigns it to the activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.FeedbackPresenter;
import cn.elbenex.zhendong.presenter.FeedbackPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.about_us.FeedbackActivity;

import dagger.internal.Preconditions;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  private final ActivityComponent activityComponent;

  /**
   * Copies the Builder's value at construction. Calling the setter on the same Builder afterwards
   * does not affect components already built.
   */
  private DaggerFeedbackComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private FeedbackPresenter getFeedbackPresenter() {
    // A new presenter per call, populated before it is returned.
    return injectFeedbackPresenter(FeedbackPresenter_Factory.newInstance());
  }

  @Override
  public void inject(FeedbackActivity activity) {
    injectFeedbackActivity(activity);
  }

  private FeedbackPresenter injectFeedbackPresenter(FeedbackPresenter instance) {
    // Pulls the lifecycle provider and context from the parent on demand. A null from either
    // causes NullPointerException with this message.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getFeedbackPresenter());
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

    public FeedbackComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      // Passes the Builder itself once the requirement check has passed. Building twice from one
      // Builder gives two components that share one parent.
      return new DaggerFeedbackComponent(this);
    }
  }
}
