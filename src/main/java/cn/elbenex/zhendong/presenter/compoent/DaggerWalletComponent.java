/*
 * Supplies a WalletActivity with its WalletPresenter. Call builder(), pass an ActivityComponent,
 * then build(). Each inject call creates a new presenter, gives it the lifecycle provider and
 * context from the stored ActivityComponent, and assigns it to the activity's mPresenter field. No
 * presenter instance is kept or reused.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.WalletPresenter;
import cn.elbenex.zhendong.presenter.WalletPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.WalletActivity;

import dagger.internal.Preconditions;

public final class DaggerWalletComponent implements WalletComponent {
  /**
   * Set once from the Builder. Every presenter this component creates draws its lifecycle provider
   * and context from here.
   */
  private final ActivityComponent activityComponent;

  private DaggerWalletComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(WalletActivity activity) {
    injectWalletActivity(activity);
  }

  /**
   * Uncached: every inject call builds a separate WalletPresenter instance.
   */
  private WalletPresenter getWalletPresenter() {
    return injectWalletPresenter(WalletPresenter_Factory.newInstance());
  }

  private WalletPresenter injectWalletPresenter(WalletPresenter instance) {
    // A null from either ActivityComponent method aborts injection with a NullPointerException
    // carrying this message. The lifecycle provider is injected before the context is checked.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private WalletActivity injectWalletActivity(WalletActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getWalletPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null right away, so a later build() can only fail if this method was never called.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public WalletComponent build() {
      // Throws IllegalStateException when activityComponent(...) was skipped, before any component
      // exists.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerWalletComponent(activityComponent);
    }
  }
}
