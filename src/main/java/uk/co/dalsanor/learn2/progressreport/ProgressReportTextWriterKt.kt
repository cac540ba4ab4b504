/*
 * Line-ending helpers: toCrlf turns each \n into \r\n, fromCrlf reverses it.
 */
@file:JvmName("ProgressReportTextWriterKt")

package uk.co.dalsanor.learn2.progressreport

fun String.toCrlf(): String {
    return replace("\n", "\r\n")
}

@Suppress("unused")
fun String.fromCrlf(): String {
    return replace("\r\n", "\n")
}
