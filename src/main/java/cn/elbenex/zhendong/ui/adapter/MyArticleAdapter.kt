/*
 * Binds each article to a row showing its title, author nickname and avatar, three counters and a
 * cover image.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.utils.showCornerImage
import cn.elbenex.zhendong.utils.showRoundImage

import com.bumptech.glide.Glide

class MyArticleAdapter(context: Context, datas: MutableList<Article>)
    : BaseRvAdapter<Article>(context, R.layout.item_my_article, datas) {

    override fun convert(helper: BaseViewHolder, item: Article) {
        // Here the goods-named title and count views hold the author nickname and favor_count,
        // while favorites_count goes to the like count.
        helper.setText(R.id.mTvTitle, item.title)
                .setText(R.id.mTvGoodsTitle, item.user.nickname)
                .setText(R.id.mTvGoodsCount, item.favor_count.toString())
                .setText(R.id.mTvLikeCount, item.favorites_count.toString())
                .setText(R.id.mTvCommentCount, item.comments_count.toString())
        // An aliyun_check_status of 1 replaces the cover with the fixed fail-to-pass image. Any
        // other value loads the article cover with a corner radius of 4.
        if (item.aliyun_check_status == 1) {
            Glide.with(mContext).load(R.drawable.ic_fail_to_pass).into(helper.getView<ImageView>(R.id.mImgCover))
        } else {
            showCornerImage(mContext, helper.getView(R.id.mImgCover), item.cover, 4f)
        }
        showRoundImage(mContext, helper.getView(R.id.mImgHead), item.user.avatar)
    }
}
