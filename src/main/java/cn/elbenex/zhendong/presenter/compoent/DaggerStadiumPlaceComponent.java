/*
 * Hands StadiumPlaceFragment a StadiumPlacePresenter whose lifecycle provider and context come
 * from a parent ActivityComponent. build requires that component to have been set. Inject builds a
 * presenter with the factory, fills its base-presenter fields, and sets it through the fragment
 * members injector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.StadiumPlacePresenter;
import cn.elbenex.zhendong.presenter.StadiumPlacePresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.stadium_detail.StadiumPlaceFragment;

import dagger.internal.Preconditions;

public final class DaggerStadiumPlaceComponent implements StadiumPlaceComponent {
  private final ActivityComponent activityComponent;

  private DaggerStadiumPlaceComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached: calling inject twice on the same fragment replaces its presenter with the
   * result of a second factory call.
   */
  private StadiumPlacePresenter getStadiumPlacePresenter() {
    return injectStadiumPlacePresenter(StadiumPlacePresenter_Factory.newInstance());
  }

  @Override
  public void inject(StadiumPlaceFragment fragment) {
    injectStadiumPlaceFragment(fragment);
  }

  private StadiumPlacePresenter injectStadiumPlacePresenter(StadiumPlacePresenter instance) {
    // A null lifecycle provider or context from the parent throws NullPointerException here with
    // the message shown, so the fragment's presenter is never assigned.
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

  private StadiumPlaceFragment injectStadiumPlaceFragment(StadiumPlaceFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getStadiumPlacePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null immediately; passing null throws NullPointerException before the field is
      // assigned, leaving the builder unchanged.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public StadiumPlaceComponent build() {
      // Without a prior activityComponent call, this throws IllegalStateException naming
      // ActivityComponent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerStadiumPlaceComponent(this);
    }
  }
}
