/*
 * Writes a component's state into a Bundle and restores it, possibly null.
 */
package uk.co.dalsanor.learn2

import android.os.Bundle

interface StateManager {

    fun saveState(outState: Bundle)

    fun restoreState(savedInstanceState: Bundle?)
}
