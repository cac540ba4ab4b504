/*
 * Empties a FragmentManager back stack one entry at a time.
 */
package uk.co.dalsanor.learn2.app

import androidx.fragment.app.FragmentManager
import timber.log.Timber

fun FragmentManager.popAllBackStack() {
    // Read once, because popBackStack() only queues each pop asynchronously.
    val backStackCount = backStackEntryCount
    Timber.d("backStackCount: $backStackCount")

    if (backStackCount > 0) {

        // pop every entry off the back stack
        for (i in 0 until backStackCount) {
            popBackStack()
        }

    }
}
