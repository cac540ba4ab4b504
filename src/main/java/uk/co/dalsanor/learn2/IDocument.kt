/*
 * Describes a document by an int type and an int looked up with a Context; by default it has no
 * colour and getColour returns 0.
 */
package uk.co.dalsanor.learn2

import android.content.Context

interface IDocument {
    fun getDocType(): Int

    fun getUriByType(context: Context): Int

    val hasColour: Boolean
        get() = false

    fun getColour(): Int {
        return 0
    }
}
