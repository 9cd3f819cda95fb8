/*
 * Supplies a plain list adapter for the grid of third-level categories, turning each entry into a
 * cell with its name and icon. Views are recycled through a ViewHolder stored in each view's tag,
 * so the view lookups run only when a cell is first inflated.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallCategoryThird
import cn.elbenex.zhendong.utils.showImage

class MallCategoryThirdAdapter(private val mContext: Context, private val data: MutableList<MallCategoryThird>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: ViewHolder
        // A new view is inflated without a parent and gets a fresh holder; a recycled view reuses
        // the holder kept in its tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_mall_category_third, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.mTvName.text = data[position].name
        showImage(mContext, holder.mImgCover, data[position].icon_url)
        return view!!
    }

    override fun getItem(position: Int): MallCategoryThird {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        // The item id is the category's own id, widened to Long.
        return data[position].id.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * Caches the name and cover views found once per inflated cell.
     */
    class ViewHolder {
        val view: View
        val mTvName: TextView
        val mImgCover: ImageView

        constructor(view: View) {
            this.view = view
            mTvName = this.view.findViewById(R.id.mTvName) as TextView
            mImgCover = this.view.findViewById(R.id.mImgCover) as ImageView
        }
    }
}
