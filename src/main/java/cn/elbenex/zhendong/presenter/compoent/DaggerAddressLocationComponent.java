/*
 * Connects AddressLocationActivity to an AddressLocationPresenter. The component stores one parent
 * ActivityComponent taken from its Builder. inject() builds a new presenter, copies in the
 * parent's lifecycle provider and context through BasePresenter_MembersInjector, then sets it as
 * the activity's mPresenter through BaseMvpActivity_MembersInjector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.AddressLocationPresenter;
import cn.elbenex.zhendong.presenter.AddressLocationPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.AddressLocationActivity;

import dagger.internal.Preconditions;

public final class DaggerAddressLocationComponent implements AddressLocationComponent {
  /**
   * The component's only state, fixed at construction; all presenter dependencies are read from it
   * on each injection.
   */
  private final ActivityComponent activityComponent;

  private DaggerAddressLocationComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AddressLocationActivity addressLocationActivity) {
    injectAddressLocationActivity(addressLocationActivity);
  }

  private AddressLocationPresenter getAddressLocationPresenter() {
    return injectAddressLocationPresenter(AddressLocationPresenter_Factory.newInstance());
  }

  private AddressLocationPresenter injectAddressLocationPresenter(AddressLocationPresenter instance) {
    // Both parent methods are treated as non-null; if either returns null, NullPointerException is
    // thrown before the presenter reaches the activity.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AddressLocationActivity injectAddressLocationActivity(
      AddressLocationActivity instance) {
    // The presenter is fully filled before it is handed over, so the activity never receives a
    // presenter that lacks its lifecycle provider or context.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAddressLocationPresenter());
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

    public AddressLocationComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAddressLocationComponent(this);
    }
  }
}
