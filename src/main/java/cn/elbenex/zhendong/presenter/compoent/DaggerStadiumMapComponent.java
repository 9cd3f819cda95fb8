/*
 * Wires a StadiumMapPresenter into StadiumMapActivity and HomeMapFragment, taking the presenter's
 * lifecycle provider and context from a parent ActivityComponent. The Builder collects that
 * component, and build checks that it was given. Each inject call then builds a presenter via
 * getStadiumMapPresenter and sets it on the target through the activity or fragment members
 * injector. No presenter is cached, so the activity and the fragment each get one built for their
 * own inject call.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.StadiumMapPresenter;
import cn.elbenex.zhendong.presenter.StadiumMapPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.StadiumMapActivity;
import cn.elbenex.zhendong.ui.fragment.home.HomeMapFragment;

import dagger.internal.Preconditions;

public final class DaggerStadiumMapComponent implements StadiumMapComponent {
  private final ActivityComponent activityComponent;

  private DaggerStadiumMapComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The factory instance is filled in by injectStadiumMapPresenter before it is returned, so
   * callers never receive it without its context.
   */
  private StadiumMapPresenter getStadiumMapPresenter() {
    return injectStadiumMapPresenter(StadiumMapPresenter_Factory.newInstance());
  }

  @Override
  public void inject(StadiumMapActivity activity) {
    injectStadiumMapActivity(activity);
  }

  @Override
  public void inject(HomeMapFragment fragment) {
    injectHomeMapFragment(fragment);
  }

  private StadiumMapPresenter injectStadiumMapPresenter(StadiumMapPresenter instance) {
    // Order matters only on failure: a null lifecycle provider throws NullPointerException before
    // context() is read, while a null context throws after the lifecycle provider was already set
    // on the discarded instance.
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

  private StadiumMapActivity injectStadiumMapActivity(StadiumMapActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getStadiumMapPresenter());
    return instance;
  }

  private HomeMapFragment injectHomeMapFragment(HomeMapFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getStadiumMapPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is rejected here with NullPointerException rather than later at build.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public StadiumMapComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerStadiumMapComponent(this);
    }
  }
}
