/*
 * Connects the article-list screens to their presenter. A caller creates the component through
 * builder(), supplies an ActivityComponent and calls build(). It then calls the inject overload
 * for the home community fragment, the search activity or the my-article activity. Every inject
 * creates a new ArticleListPresenter and fills in its lifecycle provider and context from the
 * stored ActivityComponent. Only after that is the presenter written into the screen's mPresenter
 * field.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.ArticleListPresenter;
import cn.elbenex.zhendong.presenter.ArticleListPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.article.MyArticleActivity;
import cn.elbenex.zhendong.ui.activity.article.SearchArticleActivity;
import cn.elbenex.zhendong.ui.fragment.home.HomeCommunityFragment;

import dagger.internal.Preconditions;

public final class DaggerArticleListComponent implements ArticleListComponent {
  /**
   * Held for the component's whole lifetime. lifecycleProvider() and context() are read from it
   * each time a presenter is made, not once when build() runs.
   */
  private final ActivityComponent activityComponent;

  private DaggerArticleListComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached, so each call returns a distinct presenter. Injecting the same screen twice
   * replaces its presenter with a new one, and the three screen types never share an instance.
   */
  private ArticleListPresenter getArticleListPresenter() {
    return injectArticleListPresenter(ArticleListPresenter_Factory.newInstance());
  }

  @Override
  public void inject(HomeCommunityFragment fragment) {
    injectHomeCommunityFragment(fragment);
  }

  @Override
  public void inject(SearchArticleActivity activity) {
    injectSearchArticleActivity(activity);
  }

  @Override
  public void inject(MyArticleActivity activity) {
    injectMyArticleActivity(activity);
  }

  private ArticleListPresenter injectArticleListPresenter(ArticleListPresenter instance) {
    // Both values must be non-null. If the ActivityComponent returns null, checkNotNull throws a
    // NullPointerException with this message, and the screen that asked for injection gets no
    // presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeCommunityFragment injectHomeCommunityFragment(HomeCommunityFragment instance) {
    // The fragment sets mPresenter through the fragment base injector, while the two activities
    // below use the activity base injector.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getArticleListPresenter());
    return instance;
  }

  private SearchArticleActivity injectSearchArticleActivity(SearchArticleActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getArticleListPresenter());
    return instance;
  }

  private MyArticleActivity injectMyArticleActivity(MyArticleActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getArticleListPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument is rejected here with a NullPointerException. build() can therefore fail
      // only if this setter was never called.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ArticleListComponent build() {
      // Throws IllegalStateException naming ActivityComponent when the setter was skipped, because
      // there is no default value.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerArticleListComponent(activityComponent);
    }
  }
}
