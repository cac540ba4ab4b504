/*
 * Reapplies the activity's system UI visibility and then resets its orientation lock; it runs on
 * the UI thread after a video closes.
 */
package uk.co.dalsanor.learn2.questionsession.ui

internal class QuestionSessionActivityCloseVideoRunnable(private val activity: QuestionSessionActivity) : Runnable {
    override fun run() {
        activity.applySystemUiVisibility()
        activity.orientationHelper.resetOrientationLock(activity)
    }
}
