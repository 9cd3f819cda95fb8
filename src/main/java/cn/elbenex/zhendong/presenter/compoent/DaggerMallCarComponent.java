/*
 * Fills MallCarFragment with a MallCarPresenter. Builder takes the required ActivityComponent, and
 * inject(fragment) creates a presenter, gives it the lifecycle provider and context obtained from
 * that ActivityComponent, and assigns it through the fragment base class's injector. A new
 * presenter is produced for every inject call.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.MallCarPresenter;
import cn.elbenex.zhendong.presenter.MallCarPresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.new_mall.MallCarFragment;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMallCarComponent implements MallCarComponent {
  // The fragment's presenter still gets its context and lifecycle provider from this
  // activity-level component.
  private final ActivityComponent activityComponent;

  private DaggerMallCarComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Creates and fully injects a presenter on each call; there is no cached instance.
  private MallCarPresenter getMallCarPresenter() {
    return injectMallCarPresenter(MallCarPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MallCarFragment fragment) {
    injectMallCarFragment(fragment);
  }

  @CanIgnoreReturnValue
  private MallCarPresenter injectMallCarPresenter(MallCarPresenter instance) {
    // A null lifecycle provider or context from the ActivityComponent throws NullPointerException
    // before the fragment is touched.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallCarFragment injectMallCarFragment(MallCarFragment instance) {
    // This uses the fragment injector, so the presenter lands in the fragment's mPresenter field
    // rather than an activity's.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getMallCarPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is rejected here with NullPointerException; setting it again overwrites the value.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MallCarComponent build() {
      // build() throws IllegalStateException if activityComponent(...) was skipped.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMallCarComponent(activityComponent);
    }
  }
}
