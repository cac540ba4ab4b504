/*
 * Wraps an IUntypedMenuItem, optionally replacing its name resource or giving it a plain name. The
 * icon, analytics flag, lock-down flag and top separator all come from the wrapped item. Two
 * wrappers are equal when they match in the wrapped item, both name fields, icon and analytics
 * flag.
 */
package uk.co.dalsanor.learn2

import androidx.annotation.StringRes

open class WrappingMenuItem(
        override val rawItem: IUntypedMenuItem,
        @StringRes
        override val nameRes: Int = rawItem.nameRes,
        val name: String? = null
) : IWrappingMenuItem, IUntypedMenuItem, IMenuItemWithSeparator {

    /**
     * Two-argument form with the name left null.
     */
    constructor(rawItem: IUntypedMenuItem, nameRes: Int) : this(rawItem, nameRes, null)

    override val iconRes: Int
        get() = rawItem.iconRes

    override val isAnalyticsEnabled: Boolean
        get() = rawItem.isAnalyticsEnabled

    override fun isLockedDownByDefault(): Boolean = rawItem.isLockedDownByDefault

    override fun hasTopSeparator(): Boolean {
        // Copied to a local because a smart cast is not allowed on an open property; a wrapped
        // item that lacks IMenuItemWithSeparator has no top separator.
        val rawItem = rawItem
        return rawItem is IMenuItemWithSeparator && rawItem.hasTopSeparator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WrappingMenuItem) return false
        if (rawItem != other.rawItem) return false
        if (nameRes != other.nameRes) return false
        if (name != other.name) return false
        if (iconRes != other.iconRes) return false
        return isAnalyticsEnabled == other.isAnalyticsEnabled
    }

    /**
     * Uses the same fields as equals, so equal items get equal hashes.
     */
    override fun hashCode(): Int {
        var result = rawItem.hashCode()
        result = 31 * result + nameRes
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + iconRes
        result = 31 * result + isAnalyticsEnabled.hashCode()
        return result
    }
}
