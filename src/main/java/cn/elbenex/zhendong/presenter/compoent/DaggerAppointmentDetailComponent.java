/*
 * Injects AppointmentDetailActivity with an AppointmentDetailPresenter whose lifecycle provider
 * and context come from a parent ActivityComponent. The Builder collects the parent, and build()
 * checks that it is present. inject() then constructs a fresh presenter, fills both base members
 * from the parent, and stores it as the activity's mPresenter. The component keeps nothing besides
 * the parent.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.AppointmentDetailPresenter;
import cn.elbenex.zhendong.presenter.AppointmentDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.AppointmentDetailActivity;

import dagger.internal.Preconditions;

public final class DaggerAppointmentDetailComponent implements AppointmentDetailComponent {
  private final ActivityComponent activityComponent;

  private DaggerAppointmentDetailComponent(Builder builder) {
    // The constructor is private and called only from build(), which has already rejected a
    // missing parent, so this field is non-null in every component.
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AppointmentDetailActivity appointmentDetailActivity) {
    injectAppointmentDetailActivity(appointmentDetailActivity);
  }

  private AppointmentDetailPresenter getAppointmentDetailPresenter() {
    // The factory does bare construction and member injection follows below; the constructor
    // itself receives no dependencies.
    return injectAppointmentDetailPresenter(AppointmentDetailPresenter_Factory.newInstance());
  }

  private AppointmentDetailPresenter injectAppointmentDetailPresenter(
      AppointmentDetailPresenter instance) {
    // A null from either parent method throws NullPointerException with this message.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AppointmentDetailActivity injectAppointmentDetailActivity(
      AppointmentDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAppointmentDetailPresenter());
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

    public AppointmentDetailComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAppointmentDetailComponent(this);
    }
  }
}
