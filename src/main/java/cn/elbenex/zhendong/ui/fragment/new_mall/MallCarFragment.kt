/*
 * Shows the shopping cart and keeps its selection, edit mode and total price in step with the
 * presenter. The presenter pushes the cart list into setData and the price into calculateResult.
 * Taps in the adapter and the bottom bar change isSelect flags on the adapter's items, then call
 * calculate. The list is fetched again when the fragment is shown, or when it resumes after its
 * first load.
 */
package cn.elbenex.zhendong.ui.fragment.new_mall

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CalculateResult
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.presenter.MallCarPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMallCarComponent
import cn.elbenex.zhendong.presenter.view.MallCarView
import cn.elbenex.zhendong.ui.activity.new_mall.MallConfirmOrderActivity
import cn.elbenex.zhendong.ui.adapter.MallCarAdapter

import kotlinx.android.synthetic.main.fragment_mall_car.*
import org.jetbrains.anko.startActivity

class MallCarFragment :
    BaseMvpFragment<MallCarPresenter>(),
    MallCarView {

    /**
     * Set by the first setData, so onResume refetches only once an initial load has arrived.
     */
    private var mIsInit = false

    private lateinit var mAdapter: MallCarAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun injectComponent() {
        DaggerMallCarComponent.builder()
            .activityComponent(mActivityComponent)
            .build().inject(this)
        mPresenter.setMView(this)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_mall_car

    override fun setData(data: List<MallCar>?) {
        mIsInit = true
        // Becomes true when any old item was selected, even if that item is gone from the new
        // list, so the total is then recomputed.
        var isUpdate = false
        if (data != null) {
            // Keep the selection of items that are still in the new list
            for (car in mAdapter.data) {
                if (car.isSelect) {
                    // Matching by id copies the flag onto the new objects, because reSetData
                    // replaces the old ones.
                    data.firstOrNull { it.id == car.id }?.isSelect = true
                    isUpdate = true
                }
            }
        }
        mAdapter.reSetData(data)
        // Null and empty lists are treated alike: the list is hidden and the empty view is shown.
        mLlRv.setVisiable(data != null && data.isNotEmpty())
        mEmptyView.setVisiable(!(data != null && data.isNotEmpty()))

        if (isUpdate) {
            calculate()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun calculateResult(data: CalculateResult) {
        mTvTotalPrice.text = "￥${data.total_price}+${data.total_integral}积分"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden.not()) {
            mPresenter.getCarList()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsInit) {
            mPresenter.getCarList()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mRvCar.layoutManager = LinearLayoutManager(mContext)
        // The first callback recalculates after a selection change. The second sends the new count
        // to the presenter, then recalculates.
        mAdapter = MallCarAdapter(mContext, arrayListOf(), { calculate() }) { id, count ->
            mPresenter.updateCount(id, count)
            calculate()
        }
        mRvCar.adapter = mAdapter

        mLlSelectAll.setOnClickListener {
            // The checkbox state, not the items, decides whether this tap clears or selects all.
            if (mCbAll.isChecked) {
                mTvSelectAll.text = "全选"
                mAdapter.data.forEach {
                    it.isSelect = false
                }
                mAdapter.notifyDataSetChanged()
                mCbAll.isChecked = false
                // Clearing everything sets the zero total locally, with no presenter call.
                mTvTotalPrice.text = "￥0.00"
            } else {
                mTvSelectAll.text = "取消"
                mAdapter.data.forEach {
                    // Only items with stock above zero and status 1 get selected, so the rest stay
                    // unselected.
                    if (it.property_info.stock > 0 && it.property_info.status == 1) {
                        it.isSelect = true
                    }
                }
                mAdapter.notifyDataSetChanged()
                mCbAll.isChecked = true
                calculate()
            }
        }

        mTvEdit.setOnClickListener {
            // While editing, the total shows zero, and calculate keeps it zero.
            mAdapter.mIsEditStatus = !mAdapter.mIsEditStatus
            mAdapter.notifyDataSetChanged()
            if (mAdapter.mIsEditStatus) {
                mTvEdit.text = "完成"
                mBtnConfirm.text = "删除"
                mTvTotalPrice.text = "￥0.00"
            } else {
                mTvEdit.text = "编辑"
                mBtnConfirm.text = "结算"
                calculate()
            }
        }

        mBtnConfirm.setOnClickListener {
            // For example, if two of three items are selected, those two are deleted by id in edit
            // mode, or passed to order confirmation otherwise.
            val result = mAdapter.data.filter { it.isSelect }
            if (result.isEmpty()) {
                showToast("您还没有选择任何商品")
            } else {
                val ids = result.map { it.id }
                if (mAdapter.mIsEditStatus) {
                    mPresenter.delete(ids)
                } else {
                    mContext.startActivity<MallConfirmOrderActivity>("data" to result)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculate() {
        val data = mAdapter.data.filter { it.isSelect }
        // The presenter answers asynchronously through calculateResult. Nothing selected or edit
        // mode gives zero at once.
        if (data.isEmpty() || mAdapter.mIsEditStatus) {
            mTvTotalPrice.text = "￥0.00"
        } else {
            mPresenter.calculate(data)
        }
    }

}
