package cn.elbenex.baselibrary.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.view.BaseView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * The screen sets mView in injectComponent; Dagger injects the lifecycle its requests are bound to.
 */
public class BasePresenter<V extends BaseView> {

    public V mView;

    @Inject
    public LifecycleProvider<ActivityEvent> lifecycleProvider;

    @Inject
    public Context context;

    public V getMView() {
        return mView;
    }

    public void setMView(V view) {
        mView = view;
    }

    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return lifecycleProvider;
    }
}
