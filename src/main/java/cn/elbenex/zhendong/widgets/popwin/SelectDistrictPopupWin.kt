/*
 * Centered popup for picking either a whole city or one of its districts, reported through onClick
 * before the popup closes. The city row and the district rows both deliver a District, so the
 * caller handles one type. onClick defaults to a no-op, and then a tap only dismisses.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager

import cn.elbenex.baselibrary.widgets.city_picker_view.model.City
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.District
import cn.elbenex.zhendong.ui.adapter.SelectDistrictAdapter

import kotlinx.android.synthetic.main.dialog_select_district.view.*

/**
 * Description：城市选中popwin
 */
class SelectDistrictPopupWin(private val mContext: AppCompatActivity,
                             private val mCity: City,
                             private val mList: List<District>,
                             private val onClick: (District) -> Unit = {}) : CenterPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()

        mTvCity.text = mCity.name
        mFlCity.setOnClickListener {
            // The city itself is wrapped as a District built from its name and code.
            onClick.invoke(District(mCity.name, mCity.code))
            dismiss()
        }
        mRvDistrict.layoutManager = LinearLayoutManager(mContext)
        val adapter = SelectDistrictAdapter(mContext, mList)
        mRvDistrict.adapter = adapter
        adapter.setOnRecyclerViewItemClickListener { _, i ->
            onClick.invoke(adapter.getItem(i))
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_select_district
}
