@file:JvmName("SharedPreferencesKt")

package androidx.core.content

import android.content.SharedPreferences

/**
 * Stand-in for core-ktx's SharedPreferences.edit (core-ktx is not served here): runs the action on
 * one editor, then applies it, or commits it when commit is true.
 */
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    if (commit) editor.commit() else editor.apply()
}
