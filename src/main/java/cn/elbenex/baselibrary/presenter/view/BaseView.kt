/*
 * What a presenter may ask of its screen: loading, messages, login.
 */
package cn.elbenex.baselibrary.presenter.view

interface BaseView {

    fun showLoading()

    fun hideLoading()

    fun showError(msg: String?)

    fun showToast(msg: String?)

    fun goToLogin()

}
