/*
 * Shows one comment with its replies, lets the user reply either to that comment or to a chosen
 * reply, and toggles likes on both. onCreate reads the comment from the intent, builds a list
 * header from it, then asks the presenter for the first page of replies. The presenter reports
 * back through setComments, commentSuccess and likeForReplyResult. The fields mReplyType, mReplyId
 * and mReplyUserId, together with the mTvReplyWho label, hold the current reply target, which
 * every send uses. On back, the comment, with any locally changed counts, is returned to the
 * caller.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.utils.AnimationUtil
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.data.entity.CommentReply
import cn.elbenex.zhendong.presenter.CommentReplyPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerCommentReplyComponent
import cn.elbenex.zhendong.presenter.view.CommentReplyView
import cn.elbenex.zhendong.ui.adapter.CommentReplyRvAdapter
import cn.elbenex.zhendong.ui.adapter.GridImgRvAdapter
import cn.elbenex.zhendong.utils.showRoundImage
import kotlinx.android.synthetic.main.activity_comment_reply.*

class CommentReplyActivity : BaseMvpActivity<CommentReplyPresenter>(), CommentReplyView {
    // Created in initView, so every presenter callback assumes initView has already run.
    private lateinit var mAdapter: CommentReplyRvAdapter

    // Comes from the "data" extra. Its reply and like counts are changed locally and sent back in
    // onBackPressed.
    private lateinit var mComment: Comment
    // Assigned in setHead, which runs before any code writes the reply count.
    private lateinit var mTvReplyCount: TextView

    // Read from the "type" extra, defaulting to 1, and passed unchanged to every presenter call.
    private var mType = 1
    // 1 means replying to the comment itself and 2 means replying to a reply. An item tap sets it
    // to 2; an avatar tap or a successful send sets it back to 1.
    private var mReplyType = 1
    private var mReplyId = 0
    private var mReplyUserId = 0

    override fun injectComponent() {
        // Must run before mPresenter is used. Setting mView lets the presenter call back into this
        // activity.
        DaggerCommentReplyComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.mView = this
    }

    @SuppressLint("SetTextI18n")
    override fun commentSuccess() {
        // Reloads with refresh set to true so setComments replaces the list instead of appending.
        // The header counter goes up locally, so 4 becomes "回复(5)". The reply target then goes
        // back to the comment, and the input is cleared.
        mPresenter.getReplys(mComment.id, mType, true)
        mComment.comment_count++
        mTvReplyCount.text = "回复(${mComment.comment_count})"
        mReplyUserId = mComment.user_id
        mTvReplyWho.text = ""
        mReplyType = 1
        mReplyId = mComment.id
        mEtComment.setText("")
    }

    // For null or empty data, only a list that already has items is marked as having no more. For
    // a non-empty page, refresh replaces the adapter data, otherwise the page is appended, and
    // loadMoreComplete ends the load-more state.
    override fun setComments(data: List<CommentReply>?, refresh: Boolean) {
        if (data == null || data.isEmpty()) {
            if (mAdapter.data.isNotEmpty()) mRvComment.setNoMore(true)
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvComment.loadMoreComplete()
        }
    }

    // position is a data index, because the like listener has already subtracted the header. On
    // success, the stored item's like flag and count are flipped. On failure, the row is asked to
    // redraw from its stored data.
    override fun likeForReplyResult(success: Boolean, position: Int) {
        if (success) {
            mAdapter.getItem(position).run {
                if (is_favor == 1) {
                    favor_count--
                    is_favor = 0
                } else {
                    favor_count++
                    is_favor = 1
                }
            }
        } else {
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must come first, because setHead inside initView reads mComment.
        initData()
        initView()
        mPresenter.getReplys(mComment.id, mType)
    }

    private fun initData() {
        mComment = intent.getParcelableExtra("data")
        mType = intent.getIntExtra("type", 1)
        // Until the user picks a reply, the target is the comment and its author.
        mReplyId = mComment.id
        mReplyUserId = mComment.user_id
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mImgSend.setOnClickListener {
            // Blank input only shows a toast. Otherwise the text goes out to whatever target is
            // currently selected.
            if (isEmpty(mEtComment)) {
                Toast.makeText(this@CommentReplyActivity, "评论内容不能为空！", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.comment(mEtComment.text.toString(), mComment.id, mReplyId, mReplyType, mReplyUserId, mType)
            }
        }

        mRvComment.setVLinerLayoutManager()
        // Adding the header first shifts every adapter position by one, which is why both click
        // listeners use position - 1.
        mRvComment.addHeaderView(setHead())
        mAdapter = CommentReplyRvAdapter(this, mutableListOf())
        mRvComment.setAdapter(mAdapter)
        mRvComment.setEmptyView(mEmptyView)
        mRvComment.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Called without the refresh flag, so each page that arrives is appended.
                mPresenter.getReplys(mComment.id, mType)
            }
        })

        mAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>, view: View, position: Int) {
                // For example, tapping adapter position 3 selects data item 2 and makes its author
                // the target of the next send.
                mAdapter.getItem(position - 1).run {
                    mReplyUserId = user.id
                    mReplyId = id
                    mTvReplyWho.text = "@${user.nickname}"
                    mReplyType = 2
                    mEtComment.requestFocus()
                    toggleKeyBoard()
                }
            }
        })

        // 评论的点赞
        mAdapter.setGoodsClickListener(object : CommentReplyRvAdapter.OnGoodsClickListener {
            override fun onClick(position: Int) {
                mAdapter.getItem(position - 1).let {
                    // Passes the data index, which comes back as position in likeForReplyResult.
                    mPresenter.changeLikeForReply(it.id, position - 1)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setHead(): View {
        val head = View.inflate(this, R.layout.item_stadium_comment, null)
        mTvReplyCount = head.findViewById(R.id.mTvReplyCount)
        val imgHead: ImageView = head.findViewById(R.id.mImgHead)
        val tvName: TextView = head.findViewById(R.id.mTvName)
        val tvDate: TextView = head.findViewById(R.id.mTvTime)
        val tvContent: TextView = head.findViewById(R.id.mTvContent)
        val tvGoodsCount: TextView = head.findViewById(R.id.mTvGoodsCount)
        val viewGoods = head.findViewById<View>(R.id.mImgGoods)
        // The image grid is shown only when the comment has images. It uses 3 columns, and nested
        // scrolling is off so it moves with the outer list.
        if (mComment.images.isNotEmpty()) {
            head.findViewById<RecyclerView>(R.id.mRvImgs).run {
                val layoutManager = GridLayoutManager(this@CommentReplyActivity, 3)
                layoutManager.orientation = GridLayoutManager.VERTICAL
                setLayoutManager(layoutManager)
                adapter = GridImgRvAdapter(this@CommentReplyActivity, mComment.images, layoutManager)
                setVisiable(this, true)
                isNestedScrollingEnabled = false
            }
        }
        showRoundImage(this@CommentReplyActivity, imgHead, mComment.user.avatar)
        tvName.text = mComment.user.nickname
        tvDate.text = mComment.created_at
        tvContent.text = mComment.content
        mTvReplyCount.text = "回复(${mComment.comment_count})"
        tvGoodsCount.text = mComment.favor_count.toString()
        if (mComment.is_favor == 1) {
            viewGoods.setBackgroundResource(R.drawable.ic_good_sel)
            tvGoodsCount.setTextColor(BaseApplication.context.resources.getColor(R.color.colorPrimary))
        } else {
            viewGoods.setBackgroundResource(R.drawable.ic_good_nor)
            tvGoodsCount.setTextColor(BaseApplication.context.resources.getColor(R.color.graya))
        }

        // Updates the icon, colour, text and mComment before calling changeLike, and nothing here
        // waits for a result. A count of 10 shows 11 when liked and 9 when unliked.
        head.findViewById<LinearLayout>(R.id.mLlGood).setOnClickListener {
            if (mComment.is_favor == 1) {
                AnimationUtil.changeIcon(viewGoods, R.drawable.ic_good_nor)
                tvGoodsCount.setTextColor(BaseApplication.context.resources.getColor(R.color.graya))
                tvGoodsCount.text = "${mComment.favor_count - 1}"
                mComment.favor_count--
                mComment.is_favor = 0
            } else {
                AnimationUtil.changeIcon(viewGoods, R.drawable.ic_detail_nav_good_light)
                tvGoodsCount.setTextColor(BaseApplication.context.resources.getColor(R.color.colorPrimary))
                tvGoodsCount.text = "${mComment.favor_count + 1}"
                mComment.favor_count++
                mComment.is_favor = 1
            }
            mPresenter.changeLike(mComment.id)
        }

        // Tapping the avatar sets the target back to the comment, matching the state after a
        // successful send.
        imgHead.setOnClickListener {
            mReplyUserId = mComment.user_id
            mTvReplyWho.text = ""
            mReplyType = 1
            mReplyId = mComment.id
            mEtComment.requestFocus()
            toggleKeyBoard()
        }

        return head
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("comment", mComment)
        // Result code 200 carries the updated comment back under "comment".
        setResult(200, intent)
        finish()
    }

    override fun getLayoutResId() = R.layout.activity_comment_reply
}
