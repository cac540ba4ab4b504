/*
 * Hides the question progress bar when run, unless the activity is already finishing or destroyed.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View

class HidePbQuestionsRunnable(private val activity: QuestionSessionActivity): Runnable {
    override fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.pbQuestions.visibility = View.GONE
        }
    }
}
