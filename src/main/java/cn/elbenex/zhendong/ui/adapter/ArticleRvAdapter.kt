/*
 * Shows articles as cards with avatar, author name, title, like count and a cover whose height
 * fits the picture's aspect ratio. The caller's list is changed in place by deleteItem, clearData,
 * reSetData and addData, and each of these redraws the whole list. The first time a cover loads,
 * its height is computed from the bitmap and written back into the Article, so later binds size
 * the view before the image arrives.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.utils.ScreenUtils
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.utils.showRoundImage
import cn.elbenex.zhendong.widgets.video.CacheVideoView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 文章列表 adapter
 */
class ArticleRvAdapter(private val context: Context, private val data: MutableList<Article>) : RecyclerView.Adapter<ArticleRvAdapter.ImageViewHolder>() {
    /**
     * Cover width in pixels: half the screen width minus Dp2px(context, 24f). For example, a 1080
     * px screen where Dp2px gives 72 yields 540 - 72 = 468.
     */
    private val mWith = ScreenUtils.getScreenWidth(context) / 2 - Dp2px(context, 24f)

    /**
     * Removes only the first article with a matching id; with no match the list is unchanged but
     * still redrawn.
     */
    fun deleteItem(id: Int) {
        val article = data.firstOrNull { it.id == id }
        if (article != null)
            data.remove(article)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so changes made through it show only after a notify call.
     */
    fun getData() = data

    fun getItem(position: Int) = data[position]

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents in place; a null list leaves the adapter empty.
     */
    fun reSetData(list: List<Article>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends after the current items; null adds nothing.
     */
    fun addData(list: List<Article>?) {
        if (list != null) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    private var mOnItemClickListener: OnRecyclerViewItemClickListener? = null

    fun setOnRecyclerViewItemClickListener(click: OnRecyclerViewItemClickListener) {
        this.mOnItemClickListener = click
    }

    interface OnRecyclerViewItemClickListener {
        fun onItemClick(view: View, position: Int)
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_article_img, viewGroup, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ImageViewHolder, position: Int) {
        val article = data[position]

        showRoundImage(context, viewHolder.mImgHead, article.user.avatar)

        viewHolder.mTvName.text = article.user.nickname

        viewHolder.mTvTitle.text = article.title
        viewHolder.mTvLikeCount.text = article.favor_count.toString()

        val item = data[position]

        if (item.height == 0) {

            // Cover height is unknown: load the bitmap, size the view to its aspect ratio and remember the height
            Glide.with(context).clear(viewHolder.mImgCover)
            Glide.with(context)
                    .asBitmap()
                    .load(item.cover)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // The holder may have been reused for another row before the bitmap
                            // arrives; the identity check drops the result unless this holder
                            // still shows the same Article.
                            if (data.getOrNull(viewHolder.adapterPosition) !== item) return
                            val param = viewHolder.mImgCover.layoutParams as LinearLayout.LayoutParams
                            // Scales the bitmap's aspect ratio to the cover width: an 800x1200
                            // bitmap with mWith 468 gives 1200 / 800 * 468 = 702 px.
                            val height = resource.height.toFloat() / resource.width * mWith
                            param.height = height.toInt()
                            // Stored on the Article, so the next bind takes the else branch.
                            item.height = param.height
                            viewHolder.mImgCover.layoutParams = param
                            Glide.with(context).load(resource).into(viewHolder.mImgCover)
                        }
                    })
        } else {

            val param = viewHolder.mImgCover.layoutParams as LinearLayout.LayoutParams
            param.height = item.height
            viewHolder!!.mImgCover.layoutParams = param
            Glide.with(context).load(item.cover).into(viewHolder.mImgCover)
        }
        // The position is read at click time, so it reflects changes since binding; with no
        // listener set the click does nothing.
        viewHolder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(viewHolder.itemView, viewHolder.adapterPosition)
        }
    }


    /**
     * Views are looked up once per holder; the layout must contain every one of these IDs, or
     * construction fails on the null result.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvTitle: TextView = itemView.findViewById(R.id.mTvTitle)
        val mImgHead: ImageView = itemView.findViewById(R.id.mImgHead)
        val mTvName: TextView = itemView.findViewById(R.id.mTvName)
        val mViewLike: View = itemView.findViewById(R.id.mViewLike)
        val mTvLikeCount: TextView = itemView.findViewById(R.id.mTvLikeCount)
    }

    class VideoViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mVideoView: CacheVideoView = itemView.findViewById(R.id.mVideoView)
        val mImagePreview: ImageView = itemView.findViewById(R.id.mImagePreview)
    }

    class ImageViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mImgCover: ImageView = itemView.findViewById(R.id.mImgCover)
    }
}
