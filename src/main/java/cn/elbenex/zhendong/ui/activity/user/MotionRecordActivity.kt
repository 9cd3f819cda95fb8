/*
 * Shows a user's motion records: today's step count, a seven-bar chart of recent daily values with
 * dates, and a paged list. The presenter calls setData with refresh true for the first page and
 * false for later pages, which are requested by the list's load-more callback. The bar and label
 * lists are filled in initView before any data is requested, so setData can index them in order.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.response.MotionRecordResponse
import cn.elbenex.zhendong.presenter.MotionRecordPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMotionRecordComponent
import cn.elbenex.zhendong.presenter.view.MotionRecordView
import cn.elbenex.zhendong.ui.adapter.MotionRecordAdapter
import cn.elbenex.zhendong.utils.step.StepUtil
import cn.elbenex.zhendong.widgets.VerticalProgressBar
import kotlinx.android.synthetic.main.activity_motion_record.*
import kotlin.math.roundToInt

class MotionRecordActivity : BaseMvpActivity<MotionRecordPresenter>(), MotionRecordView {

    override fun injectComponent() {
        DaggerMotionRecordComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }


    /**
     * On refresh, the chart is drawn only when some record value is above zero; otherwise the
     * total shows 0 and a no-data toast appears.
     */
    override fun setData(data: MotionRecordResponse?, refresh: Boolean) {
        if (refresh) {
            if (data != null && !data.record.isNullOrEmpty() && data.record.any { it.value > 0 }) {
                mTvTotalStepNum.text = "累计积分：" + data.cumulative
                // At most seven records are charted, matching the seven bars and labels.
                val record = data.record.take(7)
                // The non-null assertion holds because the list is non-empty; on ties, the first
                // index with the largest value wins.
                val maxPosition = record.indices.maxBy { record[it].value }!!
                val maxVal = record[maxPosition].value.toFloat()
                record.forEachIndexed { index, value ->
                    if (index == maxPosition) {
                        mPbList[index].setProgress(100, value.value.toString(), true)
                    } else {
                        // Bars are scaled against the largest value; with a maximum of 8000, a
                        // value of 2000 gives (2000 / 8000 * 100) = 25.
                        mPbList[index].setProgress(
                                (value.value / maxVal * 100).roundToInt(),
                                value.value.toString(),
                                false
                        )
                    }
                    // Takes characters 5–6 and 8–9 of created_at, so the string needs at least ten
                    // characters.
                    mTvTimeList[index].text =
                            value.created_at.substring(5, 7) + "/" + value.created_at.substring(8, 10)
                }
                // The whole page goes to the list, including records beyond the seven charted.
                mAdapter.addData(data.record)
            } else {
                mTvTotalStepNum.text = "累计积分：0"
                Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show()
            }
        } else {
            if (data != null && !data.record.isNullOrEmpty()) {
                mAdapter.addData(data.record)
                mRvRecord.loadMoreComplete()
            } else {
                // An empty or null later page ends paging.
                mRvRecord.setNoMore(true)
            }
        }
    }

    private val mPbList = mutableListOf<VerticalProgressBar>()
    private val mTvTimeList = mutableListOf<TextView>()
    private lateinit var mAdapter: MotionRecordAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_motion_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }


    private fun initView() {
        mPbList.add(mPbDay1)
        mPbList.add(mPbDay2)
        mPbList.add(mPbDay3)
        mPbList.add(mPbDay4)
        mPbList.add(mPbDay5)
        mPbList.add(mPbDay6)
        mPbList.add(mPbDay7)


        mTvTimeList.add(mTvDay1)
        mTvTimeList.add(mTvDay2)
        mTvTimeList.add(mTvDay3)
        mTvTimeList.add(mTvDay4)
        mTvTimeList.add(mTvDay5)
        mTvTimeList.add(mTvDay6)
        mTvTimeList.add(mTvDay7)

        mRvRecord.setVLinerLayoutManager()
        mRvRecord.setEmptyView(mNsView)
        mAdapter = MotionRecordAdapter(this, mutableListOf())
        mRvRecord.setAdapter(mAdapter)
        mRvRecord.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getList(false)
            }
        })
        // Without step support, the first page is loaded directly; otherwise today's count is
        // shown and passed to uploadStep, and this method makes no getList call.
        if (!StepUtil.isSupportStep(this)) {
            mTvTodayStepNum.text = "手机暂不支持计步功能"
            mPresenter.getList(true)
        } else {
            val step = StepUtil.getTodayStep(this)
            mTvTodayStepNum.text = step.toString()
            mPresenter.uploadStep(step)
        }

    }

}
