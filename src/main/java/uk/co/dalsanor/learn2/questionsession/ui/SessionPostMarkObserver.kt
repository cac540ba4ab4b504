/*
 * One-shot observer run after marking. The jump is done by PostMarkJumpToResultsRunnable, which
 * runs at once unless a learning session must wait. In that case the attach and dismiss listeners
 * are given the same runnable to run later.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy

/**
 * Hides the progress views after marking and jumps to the results, waiting for the marking dialog where needed.
 */
class SessionPostMarkObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity
) :
        Observer<Any?> {

    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)

        val model = o as QuestionWizardModel
        // A finishing or destroyed activity gets no view changes and no jump.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Allow user to see marking
        if (!activity.screenNavigationManager!!.shouldDelaySessionMarking()) {
            activity.pbQuestions.visibility = View.GONE
        } else {
            // When a delay is wanted, the question progress bar stays visible for one second
            // before it hides.
            activity.pbQuestions.postDelayed({ activity.pbQuestions.visibility = View.GONE }, 1000L)
        }

        activity.pbLoadingCircle.visibility = View.GONE
        val runnable = PostMarkJumpToResultsRunnable(activity, model)
        // Pending transactions run first so that a marking dialog just added can be found by its
        // tag.
        activity.supportFragmentManager.executePendingTransactions()
        val fragment = activity.supportFragmentManager.findFragmentByTag("marking_dialog")
        if (activity.sessionStrategy.type == SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS) {
            // Learning sessions wait if the marking dialog is a PracticeMarkingDialog or auto
            // explanations are on; the listeners then own the runnable, so it is not run here.
            val shouldWaitForMarkingDialogToFinish = fragment is PracticeMarkingDialog
            if (shouldWaitForMarkingDialogToFinish || UserPreferences.isAutoExplanationsEnabled(activity)) {
                activity.supportFragmentManager.addFragmentOnAttachListener(PostMarkAttachListener(runnable, activity))
                if (fragment is PracticeMarkingDialog) {
                    fragment.setOnDismissListener(PostMarkFragmentDismissListener(runnable, fragment))
                }
                return
            }
        }
        // Every other case jumps to the results straight away.
        runnable.run()
    }
}
