package uk.co.dalsanor.imagitechlibrary

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [onResumed] once, the first time the observed lifecycle reaches resumed, then stops observing.
 */
class ResumedLifecycleObserver(private val onResumed: () -> Unit) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        onResumed()
    }
}
