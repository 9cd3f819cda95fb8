/*
 * Builds the presenter for AppointmentListActivity from a parent ActivityComponent. A Builder
 * gathers the parent, and build() stops with IllegalStateException if none was given. inject()
 * then makes a new AppointmentListPresenter, sets its lifecycle provider and context from the
 * parent, and places it in the activity's mPresenter member through
 * BaseMvpActivity_MembersInjector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.AppointmentListPresenter;
import cn.elbenex.zhendong.presenter.AppointmentListPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.AppointmentListActivity;

import dagger.internal.Preconditions;

public final class DaggerAppointmentListComponent implements AppointmentListComponent {
  private final ActivityComponent activityComponent;

  private DaggerAppointmentListComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    // The Builder constructor is private, so this is the only way to start building the component.
    return new Builder();
  }

  @Override
  public void inject(AppointmentListActivity appointmentListActivity) {
    injectAppointmentListActivity(appointmentListActivity);
  }

  private AppointmentListPresenter getAppointmentListPresenter() {
    // Called once per inject(), so each injection gets its own presenter.
    return injectAppointmentListPresenter(AppointmentListPresenter_Factory.newInstance());
  }

  private AppointmentListPresenter injectAppointmentListPresenter(AppointmentListPresenter instance) {
    // The lifecycle provider and context are fetched from the parent at this moment and must be
    // non-null, or NullPointerException is thrown.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AppointmentListActivity injectAppointmentListActivity(
      AppointmentListActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAppointmentListPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Returns the Builder so the setter and build() can be chained in one expression.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public AppointmentListComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAppointmentListComponent(this);
    }
  }
}
