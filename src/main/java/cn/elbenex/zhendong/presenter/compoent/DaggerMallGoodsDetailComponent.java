/*
 * Provides MallGoodsDetailActivity with its presenter. Construction needs a Builder holding an
 * ActivityComponent, and build enforces that requirement. Each inject call goes from factory to
 * populated presenter to activity. The presenter gets the lifecycle provider and the context from
 * the parent. Only after both values are set is it stored in the activity's mPresenter member, so
 * the activity never holds a partly filled presenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.MallGoodsDetailPresenter;
import cn.elbenex.zhendong.presenter.MallGoodsDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.new_mall.MallGoodsDetailActivity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMallGoodsDetailComponent implements MallGoodsDetailComponent {
  // Required parent, guaranteed non-null by the Builder checks before this constructor runs.
  private final ActivityComponent activityComponent;

  private DaggerMallGoodsDetailComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MallGoodsDetailPresenter getMallGoodsDetailPresenter() {
    // The factory call creates the presenter bare; the injection that follows is what makes it
    // usable.
    return injectMallGoodsDetailPresenter(MallGoodsDetailPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MallGoodsDetailActivity activity) {
    injectMallGoodsDetailActivity(activity);
  }

  @CanIgnoreReturnValue
  private MallGoodsDetailPresenter injectMallGoodsDetailPresenter(MallGoodsDetailPresenter instance) {
    // If the parent returns a null lifecycle provider, this throws NullPointerException before the
    // context step.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    // The context comes from the same parent, and a null value fails in the same way.
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallGoodsDetailActivity injectMallGoodsDetailActivity(MallGoodsDetailActivity instance) {
    // The presenter is set on the activity only after it is fully populated. A failure in either
    // check leaves the activity without a new presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMallGoodsDetailPresenter());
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

    public MallGoodsDetailComponent build() {
      // Throws IllegalStateException when no parent was set, and otherwise returns a component
      // bound to it.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMallGoodsDetailComponent(activityComponent);
    }
  }
}
