package uk.co.dalsanor.learn2

/**
 * Same rawItem contract as IUntypedMenuItem, for wrappers that are not menu items themselves.
 */
interface IWrappingMenuItem {
    /**
     * Get the raw item of a wrapping menu item.
     */
    val rawItem: IUntypedMenuItem
}
