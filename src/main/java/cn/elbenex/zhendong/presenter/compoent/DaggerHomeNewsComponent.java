/*
 * Binds HomeNewsFragmentPresenter into two screens through Dagger: a HomeNewsFragment and a
 * SearchNewsActivity. Both inject() overloads go through getHomeNewsFragmentPresenter(), which
 * creates a new presenter each time and fills its lifecycle provider and context from the one
 * ActivityComponent. As a result, the fragment and the activity get separate presenter instances.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.HomeNewsFragmentPresenter;
import cn.elbenex.zhendong.presenter.HomeNewsFragmentPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.news.SearchNewsActivity;
import cn.elbenex.zhendong.ui.fragment.home.HomeNewsFragment;

import dagger.internal.Preconditions;

public final class DaggerHomeNewsComponent implements HomeNewsComponent {
  private final ActivityComponent activityComponent;

  private DaggerHomeNewsComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private HomeNewsFragmentPresenter getHomeNewsFragmentPresenter() {
    return injectHomeNewsFragmentPresenter(HomeNewsFragmentPresenter_Factory.newInstance());
  }

  @Override
  public void inject(HomeNewsFragment fragment) {
    injectHomeNewsFragment(fragment);
  }

  /**
   * This is the overload for the activity; which overload runs is chosen at compile time by the
   * argument's static type.
   */
  @Override
  public void inject(SearchNewsActivity activity) {
    injectSearchNewsActivity(activity);
  }

  private HomeNewsFragmentPresenter injectHomeNewsFragmentPresenter(
      HomeNewsFragmentPresenter instance) {
    // Null from either ActivityComponent method throws NullPointerException, for the fragment and
    // the activity alike.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeNewsFragment injectHomeNewsFragment(HomeNewsFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getHomeNewsFragmentPresenter());
    return instance;
  }

  private SearchNewsActivity injectSearchNewsActivity(SearchNewsActivity instance) {
    // Same presenter type as the fragment, but set through the activity members injector because
    // SearchNewsActivity is the target.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getHomeNewsFragmentPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Null fails at once with NullPointerException; a second call replaces the first value.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public HomeNewsComponent build() {
      // Throws IllegalStateException if activityComponent() was not called first.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeNewsComponent(this);
    }
  }
}
