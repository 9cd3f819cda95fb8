/*
 * Gives StadiumDetailFragment a StadiumDetailPresenter whose lifecycle provider and context come
 * from a parent ActivityComponent. The Builder must receive that component before build. Inject
 * then creates a presenter, fills its two base-presenter fields, and sets it on the fragment
 * through the fragment members injector.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.StadiumDetailPresenter;
import cn.elbenex.zhendong.presenter.StadiumDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.fragment.stadium_detail.StadiumDetailFragment;

import dagger.internal.Preconditions;

public final class DaggerStadiumDetailComponent implements StadiumDetailComponent {
  private final ActivityComponent activityComponent;

  private DaggerStadiumDetailComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates the presenter with the factory and injects it before returning it; nothing is cached,
   * so a repeated inject call assigns the result of another factory call.
   */
  private StadiumDetailPresenter getStadiumDetailPresenter() {
    return injectStadiumDetailPresenter(StadiumDetailPresenter_Factory.newInstance());
  }

  @Override
  public void inject(StadiumDetailFragment fragment) {
    injectStadiumDetailFragment(fragment);
  }

  private StadiumDetailPresenter injectStadiumDetailPresenter(StadiumDetailPresenter instance) {
    // Lifecycle provider is injected first; if either parent method returns null, checkNotNull
    // throws NullPointerException carrying the message shown, and a null lifecycle provider ends
    // the method before context() is consulted.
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

  private StadiumDetailFragment injectStadiumDetailFragment(StadiumDetailFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getStadiumDetailPresenter());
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

    public StadiumDetailComponent build() {
      // Fails with IllegalStateException if activityComponent was never set.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerStadiumDetailComponent(this);
    }
  }
}
