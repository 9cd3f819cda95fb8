/*
 * Injects an OrderDetailActivity with a freshly made OrderDetailPresenter. The presenter's
 * lifecycle provider and context are pulled from the ActivityComponent given to the Builder. The
 * required order is builder, then activityComponent, then build, then inject. Inside inject, the
 * presenter is created and fully filled before the activity receives it.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.OrderDetailPresenter;
import cn.elbenex.zhendong.presenter.OrderDetailPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.mall.OrderDetailActivity;

import dagger.internal.Preconditions;

public final class DaggerOrderDetailComponent implements OrderDetailComponent{
    /**
     * Sole dependency, held for the component's lifetime and queried on every inject rather than
     * cached at construction.
     */
    private final ActivityComponent activityComponent;

    private DaggerOrderDetailComponent(ActivityComponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call goes through the factory for a new instance, so repeated inject calls on the same
     * activity swap in a new presenter.
     */
    private OrderDetailPresenter getOrderDetailPresenter() {
        return injectOrderDetailPresenter(OrderDetailPresenter_Factory.newInstance());
    }

    @Override
    public void inject(OrderDetailActivity orderDetailActivity) {
        injectOrderDetailActivity(orderDetailActivity);
    }

    /**
     * Order is lifecycle provider, then context. If the parent returns null for either,
     * checkNotNull throws a NullPointerException with the message shown, and the activity is never
     * given this presenter.
     */
    private OrderDetailPresenter injectOrderDetailPresenter(OrderDetailPresenter instance) {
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

    private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, getOrderDetailPresenter());
        return instance;
    }

    public static final class Builder {
        private ActivityComponent activityComponent;

        private Builder() {
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            // A null argument is rejected at once with a NullPointerException.
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }

        public OrderDetailComponent build() {
            // A Builder whose activityComponent was never set throws IllegalStateException here,
            // so a component always has its parent.
            Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
            return new DaggerOrderDetailComponent(activityComponent);
        }
    }
}
