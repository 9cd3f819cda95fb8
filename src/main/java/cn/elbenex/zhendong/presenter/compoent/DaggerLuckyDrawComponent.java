/*
 * Gives LuckyDrawActivity a ready LuckyDrawPresenter. Builder requires an ActivityComponent, and
 * build() wraps it in this component. Each inject(activity) call creates a presenter, injects the
 * lifecycle provider and context that the ActivityComponent currently returns, and only then
 * assigns it to the activity's mPresenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.LuckyDrawPresenter;
import cn.elbenex.zhendong.presenter.LuckyDrawPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.lucky_draw.LuckyDrawActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerLuckyDrawComponent implements LuckyDrawComponent {
  // Shared by every injection this component performs; it is the only dependency that presenters
  // draw from.
  private final ActivityComponent activityComponent;

  private DaggerLuckyDrawComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Returns a new presenter on each call, since no field caches one.
  private LuckyDrawPresenter getLuckyDrawPresenter() {
    return injectLuckyDrawPresenter(LuckyDrawPresenter_Factory.newInstance());
  }

  @Override
  public void inject(LuckyDrawActivity activity) {
    injectLuckyDrawActivity(activity);
  }

  @CanIgnoreReturnValue
  private LuckyDrawPresenter injectLuckyDrawPresenter(LuckyDrawPresenter instance) {
    // The checks make a null lifecycle provider or context fail fast with NullPointerException
    // instead of leaving a presenter with a null base field.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private LuckyDrawActivity injectLuckyDrawActivity(LuckyDrawActivity instance) {
    // Because presenter creation happens inside this call, injecting the same activity twice
    // replaces its presenter with a new instance.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getLuckyDrawPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Null is rejected immediately with NullPointerException.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public LuckyDrawComponent build() {
      // IllegalStateException results if the ActivityComponent was never set; otherwise a new
      // component wraps it.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerLuckyDrawComponent(activityComponent);
    }
  }
}
