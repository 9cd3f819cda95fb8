/*
 * Supplies a GameSignUpRecordActivity with its presenter through Dagger. A component built with
 * one ActivityComponent creates a new GameSignUpRecordPresenter on every inject(). That presenter
 * gets its lifecycle provider and context from the ActivityComponent and is handed to the
 * activity's mPresenter field.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.GameSignUpRecordPresenter;
import cn.elbenex.zhendong.presenter.GameSignUpRecordPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.GameSignUpRecordActivity;

import dagger.internal.Preconditions;

public final class DaggerGameSignUpRecordComponent implements GameSignUpRecordComponent {
  private final ActivityComponent activityComponent;

  /**
   * Reached only through Builder.build(), which has already checked that the ActivityComponent is
   * set.
   */
  private DaggerGameSignUpRecordComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unscoped, so two inject() calls produce two separate presenters rather than sharing one.
   */
  private GameSignUpRecordPresenter getGameSignUpRecordPresenter() {
    return injectGameSignUpRecordPresenter(GameSignUpRecordPresenter_Factory.newInstance());
  }

  @Override
  public void inject(GameSignUpRecordActivity activity) {
    injectGameSignUpRecordActivity(activity);
  }

  private GameSignUpRecordPresenter injectGameSignUpRecordPresenter(GameSignUpRecordPresenter instance) {
    // The lifecycle provider is set before the context; a null result from the ActivityComponent
    // throws NullPointerException and stops injection.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GameSignUpRecordActivity injectGameSignUpRecordActivity(GameSignUpRecordActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getGameSignUpRecordPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    /**
     * Private, so builders come only from the static builder() method.
     */
    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Calling this again overwrites the earlier ActivityComponent; null is rejected with
      // NullPointerException.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public GameSignUpRecordComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerGameSignUpRecordComponent(this);
    }
  }
}
