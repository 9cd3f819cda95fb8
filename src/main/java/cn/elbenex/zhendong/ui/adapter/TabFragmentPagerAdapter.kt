/*
 * Serves a fixed list of fragments to a pager, one page per list entry, in list order.
 */
package cn.elbenex.zhendong.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class TabFragmentPagerAdapter(val list: List<Fragment>, fg: FragmentManager)
    : FragmentPagerAdapter(fg) {


    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]
}
