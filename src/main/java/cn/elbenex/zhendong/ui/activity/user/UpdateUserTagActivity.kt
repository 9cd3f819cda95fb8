/*
 * Lets the user edit a list of tag strings passed in the "tags" intent extra. The tags are shown
 * in a TagFlowLayout, with an "add_item" sentinel at the end drawn as "+". Tapping the sentinel
 * opens an input popup whose callback inserts the new tag just before it, and the delete button
 * removes a selected tag. Every edit changes mTagAdapter.tagDatas and then calls
 * notifyDataChanged, keeping the sentinel last. On destroy the sentinel is dropped and the rest is
 * posted through EventBus as UpdateUserTagEvent.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ui.activity.BaseActivity
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.baselibrary.widgets.flowlayout.TagFlowLayout
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.event.UpdateUserTagEvent
import cn.elbenex.zhendong.widgets.popwin.ShowInputPopupWin

import org.greenrobot.eventbus.EventBus

/**
 * 更新用户标签
 */
class UpdateUserTagActivity : BaseActivity() {

    /**
     * Shared by the tag click handler, the delete button and onDestroy. It is assigned in
     * initView, which runs from onCreate, so onDestroy depends on onCreate having completed.
     */
    private lateinit var mTagAdapter: TagAdapter<String>
    override fun getLayoutResId(): Int {
        return R.layout.activity_update_user_tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // A missing extra gives an empty list, so only the "+" tag appears (count 1, sentinel at
        // index 0).
        val tagList = intent.getStringArrayListExtra("tags") ?: arrayListOf()
        // Trailing placeholder item rendered as the "+" tag
        tagList.add("add_item")

        mTagAdapter = object : TagAdapter<String>(tagList) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                val tvTag = LayoutInflater.from(this@UpdateUserTagActivity)
                    .inflate(R.layout.item_update_user_label, parent, false) as TextView
                if (t == "add_item") {
                    tvTag.text = "   +   "
                    tvTag.setTextColor(resources.getColor(R.color.grayc))
                    tvTag.setBackgroundResource(R.drawable.shape_stork_corner4_gray)
                } else {
                    tvTag.text = t
                    tvTag.setBackgroundResource(R.drawable.bg_article_label_sel)
                }
                return tvTag
            }
        }
        findViewById<TagFlowLayout>(R.id.mTagFlowLayout).adapter = mTagAdapter
        findViewById<TagFlowLayout>(R.id.mTagFlowLayout).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Only the last position, which is the sentinel, opens the popup. For example,
                // with [a, b, add_item] the count is 3 and only index 2 reacts.
                if (position == mTagAdapter.count - 1) {
                    XPopup.Builder(this@UpdateUserTagActivity)
                        .asCustom(
                            ShowInputPopupWin(
                                "",
                                "请输入标签",
                                "添加标签",
                                this@UpdateUserTagActivity,
                                false,
                                {
                                    // The sentinel is removed, the new text appended, then the
                                    // sentinel re-added, so [a, b, add_item] becomes [a, b, c,
                                    // add_item] and the sentinel keeps the last index the click
                                    // check relies on.
                                    mTagAdapter.tagDatas.removeAt(mTagAdapter.count - 1)
                                    mTagAdapter.tagDatas.add(it)
                                    mTagAdapter.tagDatas.add("add_item")
                                    mTagAdapter.notifyDataChanged()
                                })
                        ).show()
                    toggleKeyBoard()
                }
                return false
            }
        })
        findViewById<CommonShapeButton>(R.id.mBtnDelete).setOnClickListener {
            val tagFlowLayout = findViewById<TagFlowLayout>(R.id.mTagFlowLayout)
            // Holds adapter positions, so the sentinel's index can appear here if the "+" tag is
            // selected.
            val selectedList = tagFlowLayout.selectedList
            if (selectedList.isEmpty()) {
                Toast.makeText(this@UpdateUserTagActivity, "请先选中你要删除的标签", Toast.LENGTH_SHORT).show()
            } else {
                // Only the first selected index other than the placeholder's is removed, even when
                // several tags are selected.
                selectedList.firstOrNull { it != mTagAdapter.count - 1 }?.let {
                    mTagAdapter.tagDatas.removeAt(it)
                }
                // Runs even when only the sentinel was selected and nothing was removed.
                mTagAdapter.notifyDataChanged()
            }
        }
    }

    override fun onDestroy() {
        // Drops the trailing sentinel before posting, so [a, add_item] is sent as [a].
        mTagAdapter.tagDatas.removeAt(mTagAdapter.count - 1)
        EventBus.getDefault().post(UpdateUserTagEvent(mTagAdapter.tagDatas))
        super.onDestroy()
    }
}
