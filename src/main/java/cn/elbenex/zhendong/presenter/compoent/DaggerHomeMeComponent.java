/*
 * Provides a HomeMeFragment with its presenter through Dagger. build() binds one
 * ActivityComponent. inject() creates a HomeMePresenter, injects the lifecycle provider and then
 * the context from that ActivityComponent into it, and sets it as the fragment's mPresenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.HomeMePresenter;
import cn.elbenex.zhendong.presenter.HomeMePresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.home.HomeMeFragment;

import dagger.internal.Preconditions;

public final class DaggerHomeMeComponent implements HomeMeComponent {
  /**
   * Final and assigned once from the builder, so a built component cannot be rebound to another
   * ActivityComponent.
   */
  private final ActivityComponent activityComponent;

  private DaggerHomeMeComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds and injects a separate presenter; nothing is kept between calls.
   */
  private HomeMePresenter getHomeMePresenter() {
    return injectHomeMePresenter(HomeMePresenter_Factory.newInstance());
  }

  @Override
  public void inject(HomeMeFragment fragment) {
    injectHomeMeFragment(fragment);
  }

  private HomeMePresenter injectHomeMePresenter(HomeMePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeMeFragment injectHomeMeFragment(HomeMeFragment instance) {
    // The presenter is complete before assignment, so the fragment never sees one lacking its
    // lifecycle provider or context.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getHomeMePresenter());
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

    public HomeMeComponent build() {
      // An IllegalStateException here means the builder never received an ActivityComponent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeMeComponent(this);
    }
  }
}
