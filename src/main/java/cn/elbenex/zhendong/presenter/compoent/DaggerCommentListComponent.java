/*
 * Connects a CommentListActivity to a newly built CommentListPresenter, using values exposed by an
 * ActivityComponent. Callers first pass that component to Builder.activityComponent and then call
 * build(); building without it fails. After that, each inject(activity) call creates a presenter,
 * fills its lifecycle provider and Context from the ActivityComponent, and hands it to the
 * activity's presenter field. No presenter is cached, so injecting twice yields two separate
 * presenters.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.CommentListPresenter;
import cn.elbenex.zhendong.presenter.CommentListPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.CommentListActivity;

import dagger.internal.Preconditions;

public final class DaggerCommentListComponent implements CommentListComponent {
  /**
   * The only dependency. The lifecycle provider and context are requested from it on each
   * injection rather than stored in this object.
   */
  private final ActivityComponent activityComponent;

  private DaggerCommentListComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private CommentListPresenter getCommentListPresenter() {
    // Starts from a bare presenter and returns it only after its base-presenter fields are set.
    return injectCommentListPresenter(CommentListPresenter_Factory.newInstance());
  }

  @Override
  public void inject(CommentListActivity activity) {
    injectCommentListActivity(activity);
  }

  private CommentListPresenter injectCommentListPresenter(CommentListPresenter instance) {
    // checkNotNull turns a null lifecycle provider or context from the ActivityComponent into a
    // NullPointerException with this message. A parent component that returns null therefore fails
    // during injection, not later inside the presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CommentListActivity injectCommentListActivity(CommentListActivity instance) {
    // The presenter is fully injected before it reaches the activity, so the activity receives a
    // presenter whose base fields are already set.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getCommentListPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument is rejected immediately with a NullPointerException. Calling the method
      // again replaces the component set earlier.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CommentListComponent build() {
      // Throws IllegalStateException naming ActivityComponent if activityComponent was not called
      // first, so no component can exist without its dependency.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCommentListComponent(this);
    }
  }
}
