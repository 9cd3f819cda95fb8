/*
 * Wires a RechargeCenterActivity to a new RechargeCenterPresenter whose lifecycle provider and
 * context come from an ActivityComponent. The Builder receives that ActivityComponent, and build
 * returns the component. Each inject call creates the presenter, sets both fields in order, and
 * only then stores the presenter on the activity, so the activity never sees a half-filled one.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.RechargeCenterPresenter;
import cn.elbenex.zhendong.presenter.RechargeCenterPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.user.RechargeCenterActivity;

import dagger.internal.Preconditions;

public final class DaggerRechargeCenterComponent implements RechargeCenterComponent{
    /**
     * Held for the component's life and consulted on each inject, not when the component is built.
     */
    private final ActivityComponent activityComponent;

    private DaggerRechargeCenterComponent(ActivityComponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Uses the factory every time, so each call, and therefore each inject, yields its own
     * presenter.
     */
    private RechargeCenterPresenter getRechargeCenterPresenter() {
        return injectRechargeCenterPresenter(RechargeCenterPresenter_Factory.newInstance());
    }

    @Override
    public void inject(RechargeCenterActivity rechargeCenterActivity) {
        injectRechargeCenterActivity(rechargeCenterActivity);
    }

    /**
     * The lifecycle provider is injected before the context. A null from the ActivityComponent for
     * either throws a NullPointerException carrying this message, and the activity then gets no
     * presenter.
     */
    private RechargeCenterPresenter injectRechargeCenterPresenter(RechargeCenterPresenter instance) {
        BasePresenter_MembersInjector.injectLifecycleProvider(
                instance,
                Preconditions.checkNotNull(
                        activityComponent.lifecycleProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectContext(
                instance,
                Preconditions.checkNotNull(
                        activityComponent.context(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private RechargeCenterActivity injectRechargeCenterActivity(RechargeCenterActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, getRechargeCenterPresenter());
        return instance;
    }

    public static final class Builder {
        private ActivityComponent activityComponent;

        private Builder() {
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            // Rejects null with a NullPointerException, so build only has to check whether a value
            // was set.
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }

        public RechargeCenterComponent build() {
            // If activityComponent was never called, this throws IllegalStateException.
            Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
            return new DaggerRechargeCenterComponent(activityComponent);
        }
    }
}
