/*
 * Connects a CommentReplyActivity to a freshly created CommentReplyPresenter, drawing the
 * presenter's dependencies from an ActivityComponent passed through the nested Builder. The
 * required order is Builder.activityComponent, then build(), then inject(activity) for each
 * activity. Every inject call builds a new presenter, sets its lifecycle provider and Context from
 * the ActivityComponent, and stores it in the activity's presenter field. Presenters are not
 * shared between calls.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.CommentReplyPresenter;
import cn.elbenex.zhendong.presenter.CommentReplyPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.CommentReplyActivity;

import dagger.internal.Preconditions;

public final class DaggerCommentReplyComponent implements CommentReplyComponent {
  /**
   * Holds the parent component that every injection reads the lifecycle provider and context from.
   * It is set once, in the constructor.
   */
  private final ActivityComponent activityComponent;

  private DaggerCommentReplyComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private CommentReplyPresenter getCommentReplyPresenter() {
    // Builds a bare presenter and injects it before returning, so callers receive a ready
    // presenter.
    return injectCommentReplyPresenter(CommentReplyPresenter_Factory.newInstance());
  }

  @Override
  public void inject(CommentReplyActivity activity) {
    injectCommentReplyActivity(activity);
  }

  private CommentReplyPresenter injectCommentReplyPresenter(CommentReplyPresenter instance) {
    // If the ActivityComponent returns null for either the lifecycle provider or the context,
    // checkNotNull throws a NullPointerException with this message, and the activity is left
    // without a presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CommentReplyActivity injectCommentReplyActivity(CommentReplyActivity instance) {
    // The presenter is created and injected before it is assigned to the activity, so its
    // lifecycle provider and context are in place by the time the activity holds it.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getCommentReplyPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Fails fast with a NullPointerException on a null component. A later call overwrites the
      // value stored earlier.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CommentReplyComponent build() {
      // If no ActivityComponent was supplied, this throws IllegalStateException naming the missing
      // type instead of building a component that could not inject.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCommentReplyComponent(this);
    }
  }
}
