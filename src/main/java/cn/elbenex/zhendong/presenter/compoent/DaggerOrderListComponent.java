/*
 * Connects an OrderListActivity to an OrderListPresenter. The presenter gets its lifecycle
 * provider and context from the ActivityComponent held by this component. The Builder must be
 * given that ActivityComponent before build. Each inject then makes a presenter, fills its two
 * fields, and stores it on the activity.
 */
package cn.elbenex.zhendong.presenter.compoent;

import cn.elbenex.baselibrary.injection.component.ActivityComponent;
import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import cn.elbenex.zhendong.presenter.OrderListPresenter;
import cn.elbenex.zhendong.presenter.OrderListPresenter_Factory;
import cn.elbenex.zhendong.ui.activity.mall.OrderListActivity;

import dagger.internal.Preconditions;

public final class DaggerOrderListComponent implements OrderListComponent {
    /**
     * Parent component, read each time a presenter is created, so it supplies current values at
     * inject time.
     */
    private final ActivityComponent activityComponent;

    private DaggerOrderListComponent(ActivityComponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A fresh presenter per call, with no caching. Two inject calls produce two different
     * presenters.
     */
    private OrderListPresenter getOrderListPresenter() {
        return injectOrderListPresenter(OrderListPresenter_Factory.newInstance());
    }

    @Override
    public void inject(OrderListActivity orderListActivity) {
        injectOrderListActivity(orderListActivity);
    }

    /**
     * The lifecycle provider is set before the context. A null from either method on the
     * ActivityComponent throws a NullPointerException with this message instead of leaving that
     * field null.
     */
    private OrderListPresenter injectOrderListPresenter(OrderListPresenter instance) {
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

    private OrderListActivity injectOrderListActivity(OrderListActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, getOrderListPresenter());
        return instance;
    }

    public static final class Builder {
        private ActivityComponent activityComponent;

        private Builder() {
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            // Fails with a NullPointerException on null, so the stored value is never null.
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }

        public OrderListComponent build() {
            // Without a prior activityComponent call this throws IllegalStateException and no
            // component is built.
            Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
            return new DaggerOrderListComponent(activityComponent);
        }
    }
}
