/*
 * Registers a one-shot pre-draw listener that runs action on this view, and returns the listener.
 */
package uk.co.dalsanor.learn2

import android.view.View

inline fun View.doOnPreDrawWithRedraw(crossinline action: (view: View) -> Unit): OneShotWithRedrawPreDrawListener {

    return OneShotWithRedrawPreDrawListener.add(this) { action(this@doOnPreDrawWithRedraw) }
}
