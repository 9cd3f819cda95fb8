/*
 * Connects ChangePwdActivity to its presenter. A component built from an ActivityComponent answers
 * each inject call by creating a ChangePwdPresenter and filling its lifecycle provider and
 * context. It then assigns the presenter to the activity's mPresenter field. The Builder must
 * receive the ActivityComponent before build() will create the component.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.ChangePwdPresenter;
import cn.elbenex.zhendong.presenter.ChangePwdPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.login.ChangePwdActivity;

import dagger.internal.Preconditions;

public final class DaggerChangePwdComponent implements ChangePwdComponent {
  /**
   * Queried for the lifecycle provider and context each time a presenter is built. Nothing is
   * copied out of it at build time.
   */
  private final ActivityComponent activityComponent;

  private DaggerChangePwdComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached here, so each inject produces its own presenter instance.
   */
  private ChangePwdPresenter getChangePwdPresenter() {
    return injectChangePwdPresenter(ChangePwdPresenter_Factory.newInstance());
  }

  @Override
  public void inject(ChangePwdActivity activity) {
    injectChangePwdActivity(activity);
  }

  private ChangePwdPresenter injectChangePwdPresenter(ChangePwdPresenter instance) {
    // Null results from the ActivityComponent throw NullPointerException with this message, and
    // the activity is left without a new presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChangePwdActivity injectChangePwdActivity(ChangePwdActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getChangePwdPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Throws NullPointerException for a null argument, before build() is ever reached.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ChangePwdComponent build() {
      // Throws IllegalStateException if no ActivityComponent was given to the Builder.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChangePwdComponent(activityComponent);
    }
  }
}
