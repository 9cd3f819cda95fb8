/*
 * Injects MainActivity with a MainPresenter. The Builder must receive an ActivityComponent before
 * build(). inject(activity) then creates the presenter, sets its lifecycle provider and context
 * from that ActivityComponent, and assigns it to the activity's mPresenter. Because the presenter
 * is made per call, separate injections do not share state.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MainPresenter;
import cn.elbenex.zhendong.presenter.MainPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.MainActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMainComponent implements MainComponent {
  // Consulted lazily at each presenter creation rather than at build time.
  private final ActivityComponent activityComponent;

  private DaggerMainComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Factory creation followed by member injection, so the returned presenter already has its base
  // fields set.
  private MainPresenter getMainPresenter() {
    return injectMainPresenter(MainPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @CanIgnoreReturnValue
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    // The lifecycle provider is set before the context; a null from either getter throws
    // NullPointerException with the quoted message.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MainActivity injectMainActivity(MainActivity instance) {
    // The presenter is fully prepared before it reaches the activity.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Stores the dependency after a null check; a later call overwrites it.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MainComponent build() {
      // Missing dependency means IllegalStateException; otherwise a new component is returned on
      // each call.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMainComponent(activityComponent);
    }
  }
}
