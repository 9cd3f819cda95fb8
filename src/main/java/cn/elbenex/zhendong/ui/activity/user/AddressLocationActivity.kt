/*
 * Runs a three-step region picker. Province, city and district each have their own list and
 * adapter, and the presenter fills them in turn. Tapping a province stores its id and name and
 * asks for cities. The arriving city data swaps the visible list, and a city tap leads to
 * districts in the same way. A district tap builds one Location from the stored province and city
 * values plus the district, posts it on EventBus, and closes the screen.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Location
import cn.elbenex.zhendong.presenter.AddressLocationPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAddressLocationComponent
import cn.elbenex.zhendong.presenter.view.AddressLocationView
import cn.elbenex.zhendong.ui.adapter.AddressLocationAdapter

import kotlinx.android.synthetic.main.activity_address_location.*

import org.greenrobot.eventbus.EventBus

/**
 *
 * Desc: 地址信息查询
 */
class AddressLocationActivity : BaseMvpActivity<AddressLocationPresenter>(), AddressLocationView {


    override fun getLayoutResId(): Int {
        return R.layout.activity_address_location
    }

    override fun injectComponent() {
        DaggerAddressLocationComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // The view is handed to the presenter after injection so its set*Data callbacks reach this
        // activity.
        mPresenter.mView = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getProvince()
    }

    /**
     * These ids are filled by list taps and later packed into the posted Location. They stay empty
     * until a province or city is picked.
     */
    private var mProvinceId: String = ""
    private var mCityId: String = ""

    private lateinit var mProvinceAdapter: AddressLocationAdapter
    private lateinit var mCityAdapter: AddressLocationAdapter
    private lateinit var mDistrictAdapter: AddressLocationAdapter

    private fun initView() {
        mRvProvince.setVLinerLayoutManager()
        mProvinceAdapter = AddressLocationAdapter(this, ArrayList())
        mRvProvince.adapter = mProvinceAdapter
        // The tap only stores the province and requests cities. The list switches when setCityData
        // arrives.
        mProvinceAdapter.setOnRecyclerViewItemClickListener { _, postion ->
            mProvinceId = mProvinceAdapter.getItem(postion).province_id
            mProvinceName = mProvinceAdapter.getItem(postion).name
            mPresenter.getCity(mProvinceId)
        }

        mRvCity.setVLinerLayoutManager()
        mCityAdapter = AddressLocationAdapter(this, ArrayList())
        mRvCity.adapter = mCityAdapter
        // The tap stores city_id and name, then requests districts for that city.
        mCityAdapter.setOnRecyclerViewItemClickListener { _, postion ->
            mCityId = mCityAdapter.getItem(postion).city_id
            mCityName = mCityAdapter.getItem(postion).name
            mPresenter.getDistrict(mCityId)
        }

        mRvDistrict.setVLinerLayoutManager()
        mDistrictAdapter = AddressLocationAdapter(this, ArrayList())
        mRvDistrict.adapter = mDistrictAdapter
        mDistrictAdapter.setOnRecyclerViewItemClickListener { _, postion ->
            val location = mDistrictAdapter.getItem(postion)
            // The three names are joined with two spaces, e.g. province "A", city "B", district
            // "C" gives "A  B  C".
            val name = "$mProvinceName  $mCityName  ${location.name}"
            // The district contributes its area_id; the province and city ids come from the
            // earlier taps.
            val newLocation = Location(name, mProvinceId, mCityId, location.area_id)
            EventBus.getDefault().post(newLocation)
            finish()
        }

    }


    override fun setProvinceData(data: List<Location>?) {
        mProvinceAdapter.reSetData(data)
    }

    /**
     * The names are kept alongside the ids only to build the label of the final Location.
     */
    private var mProvinceName: String = ""
    private var mCityName: String = ""
    /**
     * Changes the title, hides the province list and shows the city list. The province selection
     * is kept in the fields.
     */
    override fun setCityData(data: List<Location>?) {
        mToolbar.setTitleText("地区信息 - 市")
        mRvProvince.setVisiable(false)
        mRvCity.setVisiable(true)
        mCityAdapter.reSetData(data)
    }

    /**
     * Same switch one level down: the city list is hidden and the district list is shown.
     */
    override fun setDistrictData(data: List<Location>?) {
        mToolbar.setTitleText("地区信息 - 区")
        mRvCity.setVisiable(false)
        mRvDistrict.setVisiable(true)
        mDistrictAdapter.reSetData(data)
    }
}
