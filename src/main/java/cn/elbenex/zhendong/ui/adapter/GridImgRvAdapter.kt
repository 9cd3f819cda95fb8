/*
 * Shows a grid of image URLs and opens a zoomable preview on tap. The preview receives a parallel
 * list of ImagePreview objects, built once from the initial URLs. Before each preview, their
 * bounds are refreshed from the on-screen views through the GridLayoutManager, so the zoom can
 * start from each thumbnail's position.
 */
package cn.elbenex.zhendong.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.zoom_preview_photo.GPreviewBuilder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ImagePreview
import cn.elbenex.zhendong.utils.showCornerImage

class GridImgRvAdapter(context: Context, datas: MutableList<String>, private val layoutManager: GridLayoutManager)
    : BaseRvAdapter<String>(context, R.layout.item_gv_img, datas) {

    private val mImgs: MutableList<ImagePreview> = mutableListOf()

    /**
     * mImgs shares indices with mData; computeBoundsBackward and the preview's current index both
     * rely on that.
     */
    init {
        datas.forEach {
            mImgs.add(ImagePreview(it))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same view type.
        return 1
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        BaseApplication.context.showCornerImage(helper.getView(R.id.mImg), item, 8f)
        helper.setOnClickListener(R.id.mImg, View.OnClickListener {
            computeBoundsBackward()
            GPreviewBuilder.from(mContext as Activity)
                    .setData(mImgs)
                    .setCurrentIndex(helper.adapterPosition)
                    .setDrag(false)
                    .start()
        })
    }

    /**
     * 在预览图片前，重新计算每个图片的坐标，用于缩放效果
     */
    private fun computeBoundsBackward() {
        // Starts at the first visible position. Items past the screen have no view and keep an
        // empty Rect.
        for (i in layoutManager.findFirstVisibleItemPosition() until mData.size) {
            val itemView = layoutManager.findViewByPosition(i)
            val bounds = Rect()
            if (itemView != null) {
                itemView.findViewById<ImageView>(R.id.mImg).getGlobalVisibleRect(bounds)
            }
            mImgs[i].setBounds(bounds)
        }
    }
}
