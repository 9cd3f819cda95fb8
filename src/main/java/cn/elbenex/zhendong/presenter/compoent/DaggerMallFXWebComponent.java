/*
 * Sets up MallFXWebActivity with a MallFXWebPresenter. Callers supply an ActivityComponent to the
 * Builder, build, and call inject. The component asks the factory for a presenter, gives it the
 * parent's lifecycle provider and context, and assigns it through BaseMvpActivity's member
 * injector. The parent stays referenced for this component's whole lifetime and is queried again
 * on every injection.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MallFXWebPresenter;
import cn.elbenex.zhendong.presenter.MallFXWebPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.new_mall.MallFXWebActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMallFXWebComponent implements MallFXWebComponent {
  // Read again on each inject call, so the values handed out reflect what the parent returns at
  // that moment.
  private final ActivityComponent activityComponent;

  private DaggerMallFXWebComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MallFXWebPresenter getMallFXWebPresenter() {
    // Builds and populates a new presenter per call; there is no scoping.
    return injectMallFXWebPresenter(MallFXWebPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MallFXWebActivity activity) {
    injectMallFXWebActivity(activity);
  }

  @CanIgnoreReturnValue
  private MallFXWebPresenter injectMallFXWebPresenter(MallFXWebPresenter instance) {
    // Lifecycle provider first, then context. A null from either throws NullPointerException with
    // the shown message.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallFXWebActivity injectMallFXWebActivity(MallFXWebActivity instance) {
    // Assigns the presenter only after both dependencies are in place.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMallFXWebPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is rejected here immediately with NullPointerException, before build is reached.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MallFXWebComponent build() {
      // Also throws IllegalStateException when the setter was never called at all.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMallFXWebComponent(activityComponent);
    }
  }
}
