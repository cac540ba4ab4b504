package uk.co.dalsanor.learn2.utils

import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * Create a button out of [TextView] assuming that it contains static text.
 *
 * If linkify == null then whole text with be clickable.
 * Otherwise, only clicking on [linkify] string part of this TextView's text will be detected as
 * click. The search for [linkify] ignores case and only the first match will be clickable.
 */
fun TextView.toLinkifiedButton(clickSpan: ClickableSpan, linkify: String? = null) {
    isClickable = true
    isFocusable = true
    // LinkMovementMethod is what passes touches on to the ClickableSpan.
    movementMethod = LinkMovementMethod.getInstance()

    // Throws ClassCastException unless the text was set as Spannable.
    val str = text as Spannable

    if (linkify != null && str.contains(
            linkify,
            ignoreCase = true
        )
    ) {
        val startIndex: Int = str.indexOf(linkify, ignoreCase = true)
        // Example: text "Tap here now" and linkify "HERE" give a span from 4 to 8.
        val stopIndex: Int = startIndex + linkify.length
        str.setSpan(clickSpan, startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    } else {
        str.setSpan(clickSpan, 0, str.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}
