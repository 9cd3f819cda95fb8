/*
 * Gives a GameSignUpPayActivity its presenter through Dagger. The Builder must receive an
 * ActivityComponent before build(). inject() then makes a GameSignUpPayPresenter, sets its
 * lifecycle provider and context from the ActivityComponent, and assigns it to the activity's
 * mPresenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.GameSignUpPayPresenter;
import cn.elbenex.zhendong.presenter.GameSignUpPayPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.news.GameSignUpPayActivity;

import dagger.internal.Preconditions;

public final class DaggerGameSignUpPayComponent implements GameSignUpPayComponent {
  /**
   * Copied from the builder at construction, so later calls on the same Builder do not change a
   * component already built.
   */
  private final ActivityComponent activityComponent;

  private DaggerGameSignUpPayComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GameSignUpPayPresenter getGameSignUpPayPresenter() {
    return injectGameSignUpPayPresenter(GameSignUpPayPresenter_Factory.newInstance());
  }

  @Override
  public void inject(GameSignUpPayActivity activity) {
    injectGameSignUpPayActivity(activity);
  }

  /**
   * Both values are fetched from activityComponent when injection runs, not at build time, so each
   * inject() reads them afresh.
   */
  private GameSignUpPayPresenter injectGameSignUpPayPresenter(GameSignUpPayPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GameSignUpPayActivity injectGameSignUpPayActivity(GameSignUpPayActivity instance) {
    // The presenter is fully populated before the activity receives it, because
    // getGameSignUpPayPresenter() runs its member injection first.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getGameSignUpPayPresenter());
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

    public GameSignUpPayComponent build() {
      // Throws IllegalStateException when activityComponent() was never called; a null argument is
      // already refused by the setter.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerGameSignUpPayComponent(this);
    }
  }
}
