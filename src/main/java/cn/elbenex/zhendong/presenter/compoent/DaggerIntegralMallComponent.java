/*
 * Connects the mall screens to their presenters. A caller passes an ActivityComponent to Builder,
 * calls build(), and then calls one of the four inject overloads on a screen. Each overload
 * creates a presenter, fills in its lifecycle provider and context from the stored
 * ActivityComponent, and only then assigns it to the screen's mPresenter. IntegralMallActivity and
 * SearchGoodsActivity receive an IntegralMallPresenter, while MallHomeFragment and
 * MallSearchActivity receive a MallHomePresenter. The component caches no presenter, so every
 * inject call produces a new one.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.IntegralMallPresenter;
import cn.elbenex.zhendong.presenter.IntegralMallPresenter_Factory;
import cn.elbenex.zhendong.presenter.MallHomePresenter;
import cn.elbenex.zhendong.presenter.MallHomePresenter_Factory;
import cn.elbenex.zhendong.ui.activity.mall.IntegralMallActivity;
import cn.elbenex.zhendong.ui.activity.mall.SearchGoodsActivity;
import cn.elbenex.zhendong.ui.activity.new_mall.MallSearchActivity;
import cn.elbenex.zhendong.ui.fragment.new_mall.MallHomeFragment;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerIntegralMallComponent implements IntegralMallComponent {
  // The only source of the presenters' lifecycle provider and context. It is queried each time a
  // presenter is created rather than once at build time, so each presenter sees whatever the
  // ActivityComponent returns at that moment.
  private final ActivityComponent activityComponent;

  // Private so that instances come only from Builder.build(), which has already rejected a missing
  // ActivityComponent.
  private DaggerIntegralMallComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Creates a fresh, fully injected IntegralMallPresenter on each call. IntegralMallActivity and
  // SearchGoodsActivity both use this method, so injecting both screens gives them separate
  // presenter instances.
  private IntegralMallPresenter getIntegralMallPresenter() {
    return injectIntegralMallPresenter(IntegralMallPresenter_Factory.newInstance());
  }

  // Serves both MallHomeFragment and MallSearchActivity, and each of them gets its own new
  // MallHomePresenter.
  private MallHomePresenter getMallHomePresenter() {
    return injectMallHomePresenter(MallHomePresenter_Factory.newInstance());
  }

  @Override
  public void inject(IntegralMallActivity activity) {
    injectIntegralMallActivity(activity);
  }

  @Override
  public void inject(SearchGoodsActivity activity) {
    injectSearchGoodsActivity(activity);
  }

  @Override
  public void inject(MallHomeFragment fragment) {
    injectMallHomeFragment(fragment);
  }

  @Override
  public void inject(MallSearchActivity activity) {
    injectMallSearchActivity(activity);
  }

  @CanIgnoreReturnValue
  private IntegralMallPresenter injectIntegralMallPresenter(IntegralMallPresenter instance) {
    // If the ActivityComponent returns a null lifecycle provider, this throws NullPointerException
    // with the quoted message before context() is ever called.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private IntegralMallActivity injectIntegralMallActivity(IntegralMallActivity instance) {
    // The presenter is complete, with lifecycle provider and context set, before it is stored on
    // the activity, so the activity does not receive a half-initialised presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getIntegralMallPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SearchGoodsActivity injectSearchGoodsActivity(SearchGoodsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getIntegralMallPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private MallHomePresenter injectMallHomePresenter(MallHomePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private MallHomeFragment injectMallHomeFragment(MallHomeFragment instance) {
    // The fragment goes through the fragment base class's injector rather than the activity one,
    // but gets the same kind of MallHomePresenter as MallSearchActivity.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getMallHomePresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private MallSearchActivity injectMallSearchActivity(MallSearchActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMallHomePresenter());
    return instance;
  }

  // Collects the single required dependency. A Builder can be reused, and a second
  // activityComponent call replaces the first value.
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument fails here with NullPointerException rather than later in build().
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public IntegralMallComponent build() {
      // Throws IllegalStateException if activityComponent(...) was never called on this Builder.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerIntegralMallComponent(activityComponent);
    }
  }
}
