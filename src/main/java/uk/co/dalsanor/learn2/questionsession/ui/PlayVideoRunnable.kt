/*
 * Runs on the UI thread to apply the activity's system UI visibility and then force its
 * orientation lock on.
 */
package uk.co.dalsanor.learn2.questionsession.ui

class PlayVideoRunnable(
    private val activity: QuestionSessionActivity
) : Runnable {

    override fun run() {
        activity.applySystemUiVisibility()
        activity.orientationHelper.forceOrientationLock(
                activity, true
        )
    }
}
