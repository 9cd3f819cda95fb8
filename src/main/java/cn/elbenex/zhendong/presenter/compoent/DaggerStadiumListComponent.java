/*
 * Provides a ReserveFragmentPresenter to HomeReserveFragment and to three stadium activities,
 * drawing the presenter's lifecycle provider and context from a parent ActivityComponent. After
 * Builder.activityComponent and build, each inject overload forwards to its own private helper.
 * That helper obtains a presenter from getReserveFragmentPresenter and sets it as the target's
 * mPresenter. The fragment goes through the fragment members injector and the activities through
 * the activity one, but all four share the same presenter-building path.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.ReserveFragmentPresenter;
import cn.elbenex.zhendong.presenter.ReserveFragmentPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.SearchStadiumActivity;
import cn.elbenex.zhendong.ui.activity.stadium.StadiumListActivity;
import cn.elbenex.zhendong.ui.activity.stadium.StadiumListForParentingActivity;
import cn.elbenex.zhendong.ui.fragment.home.HomeReserveFragment;

import dagger.internal.Preconditions;

public final class DaggerStadiumListComponent implements StadiumListComponent {
  /**
   * Kept for the component's lifetime; its lifecycleProvider() and context() are called each time
   * a presenter is built.
   */
  private final ActivityComponent activityComponent;

  private DaggerStadiumListComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds through the factory's newInstance and keeps nothing, so screens injected from
   * one component are not handed a cached presenter by this class.
   */
  private ReserveFragmentPresenter getReserveFragmentPresenter() {
    return injectReserveFragmentPresenter(ReserveFragmentPresenter_Factory.newInstance());
  }

  @Override
  public void inject(HomeReserveFragment fragment) {
    injectHomeReserveFragment(fragment);
  }

  @Override
  public void inject(StadiumListActivity activity) {
    injectStadiumListActivity(activity);
  }

  @Override
  public void inject(SearchStadiumActivity activity) {
    injectSearchStadiumActivity(activity);
  }

  @Override
  public void inject(StadiumListForParentingActivity activity) {
    injectStadiumListForParentingActivity(activity);
  }

  private ReserveFragmentPresenter injectReserveFragmentPresenter(ReserveFragmentPresenter instance) {
    // Null from lifecycleProvider() or context() throws NullPointerException with this message;
    // the lifecycle provider is checked and set before context() is even called.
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

  /**
   * Uses BaseMvpFragment_MembersInjector because the target is a fragment; the three activity
   * helpers below use the activity injector instead.
   */
  private HomeReserveFragment injectHomeReserveFragment(HomeReserveFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getReserveFragmentPresenter());
    return instance;
  }

  private StadiumListActivity injectStadiumListActivity(StadiumListActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getReserveFragmentPresenter());
    return instance;
  }

  private SearchStadiumActivity injectSearchStadiumActivity(SearchStadiumActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getReserveFragmentPresenter());
    return instance;
  }

  private StadiumListForParentingActivity injectStadiumListForParentingActivity(
      StadiumListForParentingActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getReserveFragmentPresenter());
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

    public StadiumListComponent build() {
      // Throws IllegalStateException when the parent component was not supplied, which prevents a
      // component whose presenter creation would read a null field.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerStadiumListComponent(this);
    }
  }
}
