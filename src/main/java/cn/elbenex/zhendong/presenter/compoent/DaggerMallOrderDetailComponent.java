/*
 * Wires MallOrderDetailActivity to a MallOrderDetailPresenter. A Builder collects the single
 * required ActivityComponent, and build validates it. Each inject call creates a presenter, sets
 * its lifecycle provider and context from the parent, and assigns it to the activity. Nothing else
 * is stored, so a component can inject any number of activities, each getting its own presenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MallOrderDetailPresenter;
import cn.elbenex.zhendong.presenter.MallOrderDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.new_mall.MallOrderDetailActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMallOrderDetailComponent implements MallOrderDetailComponent {
  // Only state of the component; final, and set once from the validated Builder value.
  private final ActivityComponent activityComponent;

  private DaggerMallOrderDetailComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MallOrderDetailPresenter getMallOrderDetailPresenter() {
    // Repeated calls produce distinct presenters; nothing is memoised.
    return injectMallOrderDetailPresenter(MallOrderDetailPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MallOrderDetailActivity activity) {
    injectMallOrderDetailActivity(activity);
  }

  @CanIgnoreReturnValue
  private MallOrderDetailPresenter injectMallOrderDetailPresenter(MallOrderDetailPresenter instance) {
    // A null lifecycle provider throws NullPointerException here, and context() is then never
    // requested.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallOrderDetailActivity injectMallOrderDetailActivity(MallOrderDetailActivity instance) {
    // Population happens before assignment, so the activity's presenter has both dependencies the
    // moment inject returns.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMallOrderDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null with NullPointerException and returns the Builder for chaining.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MallOrderDetailComponent build() {
      // Throws IllegalStateException if the setter above was never called.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMallOrderDetailComponent(activityComponent);
    }
  }
}
