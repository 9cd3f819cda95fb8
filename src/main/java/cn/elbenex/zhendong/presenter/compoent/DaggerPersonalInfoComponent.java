/*
 * Provides a PersonalInformationActivity with a PersonalInfoPresenter, filling the presenter's
 * lifecycle provider and context from an ActivityComponent. A caller first sets the
 * ActivityComponent on the Builder, then builds, then injects the activity. The presenter is
 * complete before the activity holds it.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.PersonalInfoPresenter;
import cn.elbenex.zhendong.presenter.PersonalInfoPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.PersonalInformationActivity;

import dagger.internal.Preconditions;

public final class DaggerPersonalInfoComponent implements PersonalInfoComponent {
  /**
   * The parent component, queried whenever a presenter is made rather than once at build.
   */
  private final ActivityComponent activityComponent;

  private DaggerPersonalInfoComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not memoized: each call returns a separate presenter, so re-injecting an activity replaces its
   * presenter.
   */
  private PersonalInfoPresenter getPersonalInfoPresenter() {
    return injectPersonalInfoPresenter(PersonalInfoPresenter_Factory.newInstance());
  }

  @Override
  public void inject(PersonalInformationActivity personalInformationActivity) {
    injectPersonalInformationActivity(personalInformationActivity);
  }

  /**
   * A null lifecycle provider or context from the parent throws a NullPointerException with this
   * message. The lifecycle provider is checked and set first.
   */
  private PersonalInfoPresenter injectPersonalInfoPresenter(PersonalInfoPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            activityComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PersonalInformationActivity injectPersonalInformationActivity(
      PersonalInformationActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getPersonalInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is refused with a NullPointerException at this point.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public PersonalInfoComponent build() {
      // Throws IllegalStateException if the parent component was never supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerPersonalInfoComponent(activityComponent);
    }
  }
}
