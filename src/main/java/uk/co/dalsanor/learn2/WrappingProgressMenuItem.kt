package uk.co.dalsanor.learn2

/**
 * Menu item wrapper that also carries a progress key, which may be null.
 */
class WrappingProgressMenuItem(
    override val rawItem: IUntypedMenuItem,
    override val progressKey: String?,
    nameRes: Int = rawItem.nameRes,
    name: String? = null
) : WrappingMenuItem(rawItem, nameRes, name), IProgressItem
