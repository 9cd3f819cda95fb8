/*
 * Wires MyNewsActivity to a freshly built MyNewsPresenter, taking its dependencies from a parent
 * ActivityComponent. The Builder stores that parent and refuses to build without it. inject
 * creates the presenter and fills its lifecycle provider and context from the parent. It then
 * places the presenter in the activity's mPresenter field, with a new presenter on every call.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MyNewsPresenter;
import cn.elbenex.zhendong.presenter.MyNewsPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.news.MyNewsActivity;

import dagger.internal.Preconditions;

public final class DaggerMyNewsComponent implements MyNewsComponent {
  private final ActivityComponent activityComponent;

  private DaggerMyNewsComponent(ActivityComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MyNewsActivity activity) {
    injectMyNewsActivity(activity);
  }

  private MyNewsPresenter getMyNewsPresenter() {
    // Creates the presenter through the factory's no-argument newInstance, then completes it with
    // member injection before handing it to the activity.
    return injectMyNewsPresenter(MyNewsPresenter_Factory.newInstance());
  }

  private MyNewsPresenter injectMyNewsPresenter(MyNewsPresenter instance) {
    // Values come from the parent component each time a presenter is built. A null from either
    // call throws through checkNotNull.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyNewsActivity injectMyNewsActivity(MyNewsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMyNewsPresenter());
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

    public MyNewsComponent build() {
      // build() fails when no parent component has been supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMyNewsComponent(activityComponent);
    }
  }
}
