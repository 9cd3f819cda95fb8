/*
 * Supplies AccountManagerActivity with its presenter, drawing every dependency from a parent
 * ActivityComponent passed through the Builder. inject() creates a new AccountManagerPresenter,
 * fills its lifecycle provider and context from the parent, then stores it in the activity's
 * mPresenter member. The Builder must be given the parent before build(), or construction fails.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.AccountManagerPresenter;
import cn.elbenex.zhendong.presenter.AccountManagerPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.AccountManagerActivity;

import dagger.internal.Preconditions;

public final class DaggerAccountManagerComponent implements AccountManagerComponent {
  private final ActivityComponent activityComponent;

  private DaggerAccountManagerComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AccountManagerActivity accountManagerActivity) {
    injectAccountManagerActivity(accountManagerActivity);
  }

  private AccountManagerPresenter getAccountManagerPresenter() {
    // Nothing is cached: every injection builds a separate presenter.
    return injectAccountManagerPresenter(AccountManagerPresenter_Factory.newInstance());
  }

  private AccountManagerPresenter injectAccountManagerPresenter(AccountManagerPresenter instance) {
    // The parent is queried at injection time; a null lifecycle provider or context throws
    // NullPointerException with the message shown.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AccountManagerActivity injectAccountManagerActivity(
      AccountManagerActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAccountManagerPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects a null parent at once with NullPointerException, so build() fails only when this
      // setter was skipped.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public AccountManagerComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAccountManagerComponent(this);
    }
  }
}
