/*
 * Binds second-level category rows, each showing its name and a nested grid of its third-level
 * categories backed by MallCategoryThirdAdapter. Tapping a grid cell opens MallSearchActivity with
 * that third category's id and name as extras.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.content.Intent

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.recyclerview.WrapHeightGridView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallCategorySecond
import cn.elbenex.zhendong.ui.activity.new_mall.MallSearchActivity

class MallCategorySecondAdapter(context: Context, datas: MutableList<MallCategorySecond>) : BaseRvAdapter<MallCategorySecond>(context, R.layout.item_mall_category_second, datas) {
    override fun convert(helper: BaseViewHolder, item: MallCategorySecond) {
        helper.setText(R.id.mTvName, item.name)
        val grid = helper.getView<WrapHeightGridView>(R.id.mGvThird)
        // A null or empty list hides the grid, so such rows show only the name.
        if (item.third_categories == null || item.third_categories!!.isEmpty()) {
            grid.setVisiable(false)
        } else {
            // The grid is shown again explicitly because a recycled row may have hidden it for an
            // earlier item.
            grid.setVisiable(true)
            grid.adapter = MallCategoryThirdAdapter(mContext, item.third_categories!!)
            // Position indexes the same third_categories list that was handed to the grid's
            // adapter, so the cell and the extras match.
            grid.setOnItemClickListener { parent, view, position, id ->
                val intent = Intent(mContext, MallSearchActivity::class.java)
                intent.putExtra("category_id", item.third_categories!![position].id)
                intent.putExtra("type_name", item.third_categories!![position].name)
                mContext.startActivity(intent)
            }
        }
    }
}
