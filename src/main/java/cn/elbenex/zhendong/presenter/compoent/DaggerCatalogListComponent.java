/*
 * Gives CatalogListActivity its presenter. builder() collects an ActivityComponent and build()
 * checks that it was set. After that, inject(CatalogListActivity) creates a CatalogListPresenter,
 * sets its lifecycle provider and context from the component, and stores the presenter in the
 * activity's mPresenter field.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.CatalogListPresenter;
import cn.elbenex.zhendong.presenter.CatalogListPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.course.CatalogListActivity;

import dagger.internal.Preconditions;

public final class DaggerCatalogListComponent implements CatalogListComponent {
  /**
   * The component's only state. Presenters read from it lazily, at the moment inject runs.
   */
  private final ActivityComponent activityComponent;

  private DaggerCatalogListComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a separate presenter for every inject call. Repeating the call on the same activity
   * replaces the previous presenter.
   */
  private CatalogListPresenter getCatalogListPresenter() {
    return injectCatalogListPresenter(CatalogListPresenter_Factory.newInstance());
  }

  @Override
  public void inject(CatalogListActivity activity) {
    injectCatalogListActivity(activity);
  }

  private CatalogListPresenter injectCatalogListPresenter(CatalogListPresenter instance) {
    // Throws NullPointerException with this message when the ActivityComponent yields a null
    // lifecycle provider or context. In that case the activity keeps whatever presenter it had
    // before.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CatalogListActivity injectCatalogListActivity(CatalogListActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getCatalogListPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is refused here with NullPointerException.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CatalogListComponent build() {
      // Throws IllegalStateException when build() is reached without an ActivityComponent having
      // been set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerCatalogListComponent(activityComponent);
    }
  }
}
