/*
 * Connects StadiumOrderActivity to a StadiumOrderPresenter, with the presenter's lifecycle
 * provider and context read from a parent ActivityComponent. The Builder must be given that
 * component before build. Inject then makes a presenter through the factory, fills it, and assigns
 * it via the activity members injector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.StadiumOrderPresenter;
import cn.elbenex.zhendong.presenter.StadiumOrderPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.StadiumOrderActivity;

import dagger.internal.Preconditions;

public final class DaggerStadiumOrderComponent implements StadiumOrderComponent {
  /**
   * Only dependency of this component; it is queried at injection time, so a parent that cannot
   * yet supply a context fails then, not at build.
   */
  private final ActivityComponent activityComponent;

  private DaggerStadiumOrderComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private StadiumOrderPresenter getStadiumOrderPresenter() {
    return injectStadiumOrderPresenter(StadiumOrderPresenter_Factory.newInstance());
  }

  @Override
  public void inject(StadiumOrderActivity activity) {
    injectStadiumOrderActivity(activity);
  }

  private StadiumOrderPresenter injectStadiumOrderPresenter(StadiumOrderPresenter instance) {
    // Each parent value passes through checkNotNull, which throws NullPointerException with the
    // message shown on null, leaving the activity without a presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private StadiumOrderActivity injectStadiumOrderActivity(StadiumOrderActivity instance) {
    // The presenter is fully injected before it reaches the activity, since
    // getStadiumOrderPresenter runs first.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getStadiumOrderPresenter());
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

    public StadiumOrderComponent build() {
      // Throws IllegalStateException if activityComponent was never set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerStadiumOrderComponent(this);
    }
  }
}
