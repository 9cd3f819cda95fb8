/*
 * Gives ArticleFragment a UserInfoArticlePresenter whose lifecycle provider and context are taken
 * from a parent ActivityComponent. The Builder must receive that parent before build. Inject then
 * creates a presenter via the factory, fills its base-presenter fields, and assigns it through the
 * fragment members injector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.UserInfoArticlePresenter;
import cn.elbenex.zhendong.presenter.UserInfoArticlePresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.personal_info.ArticleFragment;

import dagger.internal.Preconditions;

public final class DaggerUserInfoArticleComponent implements UserInfoArticleComponent {
  /**
   * Parent component consulted on every presenter creation for its lifecycleProvider() and
   * context().
   */
  private final ActivityComponent activityComponent;

  private DaggerUserInfoArticleComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private UserInfoArticlePresenter getUserInfoArticlePresenter() {
    return injectUserInfoArticlePresenter(UserInfoArticlePresenter_Factory.newInstance());
  }

  @Override
  public void inject(ArticleFragment fragment) {
    injectArticleFragment(fragment);
  }

  private UserInfoArticlePresenter injectUserInfoArticlePresenter(UserInfoArticlePresenter instance) {
    // Lifecycle provider is set first; a null from either parent method throws
    // NullPointerException with the message shown, and the fragment gets no presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ArticleFragment injectArticleFragment(ArticleFragment instance) {
    // getUserInfoArticlePresenter runs before the fragment injector, so the fragment only ever
    // receives a fully injected presenter.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getUserInfoArticlePresenter());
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

    public UserInfoArticleComponent build() {
      // Throws IllegalStateException when activityComponent was not supplied, so a built component
      // always holds a non-null parent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerUserInfoArticleComponent(this);
    }
  }
}
