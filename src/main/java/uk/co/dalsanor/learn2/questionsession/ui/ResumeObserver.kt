/*
 * Runs once, when the model is first delivered. The first-run flag is cleared right after the
 * how-to dialog is shown, so the dialog appears once. Exam sessions and view sessions skip the
 * dialog and keep the flag set.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy

/**
 * Shows the first-run how-to dialog, resumes a requested mark all and refreshes the first page.
 */
class ResumeObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)

        val model = o as QuestionWizardModel
        val sessionStrategyType = activity.sessionStrategy.type
        if (!activity.mExamSession && sessionStrategyType != SessionStrategy.SESSION_TYPE_VIEW && UserPreferences.getPracticeKnowledgeTestFirstRun(activity)) {
            QuestionSessionActivity.HowToDialogFragment.newInstance(activity).show(activity.supportFragmentManager, "dialog_first_time")
            UserPreferences.setPracticeKnowledgeTestFirstRun(activity, false)
        }
        if (!model.isSessionMarked) {
            // A mark all that was requested before the session was marked is resumed through the
            // activity.
            if (model.mMarkAllRequested) {
                activity.onRequestMarkAll()
            }
        }

        val startPos = activity.startingTargetQuestion.value
        if (startPos != null) {
            // Only a starting target of 0 triggers the refresh; it is posted to the pager so it
            // runs after work already queued on the UI thread, and other targets or none leave the
            // page alone.
            if (startPos == 0) {
                activity.pager.post(ResumePagerRunnable(activity))
            }
        }
    }
}
