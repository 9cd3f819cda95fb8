/*
 * Collects a receiver name, phone number and address and sends them to the presenter together with
 * the "id" extra from the launching intent, which is 0 when absent. On confirm, the three fields
 * are checked in order, and the first empty one shows a toast and blocks submission. The presenter
 * reports a finished submission through success, which closes the screen. injectComponent binds
 * this view to the presenter so that callback can arrive.
 */
package cn.elbenex.zhendong.ui.activity.lucky_draw

import android.os.Bundle
import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.presenter.InputAddressPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerInputAddressComponent
import cn.elbenex.zhendong.presenter.view.InputAddressView
import kotlinx.android.synthetic.main.activity_input_address.*
import org.jetbrains.anko.toast

class InputAddressActivity : BaseMvpActivity<InputAddressPresenter>(),InputAddressView {


    override fun getLayoutResId(): Int {
        return R.layout.activity_input_address
    }

    override fun injectComponent() {
        DaggerInputAddressComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView(){
        mBtnConfirm.setOnClickListener {

            // Only the first empty field is reported, and later fields are not checked until it is
            // filled.
            when {
                mEtName.isEmpty() -> {
                    toast("请填写收货人姓名")
                }
                mEtPhone.isEmpty() -> {
                    toast("请填写收货人手机号")
                }
                mEtAddress.isEmpty() -> {
                    toast("请填写详情地址")
                }
                else -> {
                    //提交收货人信息
                    mPresenter.confirm(intent.getIntExtra("id",0),mEtName.text.toString(),mEtPhone.text.toString(),mEtAddress.text.toString())
                }
            }
        }
    }

    /**
     * Called back by the presenter after confirm, showing a toast and then returning to the
     * previous screen.
     */
    override fun success() {
        showToast("设置成功！")
        finish()
    }


}
