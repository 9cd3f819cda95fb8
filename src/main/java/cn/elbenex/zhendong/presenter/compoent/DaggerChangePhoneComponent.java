/*
 * Supplies ChangePhoneActivity with a ChangePhonePresenter. The caller builds the component from
 * an ActivityComponent and then calls inject. inject makes a new presenter, fills its lifecycle
 * provider and context from that component, and sets it as the activity's mPresenter. The
 * presenter is fully set up before the activity can reach it.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.ChangePhonePresenter;
import cn.elbenex.zhendong.presenter.ChangePhonePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.login.ChangePhoneActivity;

import dagger.internal.Preconditions;

public final class DaggerChangePhoneComponent implements ChangePhoneComponent {
  /**
   * Fixed at construction time. It supplies the lifecycle provider and context for each presenter
   * this component creates.
   */
  private final ActivityComponent activityComponent;

  private DaggerChangePhoneComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds and fills a presenter in one step. It is called once per inject, and no presenter is
   * kept between calls.
   */
  private ChangePhonePresenter getChangePhonePresenter() {
    return injectChangePhonePresenter(ChangePhonePresenter_Factory.newInstance());
  }

  @Override
  public void inject(ChangePhoneActivity activity) {
    injectChangePhoneActivity(activity);
  }

  private ChangePhonePresenter injectChangePhonePresenter(ChangePhonePresenter instance) {
    // If the ActivityComponent returns null, checkNotNull throws NullPointerException with this
    // message, so a presenter missing either field never reaches the activity.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChangePhoneActivity injectChangePhoneActivity(ChangePhoneActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getChangePhonePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null with NullPointerException right away.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ChangePhoneComponent build() {
      // Requires that activityComponent(...) was called beforehand, and throws
      // IllegalStateException if it was not.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChangePhoneComponent(activityComponent);
    }
  }
}
