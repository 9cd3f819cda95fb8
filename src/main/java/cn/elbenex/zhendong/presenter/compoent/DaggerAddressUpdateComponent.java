/*
 * Provides AddOrUpdateAddressActivity with an AddressUpdatePresenter built from a parent
 * ActivityComponent. Setup calls Builder.activityComponent(...) and then build(). After that, each
 * inject() call makes a new presenter, injects the parent's lifecycle provider and context into
 * it, and assigns it to the activity's mPresenter member. The component keeps no presenter between
 * calls.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.AddressUpdatePresenter;
import cn.elbenex.zhendong.presenter.AddressUpdatePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.AddOrUpdateAddressActivity;

import dagger.internal.Preconditions;

public final class DaggerAddressUpdateComponent implements AddressUpdateComponent {
  private final ActivityComponent activityComponent;

  private DaggerAddressUpdateComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AddOrUpdateAddressActivity addOrUpdateAddressActivity) {
    injectAddOrUpdateAddressActivity(addOrUpdateAddressActivity);
  }

  private AddressUpdatePresenter getAddressUpdatePresenter() {
    // Injecting the same activity twice gives it a second, separate presenter instance.
    return injectAddressUpdatePresenter(AddressUpdatePresenter_Factory.newInstance());
  }

  private AddressUpdatePresenter injectAddressUpdatePresenter(AddressUpdatePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    // A null context from the parent throws NullPointerException carrying this message.
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AddOrUpdateAddressActivity injectAddOrUpdateAddressActivity(
      AddOrUpdateAddressActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAddressUpdatePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is rejected at once with NullPointerException; calling this again replaces the stored
      // parent.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public AddressUpdateComponent build() {
      // Fails with IllegalStateException naming ActivityComponent when no parent was set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAddressUpdateComponent(this);
    }
  }
}
