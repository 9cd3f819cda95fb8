/*
 * Connects a GameSignUpListActivity to its presenter through Dagger. build() returns a component
 * bound to one ActivityComponent. Each inject() then creates a new GameSignUpListPresenter, fills
 * its lifecycle provider and context from that ActivityComponent, and stores it in the activity's
 * mPresenter field.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.GameSignUpListPresenter;
import cn.elbenex.zhendong.presenter.GameSignUpListPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.news.GameSignUpListActivity;

import dagger.internal.Preconditions;

public final class DaggerGameSignUpListComponent implements GameSignUpListComponent {
  private final ActivityComponent activityComponent;

  private DaggerGameSignUpListComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached, so every call yields a new presenter, and injecting the same activity twice
   * replaces its presenter.
   */
  private GameSignUpListPresenter getGameSignUpListPresenter() {
    return injectGameSignUpListPresenter(GameSignUpListPresenter_Factory.newInstance());
  }

  @Override
  public void inject(GameSignUpListActivity activity) {
    injectGameSignUpListActivity(activity);
  }

  private GameSignUpListPresenter injectGameSignUpListPresenter(GameSignUpListPresenter instance) {
    // If either ActivityComponent method returns null, a NullPointerException with this message is
    // thrown before the activity's presenter is set.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GameSignUpListActivity injectGameSignUpListActivity(GameSignUpListActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getGameSignUpListPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument fails here with NullPointerException, so build() only has to catch the
      // case where this setter was never called.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public GameSignUpListComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerGameSignUpListComponent(this);
    }
  }
}
