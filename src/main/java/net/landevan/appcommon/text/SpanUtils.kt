/*
 * Small text helpers. Three of them wrap text in a SpannableString with one span across its whole
 * length; the others parse HTML into styled text or colour a string resource. Every call returns a
 * new object and leaves its input unchanged.
 */
package net.landevan.appcommon.text

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/**
 * Styles the texts of titles, dialogs and messages.
 */
object SpanUtils {
    /**
     * SpannableString copies any spans already on a Spanned input, so styles can be stacked, such
     * as bold applied over a coloured string.
     */
    fun toSpannable(text: CharSequence): Spannable = SpannableString(text)

    fun bold(text: CharSequence): Spannable = span(text, StyleSpan(Typeface.BOLD))

    fun normal(text: CharSequence): Spannable = span(text, StyleSpan(Typeface.NORMAL))

    fun condensed(text: CharSequence): Spannable = span(text, TypefaceSpan("sans-serif-condensed"))

    /**
     * Legacy mode separates block elements, such as paragraphs, with blank lines.
     */
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Shared by the three styles. The range 0 to length covers the whole text: for a 5-character
     * title the span runs from 0 to 5.
     */
    private fun span(text: CharSequence, what: Any) = toSpannable(text).apply {
        setSpan(what, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * The string in the given colour, for dialog titles and buttons.
 */
fun Context.getColoredText(@StringRes text: Int, @ColorRes color: Int): CharSequence =
    SpannableString(getString(text)).apply {
        // The colour is read from the resource through this context on every call, so it follows
        // the current configuration, such as night mode.
        setSpan(ForegroundColorSpan(ContextCompat.getColor(this@getColoredText, color)), 0, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
