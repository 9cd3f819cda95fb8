/*
 * Gives an InputAddressActivity its InputAddressPresenter through Dagger. The caller must pass an
 * ActivityComponent to the Builder, call build(), then call inject(). Each inject() creates a
 * presenter, populates it from the ActivityComponent's lifecycle provider and context, and writes
 * it to the activity's mPresenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.InputAddressPresenter;
import cn.elbenex.zhendong.presenter.InputAddressPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.lucky_draw.InputAddressActivity;

import dagger.internal.Preconditions;

public final class DaggerInputAddressComponent implements InputAddressComponent {
  /**
   * Read on every injection and never at construction, so its methods run once per inject() call.
   */
  private final ActivityComponent activityComponent;

  private DaggerInputAddressComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private InputAddressPresenter getInputAddressPresenter() {
    return injectInputAddressPresenter(InputAddressPresenter_Factory.newInstance());
  }

  @Override
  public void inject(InputAddressActivity activity) {
    injectInputAddressActivity(activity);
  }

  /**
   * A NullPointerException with this message results if the ActivityComponent returns null for
   * either value.
   */
  private InputAddressPresenter injectInputAddressPresenter(InputAddressPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private InputAddressActivity injectInputAddressActivity(InputAddressActivity instance) {
    // Presenter creation and injection finish before this assignment, so a failure there leaves
    // the activity untouched.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getInputAddressPresenter());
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

    public InputAddressComponent build() {
      // Throws IllegalStateException if activityComponent() was not called; the setter already
      // rejects null.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerInputAddressComponent(this);
    }
  }
}
