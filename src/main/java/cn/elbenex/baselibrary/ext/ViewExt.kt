package cn.elbenex.baselibrary.ext

import android.view.View
import android.widget.EditText
import android.widget.TextView

/** VISIBLE when true, GONE when false. */
fun View.setVisiable(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisiableOf")
fun setVisiable(view: View, visible: Boolean) = view.setVisiable(visible)

var View.visiable: Boolean
    @JvmName("isVisiable") get() = visibility == View.VISIBLE
    @JvmName("changeVisiable") set(value) = setVisiable(value)

/** True when the text is empty or only blanks. */
fun TextView.isEmpty(): Boolean = text.toString().trim().isEmpty()

fun isEmpty(view: EditText): Boolean = view.isEmpty()

/** The text as a number, 0.0 when it is empty or not a number. */
fun EditText.toDoubleCheckNull(): Double = text.toString().trim().toDoubleOrNull() ?: 0.0
