/*
 * Binds course catalog entries into a reorderable list. Rows are numbered by position, and
 * long-pressing a row's sort handle turns on drag for the owning SwipeRecyclerView.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.os.Vibrator
import android.view.View

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Catalog

import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * 更新课程适配器
 */
class UpdateCatalogAdapter : BaseRvAdapter<Catalog> {

    private val mRv: SwipeRecyclerView
    constructor(context: Context, datas: MutableList<Catalog>, mRv: SwipeRecyclerView) : super(context, R.layout.item_catalog_add, datas) {
        this.mRv = mRv
    }

    override fun convert(helper: BaseViewHolder, item: Catalog) {
        // The label reflects the position at bind time, so position 0 shows 第1节, and a dragged row
        // keeps its old number until it is rebound.
        helper.setText(R.id.mTvCourseNo, "第${helper.adapterPosition + 1}节")
                .setText(R.id.mTvCourseName, item.title)
        helper.setOnLongClickListener(R.id.mFlSort, object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Turns on long-press drag for the whole list, not just this row, then vibrates
                // for 50 ms and consumes the long click by returning true.
                mRv.isLongPressDragEnabled = true
                (mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
                return true
            }
        })
    }
}
