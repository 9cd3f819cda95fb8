/*
 * One screen handles both adding an address (type 1, the default) and editing one (any other
 * type). In edit mode it reads the address from the intent, fills in the fields, and builds
 * mLocation from the address's ids. Tapping the location opens a picker, which sends back a
 * Location over the default EventBus; onSetLocationEvent stores it. Confirm checks the inputs,
 * builds a request map and passes it to the presenter. updateSuccess then shows a toast and closes
 * the screen. The bus registration made in onCreate is removed in onDestroy.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.data.entity.Location
import cn.elbenex.zhendong.presenter.AddressUpdatePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAddressUpdateComponent
import cn.elbenex.zhendong.presenter.view.AddressUpdateView
import cn.elbenex.zhendong.widgets.toolbar.MyToolbar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class AddOrUpdateAddressActivity : BaseMvpActivity<AddressUpdatePresenter>(), AddressUpdateView {

    override fun injectComponent() {
        DaggerAddressUpdateComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.mView = this
    }

    override fun updateSuccess() {
        showToast(if (mType == 1) "添加成功！" else "修改成功！")
        finish()
    }

    private var mType = 1
    private var mAddress: Address? = null
    /**
     * This stays null until edit mode fills it in or a picker event arrives, and confirm is
     * refused while it is null.
     */
    private var mLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mType = intent.getIntExtra("type", 1)
        if (mType != 1) {
            findViewById<MyToolbar>(R.id.mToolbar).setTitleText("修改地址")
            val button = findViewById<CommonShapeButton>(R.id.mBtnConfirm)
            button.setText("确定修改")
            // In edit mode the "address" extra is required, because the !! below throws if it is
            // missing.
            mAddress = intent.getParcelableExtra("address")
            mAddress!!.let {
                // The name is left empty and only the ids are set; the label shows names taken
                // from the address instead.
                mLocation = Location("",
                    it.province_id.toString(), it.city_id.toString(), it.district_id.toString())
                findViewById<EditText>(R.id.mEtName).setText(it.contacts)
                findViewById<EditText>(R.id.mEtPhone).setText(it.phone)
                // Missing parts become empty strings, so a province "A", a null city and a
                // district "C" give "AC".
                findViewById<TextView>(R.id.mTvLocation).setText("${it.province?.name ?: ""}${it.city?.name ?: ""}${it.district?.name ?: ""}")
                findViewById<EditText>(R.id.mEtLocationDetail).setText(it.address)
            }
        }

        findViewById<TextView>(R.id.mTvLocation).setOnClickListener { startActivity<AddressLocationActivity>() }
        findViewById<CommonShapeButton>(R.id.mBtnConfirm).setOnClickListener {
            // The checks run in order, and the first one that fails shows its toast and stops; the
            // request is sent only when all of them pass.
            when {
                findViewById<EditText>(R.id.mEtName).isEmpty() -> Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show()
                findViewById<EditText>(R.id.mEtPhone).isEmpty() -> Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show()
                mLocation == null -> Toast.makeText(this, "请选择地区信息", Toast.LENGTH_SHORT).show()
                findViewById<EditText>(R.id.mEtLocationDetail).isEmpty() -> Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show()
                else -> {
                    val map = hashMapOf<String, Any>()
                    // The id is included only in edit mode, so an add request has no id key.
                    if (mType != 1) map["id"] = mAddress!!.id
                    map["phone"] = findViewById<EditText>(R.id.mEtPhone).text.toString()
                    map["contacts"] = findViewById<EditText>(R.id.mEtName).text.toString()
                    map["address"] = findViewById<EditText>(R.id.mEtLocationDetail).text.toString()
                    map["province_id"] = mLocation!!.province_id
                    map["city_id"] = mLocation!!.city_id
                    // The location's area_id is sent under the key district_id.
                    map["district_id"] = mLocation!!.area_id
                    mPresenter.updateAddress(map)
                }
            }
        }
    }

    /**
     * Any Location posted on the default bus while this activity is registered replaces mLocation.
     * With the default thread mode it runs on the posting thread, so it touches the view safely
     * only if the post comes from the main thread.
     */
    @Subscribe
    fun onSetLocationEvent(event: Location) {
        mLocation = event
        findViewById<TextView>(R.id.mTvLocation).setText(mLocation?.name)
    }

    override fun getLayoutResId(): Int = R.layout.activity_add_or_update_address

    override fun onDestroy() {
        // Unregistering here stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
