/*
 * After marking, refreshes the wizard's page tree and then leads the user to the results. Exam
 * sessions also switch the activity to the MARKED_ALL sequence and post a jump to the results
 * page. All-in-one exams and first-time quick sessions instead read the Session stored on the
 * overview page. An all-in-one exam shows a ResultsDialogFragment with it, while a first-time
 * quick session fires the dialog view model's startCgiSessionEvent. Every other case posts a
 * ResultsPageRunnable.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProviders
import com.example.android.wizardpager.wizard.model.Page
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy
import uk.co.dalsanor.learn2.hp.ResultsDialogFragment
import uk.co.dalsanor.mathete.model.Session
import uk.co.dalsanor.mathete.model.TestSessionPage

class PostMarkJumpToResultsRunnable(
        private val activity: QuestionSessionActivity,
        private val wizardModel: QuestionWizardModel
): Runnable {
    override fun run() {
        Timber.d("onReadyToJumpToResults")
        if (activity.mExamSession) {
            wizardModel.onPageTreeChanged()

            activity.switchToSequenceType(QuestionSessionActivity.SequenceType.MARKED_ALL, false)
            // Posting queues the jump behind work already waiting on the pager's handler, so it
            // runs after the sequence switch above.
            activity.pager.post(
                    ExamResultsPageRunnable(activity, wizardModel)
            )
        } else {
            wizardModel.onPageTreeChanged()
        }

        if ((activity.sessionStrategy.type == SessionStrategy.SESSION_TYPE_EXAM &&
                        VariantUtils.isAllInOne()) ||
                activity.firstTimeQuickSession) {
            val overviewPage: Page<*> = wizardModel.findByKey("overview")
            val session = BundleCompat.getParcelable(
                    (overviewPage as TestSessionPage).data, "session", Session::class.java
            )
            // If no session is stored under "session", neither the dialog nor the event fires, and
            // no page jump is posted either.
            if (session != null) {
                if (activity.sessionStrategy.type == SessionStrategy.SESSION_TYPE_EXAM &&
                        VariantUtils.isAllInOne()) {
                    ResultsDialogFragment.newInstanceMc(session).show(
                            activity.supportFragmentManager, "results_details"
                    )
                } else {
                    // The view model is scoped to the activity, so any observer registered on the
                    // activity's instance receives this event.
                    val dialogViewModel = ViewModelProviders.of(activity).get(
                            ResultsDialogFragment.ResultsDialogViewModel::class.java
                    )
                    dialogViewModel.startCgiSessionEvent.call()
                }
            }
        } else {
            activity.pager.post(
                    ResultsPageRunnable(activity, wizardModel)
            )
        }
    }
}
