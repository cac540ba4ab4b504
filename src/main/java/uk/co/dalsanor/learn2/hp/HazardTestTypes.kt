/*
 * Declares a Context extension function that returns the current HpTestType.
 */
package uk.co.dalsanor.learn2.hp

import android.content.Context

fun Context.getCurrentHpTestType(): HpTestType = TODO("Not implemented yet")
