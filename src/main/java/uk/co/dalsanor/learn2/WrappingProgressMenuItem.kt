/*
 * A WrappingMenuItem that also reports a progress key, which may be null, through IProgressItem.
 */
package uk.co.dalsanor.learn2

class WrappingProgressMenuItem(
    override val rawItem: IUntypedMenuItem,
    private val progressKey: String?,
    nameRes: Int = rawItem.nameRes,
    name: String? = null
) : WrappingMenuItem(rawItem, nameRes, name), IProgressItem {
    override fun getProgressKey(): String? = progressKey
}
