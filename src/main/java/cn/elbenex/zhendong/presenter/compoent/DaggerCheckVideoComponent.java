/*
 * Wires CheckVideoActivity to a CheckVideoPresenter. After
 * builder().activityComponent(...).build(), each inject call creates a new presenter and takes its
 * lifecycle provider and context from the ActivityComponent. It then sets the activity's
 * mPresenter field. The presenter's fields are always filled before the activity receives it.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.CheckVideoPresenter;
import cn.elbenex.zhendong.presenter.CheckVideoPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.course.CheckVideoActivity;

import dagger.internal.Preconditions;

public final class DaggerCheckVideoComponent implements CheckVideoComponent {
  /**
   * The sole dependency. Its lifecycleProvider() and context() are called each time a presenter is
   * built.
   */
  private final ActivityComponent activityComponent;

  private DaggerCheckVideoComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new presenter per call, so repeated injections never share one.
   */
  private CheckVideoPresenter getCheckVideoPresenter() {
    return injectCheckVideoPresenter(CheckVideoPresenter_Factory.newInstance());
  }

  @Override
  public void inject(CheckVideoActivity activity) {
    injectCheckVideoActivity(activity);
  }

  private CheckVideoPresenter injectCheckVideoPresenter(CheckVideoPresenter instance) {
    // checkNotNull throws NullPointerException with this message if the ActivityComponent returns
    // null for either value. The half-built presenter is then dropped before it reaches the
    // activity.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CheckVideoActivity injectCheckVideoActivity(CheckVideoActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getCheckVideoPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument fails here with NullPointerException.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CheckVideoComponent build() {
      // Throws IllegalStateException when the ActivityComponent was never set, so a built
      // component always has one.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCheckVideoComponent(activityComponent);
    }
  }
}
