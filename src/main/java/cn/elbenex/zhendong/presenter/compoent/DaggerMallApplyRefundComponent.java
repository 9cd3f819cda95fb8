/*
 * Wires MallApplyRefundActivity to a MallApplyRefundPresenter. A caller gives Builder an
 * ActivityComponent, builds the component, and calls inject(activity). That call constructs a
 * presenter, fills its lifecycle provider and context from the ActivityComponent, and then stores
 * it in the activity's mPresenter. No presenter outlives the call inside the component, so each
 * injection yields a fresh one.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MallApplyRefundPresenter;
import cn.elbenex.zhendong.presenter.MallApplyRefundPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.new_mall.MallApplyRefundActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMallApplyRefundComponent implements MallApplyRefundComponent {
  // Kept for the component's lifetime; both presenter fields are read from it at injection time.
  private final ActivityComponent activityComponent;

  private DaggerMallApplyRefundComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each call builds and injects a new presenter; nothing is memoised.
  private MallApplyRefundPresenter getMallApplyRefundPresenter() {
    return injectMallApplyRefundPresenter(MallApplyRefundPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MallApplyRefundActivity activity) {
    injectMallApplyRefundActivity(activity);
  }

  @CanIgnoreReturnValue
  private MallApplyRefundPresenter injectMallApplyRefundPresenter(
      MallApplyRefundPresenter instance) {
    // Null results from the ActivityComponent throw NullPointerException here, which also aborts
    // the activity injection that triggered this call.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallApplyRefundActivity injectMallApplyRefundActivity(
      MallApplyRefundActivity instance) {
    // The presenter is created and fully injected first, then assigned, so the activity does not
    // see an incomplete presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMallApplyRefundPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Fails fast with NullPointerException on null; repeated calls keep the last value.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MallApplyRefundComponent build() {
      // Throws IllegalStateException when the ActivityComponent was not provided, which keeps the
      // component's field non-null.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMallApplyRefundComponent(activityComponent);
    }
  }
}
