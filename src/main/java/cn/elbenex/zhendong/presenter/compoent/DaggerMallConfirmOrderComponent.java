/*
 * Hands MallConfirmOrderActivity a MallConfirmOrderPresenter. The caller supplies an
 * ActivityComponent to Builder and calls build(); inject(activity) then creates the presenter,
 * fills its lifecycle provider and context from that ActivityComponent, and only afterwards stores
 * it in the activity's mPresenter. Each injection creates a separate presenter, because the
 * component keeps no instance.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MallConfirmOrderPresenter;
import cn.elbenex.zhendong.presenter.MallConfirmOrderPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.new_mall.MallConfirmOrderActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMallConfirmOrderComponent implements MallConfirmOrderComponent {
  // The single dependency behind every injection here, read when each presenter is created rather
  // than at construction.
  private final ActivityComponent activityComponent;

  private DaggerMallConfirmOrderComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Creates a new presenter through its factory and finishes its member injection before returning
  // it.
  private MallConfirmOrderPresenter getMallConfirmOrderPresenter() {
    return injectMallConfirmOrderPresenter(MallConfirmOrderPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MallConfirmOrderActivity activity) {
    injectMallConfirmOrderActivity(activity);
  }

  @CanIgnoreReturnValue
  private MallConfirmOrderPresenter injectMallConfirmOrderPresenter(
      MallConfirmOrderPresenter instance) {
    // If the ActivityComponent returns null for either value, NullPointerException is thrown and
    // the activity injection stops before mPresenter is set.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallConfirmOrderActivity injectMallConfirmOrderActivity(
      MallConfirmOrderActivity instance) {
    // The ordering guarantees that the activity receives a presenter whose lifecycle provider and
    // context are already in place.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMallConfirmOrderPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument throws NullPointerException immediately; a later call replaces the stored
      // value.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MallConfirmOrderComponent build() {
      // Throws IllegalStateException when no ActivityComponent was given; otherwise every call
      // returns a new component around the same dependency.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMallConfirmOrderComponent(activityComponent);
    }
  }
}
