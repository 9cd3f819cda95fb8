/*
 * Provides MallCategoryFragment with a MallCategoryPresenter. After Builder receives an
 * ActivityComponent and build() is called, inject(fragment) creates a presenter, sets its
 * lifecycle provider and context from the ActivityComponent, and passes it to the fragment's
 * mPresenter through the fragment base class injector. Presenters are not shared, so each inject
 * call creates its own.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.MallCategoryPresenter;
import cn.elbenex.zhendong.presenter.MallCategoryPresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.new_mall.MallCategoryFragment;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMallCategoryComponent implements MallCategoryComponent {
  // Presenters query this for lifecycleProvider() and context() each time one is created.
  private final ActivityComponent activityComponent;

  private DaggerMallCategoryComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // The factory gives a bare presenter, and the injection step fills its base fields before it is
  // returned.
  private MallCategoryPresenter getMallCategoryPresenter() {
    return injectMallCategoryPresenter(MallCategoryPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MallCategoryFragment fragment) {
    injectMallCategoryFragment(fragment);
  }

  @CanIgnoreReturnValue
  private MallCategoryPresenter injectMallCategoryPresenter(MallCategoryPresenter instance) {
    // Injection order is lifecycle provider, then context; a null from either getter throws
    // NullPointerException with the quoted message.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallCategoryFragment injectMallCategoryFragment(MallCategoryFragment instance) {
    // The presenter is built inside this call, so re-injecting the fragment replaces its presenter
    // with a new instance.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getMallCategoryPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Checks for null at once and returns the Builder so calls can be chained.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public MallCategoryComponent build() {
      // Without a prior activityComponent(...) call this throws IllegalStateException; otherwise
      // it returns a new component.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMallCategoryComponent(activityComponent);
    }
  }
}
