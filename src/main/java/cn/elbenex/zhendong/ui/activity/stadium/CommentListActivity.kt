/*
 * Shows a paged list of comments for one stadium, lets the user post a comment when the type is
 * not 1, and toggles likes on individual comments. onCreate reads the intent extras through
 * initView, then asks the presenter for the first page. The presenter reports back through
 * setComments, commentSuccess and likeResult. Those callbacks update the adapter and counters that
 * initView set up. Comments edited elsewhere come back through onActivityResult and replace
 * matching rows.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.presenter.CommentListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerCommentListComponent
import cn.elbenex.zhendong.presenter.view.CommentListView
import cn.elbenex.zhendong.ui.adapter.CommentRvAdapter

import kotlinx.android.synthetic.main.activity_comment_list.*

class CommentListActivity : BaseMvpActivity<CommentListPresenter>(), CommentListView {

    // Dagger fills mPresenter here, and setting mView routes the presenter's results back to this
    // activity's callbacks.
    override fun injectComponent() {
        DaggerCommentListComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        mPresenter.mView = this
    }

    // With refresh true the list is cleared first. A null or empty page then marks the list as
    // having no more pages. Any other page is appended and ends the load-more state.
    override fun setComments(data: List<Comment>?, refresh: Boolean) {
        if (refresh) {
            mAdapter.clearData()
        }
        if (data == null || data.isEmpty()) {
            mRvComment.setNoMore(true)
        } else {
            mAdapter.addData(data)
            mRvComment.loadMoreComplete()
        }
    }

    override fun commentSuccess() {
        showToast("评论成功！")
        mEtComment.setText("")
        // The count is raised locally rather than re-read. The first page is then reloaded with
        // refresh true, so the new comment shows in place of the old list.
        mCommentCount++
        mTvCommentsCount.text = "评论（${mCommentCount}）"
        mPresenter.getComments(mStadiumId, mType, true)
    }

    override fun getLayoutResId() = R.layout.activity_comment_list

    // Defaults stay in effect when the intent lacks the matching extra, e.g. type falls back to 1,
    // which keeps the input bar hidden.
    private var mStadiumId = 0
    private var mType = 1
    private var mCommentCount = 0
    // Assigned in initView; any callback reaching it before then would throw.
    private lateinit var mAdapter: CommentRvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // initView must run first so the request uses the ids read from the intent.
        mPresenter.getComments(mStadiumId, mType, true)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mStadiumId = intent.getIntExtra("stadium_id", 0)
        mType = intent.getIntExtra("type", 1)
        mCommentCount = intent.getIntExtra("comment_count", 0)
        mTvCommentsCount.text = "评论（${mCommentCount}）"
        // Only types other than 1 allow writing comments
        if (mType != 1) {
            mRlBottom.setVisiable(true)
            mViewShadow.setVisiable(true)
            mImgSend.setOnClickListener {
                if (mEtComment.isEmpty()) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show()

                } else {
                    mPresenter.comment(mStadiumId, mEtComment.text.toString())
                }
            }
        }
        mRvComment.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
            setRecycleChildrenOnDetach(true)
        }
        mRvComment.setEmptyView(mEmptyView)
        // The same pool goes to both the list and the adapter.
        val recycledViewPool = RecyclerView.RecycledViewPool()
        mRvComment.setRecycledViewPool(recycledViewPool)
        mAdapter = CommentRvAdapter(this, mutableListOf(), recycledViewPool, mType)
        mRvComment.adapter = mAdapter
        mRvComment.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Passing refresh false makes setComments append this page instead of replacing
                // the list.
                mPresenter.getComments(mStadiumId, mType, false)
            }
        })
        mAdapter.setOnGoodClickListener(object : CommentRvAdapter.OnGoodClickListener {
            override fun onClick(pos: Int) {
                mPresenter.changeLike(mAdapter.getItem(pos).id, pos)
            }
        })
    }

    // On success the item's like state is flipped in place, e.g. is_favor 1 with favor_count 5
    // becomes 0 and 4. On failure the data is untouched and the row is rebound from it.
    override fun likeResult(success: Boolean, pos: Int) {
        if (success) {
            val item = mAdapter.getItem(pos)
            if (item.is_favor == 1) {
                item.favor_count = item.favor_count - 1
                item.is_favor = 0
            } else {
                item.favor_count = item.favor_count + 1
                item.is_favor = 1
            }
        } else {
            mAdapter.notifyItemChanged(pos)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs whenever data is present, whatever the request or result code. Every list entry
        // with the returned comment's id is replaced and redrawn.
        if (data != null) {
            // Replace the edited comment in the list with the returned one
            val comment = data.getParcelableExtra<Comment>("comment")
            val list = mAdapter.list
            for (i in 0 until list.size) {
                if (comment.id == list[i].id) {
                    mAdapter.list[i] = comment
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
