/*
 * Gives an ExpressActivity its ExpressTracePresenter. The Builder collects the mandatory
 * ActivityComponent, and build creates this component around it. Each inject call then runs two
 * steps: create and populate a new presenter with the parent's lifecycle provider and context,
 * then assign it to the activity through BaseMvpActivity's member injector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.ExpressTracePresenter;
import cn.elbenex.zhendong.presenter.ExpressTracePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.mall.ExpressActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerExpressTraceComponent implements ExpressTraceComponent {
  private final ActivityComponent activityComponent;

  private DaggerExpressTraceComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Factory.newInstance takes no arguments here, so the presenter's only dependencies are the two
  // members filled in next.
  private ExpressTracePresenter getExpressTracePresenter() {
    return injectExpressTracePresenter(ExpressTracePresenter_Factory.newInstance());
  }

  @Override
  public void inject(ExpressActivity activity) {
    injectExpressActivity(activity);
  }

  // The returned instance is ignored by inject; the annotation lets static analysis accept that.
  @CanIgnoreReturnValue
  private ExpressTracePresenter injectExpressTracePresenter(ExpressTracePresenter instance) {
    // The lifecycle provider is set before the context. A null lifecycle provider throws
    // NullPointerException and leaves the presenter without either value.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private ExpressActivity injectExpressActivity(ExpressActivity instance) {
    // This builds a new presenter on every call, so re-injecting an activity replaces its previous
    // presenter object.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getExpressTracePresenter());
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

    public ExpressTraceComponent build() {
      // Throws IllegalStateException if no ActivityComponent was supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerExpressTraceComponent(activityComponent);
    }
  }
}
