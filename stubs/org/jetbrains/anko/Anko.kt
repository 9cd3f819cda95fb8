// Stand-in for Anko commons (org.jetbrains.anko): the four helpers the app imports.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).putParams(params))

// Serializable goes before Parcelable, so a list (an ArrayList) travels as it is; readers get it back
// with getParcelableArrayListExtra or getSerializableExtra alike.
@PublishedApi
internal fun Intent.putParams(params: Array<out Pair<String, Any?>>): Intent {
    for ((key, value) in params) {
        when (value) {
            null -> putExtra(key, null as Serializable?)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is String -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return this
}

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
