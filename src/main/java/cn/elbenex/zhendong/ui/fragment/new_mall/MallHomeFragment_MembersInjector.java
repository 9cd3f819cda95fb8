/*
 * Injects the home fragment's presenter for Dagger.
 */
package cn.elbenex.zhendong.ui.fragment.new_mall;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.MallHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallHomeFragment_MembersInjector implements MembersInjector<MallHomeFragment> {
    /**
     * Source of presenters, kept final so every injection by this object draws from the same
     * provider.
     */
    private final Provider<MallHomePresenter> mPresenterProvider;

    public MallHomeFragment_MembersInjector(Provider<MallHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MallHomeFragment> create(
            Provider<MallHomePresenter> mPresenterProvider) {
        return new MallHomeFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MallHomeFragment instance) {
        // Each call takes one presenter from the provider and passes it to the base MVP fragment's
        // static injector, which writes the field.
        BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
