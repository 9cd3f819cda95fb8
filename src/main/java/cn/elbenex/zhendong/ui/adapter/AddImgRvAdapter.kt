package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.RoundedCorners
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * The entry "add_icon" is the add tile, kept last, so images are itemCount - 1, capped at max; type
 * 1 opens the picker, other types send image clicks to the item-child listener.
 */
class AddImgRvAdapter(context: Context, datas: MutableList<String>, private val layoutManager: GridLayoutManager, private val type: Int = 1, val max: Int = 9):BaseRvAdapter<String>(context,R.layout.item_add_img,datas){
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(DataObserver(this))
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setVisible(R.id.mImgRemove,item != "add_icon")
                .setVisible(R.id.mTvNum,item=="add_icon")
                .setVisible(R.id.mImgAdd,item=="add_icon")

        if (item == "add_icon"){
            // The counter leaves out the add tile: 3 images plus the tile gives itemCount 4 and
            // shows "(3/9)" with max 9.
            helper.setText(R.id.mTvNum,"（${itemCount - 1}/$max）")
        } else {
            Glide.with(BaseApplication.context).load(item).apply(RequestOptions.bitmapTransform(RoundedCorners(2))).into(helper.getView<ImageView>(R.id.mImg))
        }
        if (type == 1) {
            helper.setOnClickListener(R.id.mImgAdd, View.OnClickListener {
                if (item == "add_icon"){
                    if (itemCount - 1 == max){
                        Toast.makeText(mContext,"最多只能选取${max}张图片",Toast.LENGTH_SHORT).show()
                    } else {
                        val intent = Intent(mContext, UploadMediaByAlbumActivity::class.java)
                        // Remaining slots: with itemCount 4 (3 images plus tile) and max 9 the
                        // picker may return 10 - 4 = 6 images.
                        intent.putExtra("count",max + 1 - itemCount)
                        mContext.startActivity(intent)
                    }
                }
            })
        } else {
            helper.setOnClickListener(R.id.mImg,OnItemChildClickListener())
        }
        helper.setOnClickListener(R.id.mImgRemove, View.OnClickListener {
            remove(helper.adapterPosition)
            // Rebinds the last row so the add tile's counter reflects the removal.
            notifyItemChanged(itemCount - 1)
            // After removal, put the add tile back at the end if it isn't there and fewer than
            // max + 1 entries remain.
            if (itemCount != max + 1 && getItem(itemCount - 1) != "add_icon"){
                add("add_icon")
            }
        })
    }
    class DataObserver(val adapter:AddImgRvAdapter) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // After a full data change, max + 1 entries mean max images plus the tile, so the last
            // entry is dropped to end the grid at max.
            if (adapter.itemCount == adapter.max + 1){
                adapter.remove(adapter.itemCount - 1)
            }
        }
    }
}
