package uk.co.dalsanor.learn2

interface IUntypedMenuItem : ILockableItem {
    fun getNameRes(): Int

    fun getIconRes(): Int

    /**
     * Get the raw item of a wrapping menu item.
     */
    val rawItem: IUntypedMenuItem

    /**
     * Whether interactions with this item are reported to analytics.
     */
    val isAnalyticsEnabled: Boolean
}
