/*
 * Sets up UpdateUserMsgActivity with an UpdateUserMsgPresenter through Dagger, supplying the
 * presenter's lifecycle provider and context from a parent ActivityComponent. A caller builds the
 * component from a Builder holding that parent, then calls inject. Inject obtains a filled
 * presenter from getUpdateUserMsgPresenter and stores it via the activity members injector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.UpdateUserMsgPresenter;
import cn.elbenex.zhendong.presenter.UpdateUserMsgPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.UpdateUserMsgActivity;

import dagger.internal.Preconditions;

public final class DaggerUpdateUserMsgComponent implements UpdateUserMsgComponent {
  /**
   * Read only when a presenter is built, so its lifecycleProvider() and context() must be non-null
   * by the time inject is called.
   */
  private final ActivityComponent activityComponent;

  private DaggerUpdateUserMsgComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UpdateUserMsgPresenter getUpdateUserMsgPresenter() {
    // Returns a factory-made presenter that already carries its lifecycle provider and context; no
    // instance is kept between calls.
    return injectUpdateUserMsgPresenter(UpdateUserMsgPresenter_Factory.newInstance());
  }

  @Override
  public void inject(UpdateUserMsgActivity activity) {
    injectUpdateUserMsgActivity(activity);
  }

  private UpdateUserMsgPresenter injectUpdateUserMsgPresenter(UpdateUserMsgPresenter instance) {
    // Fails with NullPointerException and the given message if the parent returns null; context()
    // is not called when the lifecycle provider is null.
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

  private UpdateUserMsgActivity injectUpdateUserMsgActivity(UpdateUserMsgActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getUpdateUserMsgPresenter());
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

    public UpdateUserMsgComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUpdateUserMsgComponent(this);
    }
  }
}
