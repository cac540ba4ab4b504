/*
 * Runs a block once the owner reaches RESUMED: immediately if it is already there, otherwise
 * through an observer that detaches itself on the first ON_RESUME.
 */
package uk.co.dalsanor.imagitechlibrary.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

fun LifecycleOwner.doOnResume(block: () -> Unit) {
    if (!this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        this.lifecycle.addObserver(object : LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (source == this@doOnResume && event == Lifecycle.Event.ON_RESUME) {
                    // Detaching before invoking means later resumes never run the block again.
                    this@doOnResume.lifecycle.removeObserver(this)
                    block.invoke()
                }
            }
        })
    } else {
        block.invoke()
    }
}
