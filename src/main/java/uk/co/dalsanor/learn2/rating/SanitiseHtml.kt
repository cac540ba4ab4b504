/*
 * Percent-encodes spaces, at signs and ampersands; null gives an empty string.
 */
package uk.co.dalsanor.learn2.rating

fun encodeHtml(s: String?): String {
    return if (s == null) {
        ""
    } else s.replace(" ", "%20")
        .replace("@", "%40")
        .replace("&", "%26")
}
