/*
 * Injects MyCollectStadiumActivity with a MyCollectStadiumsPresenter; the activity and presenter
 * type names differ by one letter, so match them carefully. The component is built from a Builder
 * that must hold an ActivityComponent. Each inject call creates a presenter and fills its
 * lifecycle provider and context from that parent. It then assigns the presenter to the activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MyCollectStadiumsPresenter;
import cn.elbenex.zhendong.presenter.MyCollectStadiumsPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.stadium.MyCollectStadiumActivity;

import dagger.internal.Preconditions;

public final class DaggerMyCollectStadiumsComponent implements MyCollectStadiumsComponent {
  private final ActivityComponent activityComponent;

  /**
   * Reads the parent from the Builder once. Later setter calls on that Builder leave this
   * component unchanged.
   */
  private DaggerMyCollectStadiumsComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MyCollectStadiumsPresenter getMyCollectStadiumsPresenter() {
    // A new presenter per call, with no caching between injections.
    return injectMyCollectStadiumsPresenter(MyCollectStadiumsPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MyCollectStadiumActivity activity) {
    injectMyCollectStadiumActivity(activity);
  }

  private MyCollectStadiumsPresenter injectMyCollectStadiumsPresenter(MyCollectStadiumsPresenter instance) {
    // The parent's null results are turned into NullPointerException here. The lifecycle provider
    // is checked first, then the context.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyCollectStadiumActivity injectMyCollectStadiumActivity(MyCollectStadiumActivity instance) {
    // Assigns the presenter after population, so the activity receives it fully configured.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMyCollectStadiumsPresenter());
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

    public MyCollectStadiumsComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      // Runs only after the requirement check, which throws IllegalStateException if the parent is
      // missing.
      return new DaggerMyCollectStadiumsComponent(this);
    }
  }
}
