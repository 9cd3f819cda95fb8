/*
 * Wires BindWeChatAndAliPayActivity to its presenter. A component built from an ActivityComponent
 * creates a new BindWeChatAndAliPayPresenter on each inject call and sets its lifecycle provider
 * and context. It then hands the presenter to the activity through the mPresenter field. The order
 * is fixed: the presenter is completed first and assigned second.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.BindWeChatAndAliPayPresenter;
import cn.elbenex.zhendong.presenter.BindWeChatAndAliPayPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.BindWeChatAndAliPayActivity;

import dagger.internal.Preconditions;

public final class DaggerBindWeChatAndAliPayComponent implements BindWeChatAndAliPayComponent {
  /**
   * Stored unchanged from the Builder. Every presenter built by this component draws its lifecycle
   * provider and context from here.
   */
  private final ActivityComponent activityComponent;

  private DaggerBindWeChatAndAliPayComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call goes back to the factory, so no two injections share a presenter.
   */
  private BindWeChatAndAliPayPresenter getBindWeChatAndAliPayPresenter() {
    return injectBindWeChatAndAliPayPresenter(BindWeChatAndAliPayPresenter_Factory.newInstance());
  }

  @Override
  public void inject(BindWeChatAndAliPayActivity activity) {
    injectBindWeChatAndAliPayActivity(activity);
  }

  private BindWeChatAndAliPayPresenter injectBindWeChatAndAliPayPresenter(BindWeChatAndAliPayPresenter instance) {
    // Both values are null-checked. If the ActivityComponent returns null for either one, a
    // NullPointerException carrying this message ends the injection before the activity is
    // touched.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BindWeChatAndAliPayActivity injectBindWeChatAndAliPayActivity(
      BindWeChatAndAliPayActivity instance) {
    // The activity receives the presenter only after both of the presenter's fields have been
    // filled.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getBindWeChatAndAliPayPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument throws NullPointerException immediately.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public BindWeChatAndAliPayComponent build() {
      // If the ActivityComponent was never supplied, this throws IllegalStateException instead of
      // creating a component that would fail later.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerBindWeChatAndAliPayComponent(activityComponent);
    }
  }
}
