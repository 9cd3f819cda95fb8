/*
 * Builds and attaches a NewCommentPresenter to a NewCommentActivity. The ActivityComponent passed
 * to the Builder supplies the presenter's lifecycle provider and context. After build, each inject
 * call creates a presenter, fills it, and stores it on the activity, in that order.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.NewCommentPresenter;
import cn.elbenex.zhendong.presenter.NewCommentPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.NewCommentActivity;

import dagger.internal.Preconditions;

public final class DaggerNewCommentComponent implements NewCommentComponent {
  /**
   * Read afresh whenever a presenter is created, so its lifecycle provider and context at inject
   * time are the ones used.
   */
  private final ActivityComponent activityComponent;

  private DaggerNewCommentComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: every call returns a distinct presenter from the factory, already filled by
   * injectNewCommentPresenter.
   */
  private NewCommentPresenter getNewCommentPresenter() {
    return injectNewCommentPresenter(NewCommentPresenter_Factory.newInstance());
  }

  @Override
  public void inject(NewCommentActivity newCommentActivity) {
    injectNewCommentActivity(newCommentActivity);
  }

  /**
   * The null checks make a missing lifecycle provider or context fail loudly with a
   * NullPointerException, instead of storing null on the presenter.
   */
  private NewCommentPresenter injectNewCommentPresenter(NewCommentPresenter instance) {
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

  private NewCommentActivity injectNewCommentActivity(NewCommentActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getNewCommentPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null with a NullPointerException, so the field is either unset or non-null.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public NewCommentComponent build() {
      // An unset activityComponent makes build throw IllegalStateException.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerNewCommentComponent(activityComponent);
    }
  }
}
