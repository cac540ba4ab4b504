/*
 * Replaces every space in a string with %20 for use in URLs.
 */
@file:JvmName("UrlsKt")

package uk.co.dalsanor.learn2

import kotlin.text.Regex

fun String.sanitiseUrl() = Regex(" ").replace(this, "%20")
