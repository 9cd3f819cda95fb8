/*
 * Gives AddressListActivity an AddressListPresenter whose lifecycle provider and context come from
 * a parent ActivityComponent. The Builder holds the parent until build(), which refuses to proceed
 * without it. The built component keeps only that parent, and on each inject() it creates, fills
 * and assigns a new presenter to the activity's mPresenter member.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.AddressListPresenter;
import cn.elbenex.zhendong.presenter.AddressListPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity;

import dagger.internal.Preconditions;

public final class DaggerAddressListComponent implements AddressListComponent {
  private final ActivityComponent activityComponent;

  private DaggerAddressListComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AddressListActivity addressListActivity) {
    injectAddressListActivity(addressListActivity);
  }

  private AddressListPresenter getAddressListPresenter() {
    // Construction comes first and member injection second, so the presenter's constructor runs
    // before its lifecycle provider or context is set.
    return injectAddressListPresenter(AddressListPresenter_Factory.newInstance());
  }

  private AddressListPresenter injectAddressListPresenter(AddressListPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    // Same check as above: a null context from the parent ends injection with
    // NullPointerException.
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AddressListActivity injectAddressListActivity(AddressListActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAddressListPresenter());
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

    public AddressListComponent build() {
      // A missing parent causes IllegalStateException here rather than a null field later.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAddressListComponent(this);
    }
  }
}
