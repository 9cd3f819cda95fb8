/*
 * Injects a GoodsDetailActivity with a GoodsDetailPresenter through Dagger. Control runs from
 * inject() to the activity injector, which asks for a presenter. That presenter is created, given
 * the ActivityComponent's lifecycle provider and context, and only then written into the
 * activity's mPresenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.GoodsDetailPresenter;
import cn.elbenex.zhendong.presenter.GoodsDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.mall.GoodsDetailActivity;

import dagger.internal.Preconditions;

public final class DaggerGoodsDetailComponent implements GoodsDetailComponent {
  /**
   * Holds the only dependency; every presenter this component builds draws its lifecycle provider
   * and context from it.
   */
  private final ActivityComponent activityComponent;

  private DaggerGoodsDetailComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates an empty presenter and passes it through member injection before returning it.
   */
  private GoodsDetailPresenter getGoodsDetailPresenter() {
    return injectGoodsDetailPresenter(GoodsDetailPresenter_Factory.newInstance());
  }

  @Override
  public void inject(GoodsDetailActivity activity) {
    injectGoodsDetailActivity(activity);
  }

  private GoodsDetailPresenter injectGoodsDetailPresenter(GoodsDetailPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GoodsDetailActivity injectGoodsDetailActivity(GoodsDetailActivity instance) {
    // A new presenter is made per call, so re-injecting the activity drops its link to the
    // previous presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getGoodsDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Returns the builder itself so calls can be chained before build().
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public GoodsDetailComponent build() {
      // Fails with IllegalStateException if no ActivityComponent was supplied.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerGoodsDetailComponent(this);
    }
  }
}
