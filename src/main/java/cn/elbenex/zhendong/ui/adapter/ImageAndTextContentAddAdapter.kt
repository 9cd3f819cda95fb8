package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ImageAndTextContent
import cn.elbenex.zhendong.utils.showCornerImage

/**
 * Editable course blocks: typed text goes into desc; an image block's picture tap goes to the item-child listener.
 */
class ImageAndTextContentAddAdapter(context: Context, datas: MutableList<ImageAndTextContent>)
    : BaseRvAdapter<ImageAndTextContent>(context, R.layout.item_image_and_text_add, datas) {

    override fun convert(helper: BaseViewHolder, item: ImageAndTextContent) {
        val showImg = item.isShowImg || !item.image.isNullOrEmpty()
        helper.setVisible(R.id.mImg, showImg)
        if (showImg) {
            showCornerImage(mContext, helper.getView(R.id.mImg), item.image, 4f, R.drawable.ic_add_content_img)
            helper.setOnClickListener(R.id.mImg, OnItemChildClickListener())
        }
        bindText(helper.getView(R.id.mEtContent), item.desc) { item.desc = it }
    }
}

/** Shows [text] in a recycled EditText and sends later edits to [save] only (the previous row's watcher is dropped). */
internal fun bindText(editText: EditText, text: String?, save: (String) -> Unit) {
    (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
    editText.setText(text)
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = save(s.toString())
    }
    editText.addTextChangedListener(watcher)
    editText.tag = watcher
}
