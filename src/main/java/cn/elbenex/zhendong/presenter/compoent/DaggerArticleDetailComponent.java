/*
 * Attaches an ArticleDetailPresenter to ArticleDetailActivity, with the presenter's lifecycle
 * provider and context supplied by a parent ActivityComponent. The parent enters through the
 * Builder and is checked in build(). Each inject() call creates a presenter, injects both base
 * members from the parent, and sets it as the activity's mPresenter.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.ArticleDetailPresenter;
import cn.elbenex.zhendong.presenter.ArticleDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.article.ArticleDetailActivity;

import dagger.internal.Preconditions;

public final class DaggerArticleDetailComponent implements ArticleDetailComponent {
  private final ActivityComponent activityComponent;

  private DaggerArticleDetailComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ArticleDetailActivity articleDetailActivity) {
    injectArticleDetailActivity(articleDetailActivity);
  }

  private ArticleDetailPresenter getArticleDetailPresenter() {
    // Creates a new presenter each time, so presenters are never shared across injections.
    return injectArticleDetailPresenter(ArticleDetailPresenter_Factory.newInstance());
  }

  private ArticleDetailPresenter injectArticleDetailPresenter(ArticleDetailPresenter instance) {
    // A null result from the parent's lifecycleProvider() or context() throws NullPointerException
    // with this message.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ArticleDetailActivity injectArticleDetailActivity(ArticleDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getArticleDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null at once; if called more than once, the last value passed wins.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ArticleDetailComponent build() {
      // If the setter was skipped, this throws IllegalStateException naming ActivityComponent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerArticleDetailComponent(this);
    }
  }
}
