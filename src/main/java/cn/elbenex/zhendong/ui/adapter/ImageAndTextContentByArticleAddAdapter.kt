package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ImageAndTextContentByArticle
import cn.elbenex.zhendong.utils.showCornerImage

/**
 * Editable post blocks: typed text goes into paragraph; with type 2 (as AddImgRvAdapter's type) an
 * image block's picture tap goes to the item-child listener.
 */
class ImageAndTextContentByArticleAddAdapter(context: Context, datas: MutableList<ImageAndTextContentByArticle>, private val type: Int)
    : BaseRvAdapter<ImageAndTextContentByArticle>(context, R.layout.item_image_and_text_add, datas) {

    override fun convert(helper: BaseViewHolder, item: ImageAndTextContentByArticle) {
        val showImg = item.isShowImg || !item.image.isNullOrEmpty()
        helper.setVisible(R.id.mImg, showImg)
        if (showImg) {
            showCornerImage(mContext, helper.getView(R.id.mImg), item.image, 4f, R.drawable.ic_add_content_img)
            if (type == 2) helper.setOnClickListener(R.id.mImg, OnItemChildClickListener())
        }
        bindText(helper.getView(R.id.mEtContent), item.paragraph) { item.paragraph = it }
    }
}
