/*
 * Provides BindPhoneActivity with a BindPhonePresenter. A Builder must first receive an
 * ActivityComponent before build() succeeds. Each inject call then creates a presenter and fills
 * in its lifecycle provider and context from that component. Only then is the presenter placed in
 * the activity's mPresenter field, so the activity never sees a half-filled presenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.BindPhonePresenter;
import cn.elbenex.zhendong.presenter.BindPhonePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.login.BindPhoneActivity;

import dagger.internal.Preconditions;

public final class DaggerBindPhoneComponent implements BindPhoneComponent {
  /**
   * Read each time a presenter is created, so the lifecycle provider and context always come from
   * this single component.
   */
  private final ActivityComponent activityComponent;

  private DaggerBindPhoneComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates the presenter with no arguments and fills its fields afterwards. The result is never
   * reused between calls.
   */
  private BindPhonePresenter getBindPhonePresenter() {
    return injectBindPhonePresenter(BindPhonePresenter_Factory.newInstance());
  }

  @Override
  public void inject(BindPhoneActivity activity) {
    injectBindPhoneActivity(activity);
  }

  private BindPhonePresenter injectBindPhonePresenter(BindPhonePresenter instance) {
    // A null lifecycle provider or context makes checkNotNull throw NullPointerException with this
    // message, and the presenter is then discarded.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getBindPhonePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Throws NullPointerException for null, so a Builder never holds an explicit null.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public BindPhoneComponent build() {
      // Throws IllegalStateException if activityComponent(...) was never called.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerBindPhoneComponent(activityComponent);
    }
  }
}
