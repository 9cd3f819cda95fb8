/*
 * Attaches NewsDetailPresenter instances to two activity types, NewsDetailActivity and
 * GameDetailActivity, with both presenters filled from one ActivityComponent. The Builder takes
 * the ActivityComponent and build returns the component. Either inject overload creates a
 * presenter, sets its lifecycle provider and context, then stores it on the given activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.NewsDetailPresenter;
import cn.elbenex.zhendong.presenter.NewsDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.news.GameDetailActivity;
import cn.elbenex.zhendong.ui.activity.news.NewsDetailActivity;

import dagger.internal.Preconditions;

public final class DaggerNewsDetailComponent implements NewsDetailComponent {
  /**
   * Shared by both inject paths and read each time a presenter is made, so both activities take
   * their lifecycle provider and context from the same parent.
   */
  private final ActivityComponent activityComponent;

  private DaggerNewsDetailComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called separately by each activity injector. A NewsDetailActivity and a GameDetailActivity
   * therefore never share a presenter instance, even within one component.
   */
  private NewsDetailPresenter getNewsDetailPresenter() {
    return injectNewsDetailPresenter(NewsDetailPresenter_Factory.newInstance());
  }

  @Override
  public void inject(NewsDetailActivity mNewsDetailActivity) {
    injectNewsDetailActivity(mNewsDetailActivity);
  }

  @Override
  public void inject(GameDetailActivity gameDetailActivity) {
    injectGameDetailActivity(gameDetailActivity);
  }

  /**
   * A null lifecycle provider or context from the ActivityComponent throws a NullPointerException
   * with this message before the presenter reaches an activity.
   */
  private NewsDetailPresenter injectNewsDetailPresenter(NewsDetailPresenter instance) {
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

  private NewsDetailActivity injectNewsDetailActivity(NewsDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getNewsDetailPresenter());
    return instance;
  }

  /**
   * Uses the same presenter type and wiring as the NewsDetailActivity path, differing only in the
   * activity that receives it.
   */
  private GameDetailActivity injectGameDetailActivity(GameDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getNewsDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null fails immediately, so build only needs to test whether the value was set.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public NewsDetailComponent build() {
      // IllegalStateException results if activityComponent was skipped.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerNewsDetailComponent(activityComponent);
    }
  }
}
