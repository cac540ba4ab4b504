/*
 * Item with a completion flag; partial completion defaults to false.
 */
package uk.co.dalsanor.learn2

interface ITrackedItem {
    val completed: Boolean

    val partiallyCompleted: Boolean
        get() = false
}
