/*
 * Wires AboutUsPresenter into three activities: HtmlActivity, NormalQuestionActivity and
 * ContactUsActivity. A parent ActivityComponent is the only source of dependencies, and the
 * Builder must receive it before build(). Each inject() then creates a fresh presenter, gives it
 * the parent's lifecycle provider and context, and stores it in the activity's mPresenter member.
 * No presenter is shared between activities or kept by the component.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.AboutUsPresenter;
import cn.elbenex.zhendong.presenter.AboutUsPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.about_us.ContactUsActivity;
import cn.elbenex.zhendong.ui.activity.about_us.HtmlActivity;
import cn.elbenex.zhendong.ui.activity.about_us.NormalQuestionActivity;

import dagger.internal.Preconditions;

public final class DaggerAboutUsComponent implements AboutUsComponent {
  /**
   * Parent component that supplies the lifecycle provider and context; it is asked again on every
   * injection rather than cached.
   */
  private final ActivityComponent activityComponent;

  private DaggerAboutUsComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HtmlActivity htmlActivity) {
    injectHtmlActivity(htmlActivity);
  }

  @Override
  public void inject(NormalQuestionActivity normalQuestionActivity) {
    injectNormalQuestionActivity(normalQuestionActivity);
  }

  @Override
  public void inject(ContactUsActivity contactUsActivity) {
    injectContactUsActivity(contactUsActivity);
  }

  private AboutUsPresenter getAboutUsPresenter() {
    // Creates a new presenter per call, so two activities injected from this component get
    // separate presenters.
    return injectAboutUsPresenter(AboutUsPresenter_Factory.newInstance());
  }

  private AboutUsPresenter injectAboutUsPresenter(AboutUsPresenter instance) {
    // If the parent's lifecycleProvider() or context() returns null, this throws
    // NullPointerException with this message instead of leaving the presenter half filled.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions
        .checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions
        .checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HtmlActivity injectHtmlActivity(HtmlActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAboutUsPresenter());
    return instance;
  }

  private NormalQuestionActivity injectNormalQuestionActivity(NormalQuestionActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAboutUsPresenter());
    return instance;
  }

  private ContactUsActivity injectContactUsActivity(ContactUsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAboutUsPresenter());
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

    public AboutUsComponent build() {
      // Throws IllegalStateException naming ActivityComponent if activityComponent(...) was never
      // called.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAboutUsComponent(this);
    }
  }
}
