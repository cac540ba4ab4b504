package uk.co.dalsanor.learn2

interface IUntypedMenuItem : ILockableItem {
    val nameRes: Int

    val iconRes: Int

    /**
     * Get the raw item of a wrapping menu item.
     */
    val rawItem: IUntypedMenuItem

    /**
     * Whether interactions with this item are reported to analytics.
     */
    val isAnalyticsEnabled: Boolean
}
