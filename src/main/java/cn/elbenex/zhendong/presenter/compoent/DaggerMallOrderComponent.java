/*
 * Injects a MallOrderFragment rather than an activity, though it still draws on an
 * ActivityComponent. The Builder takes that parent and build checks it is present. On inject, a
 * new MallOrderPresenter receives the parent's lifecycle provider and context. It is then assigned
 * through the base fragment's member injector instead of the activity one.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.MallOrderPresenter;
import cn.elbenex.zhendong.presenter.MallOrderPresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.new_mall.MallOrderFragment;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMallOrderComponent implements MallOrderComponent {
  // The parent comes from the hosting activity's component. The presenter's context and lifecycle
  // provider are whatever that parent returns, not anything tied to the fragment.
  private final ActivityComponent activityComponent;

  private DaggerMallOrderComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MallOrderPresenter getMallOrderPresenter() {
    // One new presenter per inject call; fragments injected separately get separate presenters.
    return injectMallOrderPresenter(MallOrderPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MallOrderFragment fragment) {
    injectMallOrderFragment(fragment);
  }

  @CanIgnoreReturnValue
  private MallOrderPresenter injectMallOrderPresenter(MallOrderPresenter instance) {
    // Null values from the parent fail here with NullPointerException. The lifecycle provider is
    // checked before the context.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallOrderFragment injectMallOrderFragment(MallOrderFragment instance) {
    // Uses BaseMvpFragment's injector because the target is a fragment.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getMallOrderPresenter());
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

    public MallOrderComponent build() {
      // Throws IllegalStateException if the parent was never supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMallOrderComponent(activityComponent);
    }
  }
}
