/*
 * Attaches a GameSignUpDetailPresenter to a GameSignUpDetailActivity. The component is made via
 * its Builder, which requires a non-null ActivityComponent. Calling inject creates a new
 * presenter, copies the parent's lifecycle provider and context into it in that order, and then
 * places it in the activity's mPresenter. Presenters are not shared between inject calls.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.GameSignUpDetailPresenter;
import cn.elbenex.zhendong.presenter.GameSignUpDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.news.GameSignUpDetailActivity;

import dagger.internal.Preconditions;

public final class DaggerGameSignUpDetailComponent implements GameSignUpDetailComponent {
  /**
   * The parent component is the only source of the lifecycle provider and context given to
   * presenters.
   */
  private final ActivityComponent activityComponent;

  private DaggerGameSignUpDetailComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(GameSignUpDetailActivity activity) {
    // Returns nothing; the activity is modified in place through its presenter member.
    injectGameSignUpDetailActivity(activity);
  }

  private GameSignUpDetailPresenter getGameSignUpDetailPresenter() {
    // A fresh presenter each time, so repeated injection discards the previous one from the
    // activity's point of view.
    return injectGameSignUpDetailPresenter(GameSignUpDetailPresenter_Factory.newInstance());
  }

  private GameSignUpDetailPresenter injectGameSignUpDetailPresenter(GameSignUpDetailPresenter instance) {
    // Null results from the parent are turned into NullPointerException with this message, rather
    // than storing null in the presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GameSignUpDetailActivity injectGameSignUpDetailActivity(GameSignUpDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getGameSignUpDetailPresenter());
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

    public GameSignUpDetailComponent build() {
      // Checks that the parent was set, throwing IllegalStateException otherwise, then binds it to
      // a new component.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerGameSignUpDetailComponent(activityComponent);
    }
  }
}
