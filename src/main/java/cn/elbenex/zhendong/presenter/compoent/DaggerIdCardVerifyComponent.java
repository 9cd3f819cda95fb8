/*
 * Wires an IdCardVerifyActivity to its presenter with Dagger. One ActivityComponent given to the
 * Builder feeds every injection. inject() asks for a new IdCardVerifyPresenter, which receives
 * that component's lifecycle provider and context before being placed in the activity's
 * mPresenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.IdCardVerifyPresenter;
import cn.elbenex.zhendong.presenter.IdCardVerifyPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.IdCardVerifyActivity;

import dagger.internal.Preconditions;

public final class DaggerIdCardVerifyComponent implements IdCardVerifyComponent {
  private final ActivityComponent activityComponent;

  /**
   * Reached only through Builder.build(), after the ActivityComponent has been checked as set and
   * non-null.
   */
  private DaggerIdCardVerifyComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates and member-injects a new presenter on each call; no instance is reused.
   */
  private IdCardVerifyPresenter getIdCardVerifyPresenter() {
    return injectIdCardVerifyPresenter(IdCardVerifyPresenter_Factory.newInstance());
  }

  @Override
  public void inject(IdCardVerifyActivity activity) {
    injectIdCardVerifyActivity(activity);
  }

  private IdCardVerifyPresenter injectIdCardVerifyPresenter(IdCardVerifyPresenter instance) {
    // The order is lifecycle provider, then context; if the first is null, the context is never
    // requested.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private IdCardVerifyActivity injectIdCardVerifyActivity(IdCardVerifyActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getIdCardVerifyPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Returns this for chaining; null throws NullPointerException.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public IdCardVerifyComponent build() {
      // Throws IllegalStateException when the setter was skipped.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerIdCardVerifyComponent(this);
    }
  }
}
