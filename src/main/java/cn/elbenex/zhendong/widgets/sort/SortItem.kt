/*
 * A parcelable sort choice with a fixed id and name and a changeable selection flag.
 */
package cn.elbenex.zhendong.widgets.sort

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class SortItem(val id: Int = 0, val name: String = "", var isSelect: Boolean = false) : Parcelable
