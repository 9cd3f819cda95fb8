/*
 * Centered dialog that lists the given strings and passes the tapped one to onClick before
 * closing. It keeps no selection state, so any tap ends the dialog.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.adapter.SimpleTextAdapter
import kotlinx.android.synthetic.main.dialog_select_text.view.*

@SuppressLint("ViewConstructor")
class SelectTextPopupWin(private val mContext: Context, private val list: MutableList<String>, private val onClick: (String) -> Unit) : CenterPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        val adapter = SimpleTextAdapter(mContext, list)
        mRvText.layoutManager = LinearLayoutManager(mContext)
        mRvText.adapter = adapter

        // The click listener is set on the adapter rather than on the RecyclerView, and it reads
        // the tapped row's string through getItem.
        adapter.setOnRecyclerViewItemClickListener { _, position ->
            onClick(adapter.getItem(position))
            this.dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_text
    }
}
