/*
 * Provides CheckQRCodeActivity with a CheckQRCodePresenter. The Builder takes an ActivityComponent
 * and build() checks that it is present. Each inject call creates a presenter, sets its lifecycle
 * provider and context from the stored component, and then places the presenter in the activity's
 * mPresenter field.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.CheckQRCodePresenter;
import cn.elbenex.zhendong.presenter.CheckQRCodePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.CheckQRCodeActivity;

import dagger.internal.Preconditions;

public final class DaggerCheckQRCodeComponent implements CheckQRCodeComponent {
  /**
   * Supplies the values for every presenter built here. It is read again on each inject rather
   * than once up front.
   */
  private final ActivityComponent activityComponent;

  private DaggerCheckQRCodeComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter on every call. Injecting twice swaps the activity's presenter for a
   * fresh one.
   */
  private CheckQRCodePresenter getCheckQRCodePresenter() {
    return injectCheckQRCodePresenter(CheckQRCodePresenter_Factory.newInstance());
  }

  @Override
  public void inject(CheckQRCodeActivity activity) {
    injectCheckQRCodeActivity(activity);
  }

  private CheckQRCodePresenter injectCheckQRCodePresenter(CheckQRCodePresenter instance) {
    // A null lifecycle provider or context from the ActivityComponent causes checkNotNull to throw
    // NullPointerException with this message, and the injection stops there.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CheckQRCodeActivity injectCheckQRCodeActivity(CheckQRCodeActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getCheckQRCodePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is refused immediately with NullPointerException.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CheckQRCodeComponent build() {
      // Calling build() without first calling activityComponent(...) throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCheckQRCodeComponent(activityComponent);
    }
  }
}
