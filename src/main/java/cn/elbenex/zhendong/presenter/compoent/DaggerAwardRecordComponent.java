/*
 * Supplies AwardRecordActivity with its presenter. The caller builds the component through
 * builder() and activityComponent(...), then passes the activity to inject. inject creates a fresh
 * AwardRecordPresenter and gives it the lifecycle provider and context taken from the held
 * ActivityComponent. After that it assigns the presenter to the activity's mPresenter field.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.AwardRecordPresenter;
import cn.elbenex.zhendong.presenter.AwardRecordPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.lucky_draw.AwardRecordActivity;

import dagger.internal.Preconditions;

public final class DaggerAwardRecordComponent implements AwardRecordComponent {
  /**
   * The only source of dependencies. It is queried again every time a presenter is built.
   */
  private final ActivityComponent activityComponent;

  private DaggerAwardRecordComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter on every call. Calling inject twice on one activity leaves it holding
   * the second presenter.
   */
  private AwardRecordPresenter getAwardRecordPresenter() {
    return injectAwardRecordPresenter(AwardRecordPresenter_Factory.newInstance());
  }

  @Override
  public void inject(AwardRecordActivity activity) {
    injectAwardRecordActivity(activity);
  }

  private AwardRecordPresenter injectAwardRecordPresenter(AwardRecordPresenter instance) {
    // The lifecycle provider is set before the context. If either comes back null from the
    // ActivityComponent, a NullPointerException is thrown here and the activity never receives a
    // presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AwardRecordActivity injectAwardRecordActivity(AwardRecordActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAwardRecordPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Fails at once with NullPointerException on a null argument, instead of waiting until
      // build().
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public AwardRecordComponent build() {
      // Stops build() from running before activityComponent(...) has been called, by throwing
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAwardRecordComponent(activityComponent);
    }
  }
}
