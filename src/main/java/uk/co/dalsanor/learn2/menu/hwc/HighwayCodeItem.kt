/*
 * Immutable table-of-contents entry whose usageKey serves as its progress key, with hideFromMenu
 * defaulting to false.
 */
package uk.co.dalsanor.learn2.menu.hwc

import uk.co.dalsanor.learn2.IProgressItem

data class HighwayCodeItem(val name: String, val path: String, val usageKey: String,
                      val hideFromMenu: Boolean = false): IProgressItem {
    override fun getProgressKey(): String = usageKey
}
