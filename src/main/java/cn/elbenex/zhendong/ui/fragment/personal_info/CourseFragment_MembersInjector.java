/*
 * Supplies the course fragment with its user info course presenter during Dagger members
 * injection. It stores a provider and resolves it only inside injectMembers.
 */
package cn.elbenex.zhendong.ui.fragment.personal_info;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.UserInfoCoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseFragment_MembersInjector implements MembersInjector<CourseFragment> {
  private final Provider<UserInfoCoursePresenter> mPresenterProvider;

  public CourseFragment_MembersInjector(Provider<UserInfoCoursePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseFragment> create(
      Provider<UserInfoCoursePresenter> mPresenterProvider) {
    return new CourseFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseFragment instance) {
    // The assignment is delegated to the base MVP fragment's injector, so the presenter ends up in
    // the field the base class declares.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
