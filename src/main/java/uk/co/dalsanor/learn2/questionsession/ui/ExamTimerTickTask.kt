/*
 * Runs on the activity's tick handler every 500 ms to refresh the title and end the exam when time
 * runs out. In all-in-one variants, each run first registers an observer that redraws the
 * countdown for the current page. It then checks for expiry and finally reposts itself.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.imagitechlibrary.util.DialogUtils
import uk.co.dalsanor.learn2.SimpleDialogFragment
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.mathete.model.TestSessionPage

class ExamTimerTickTask
    (private val activity: QuestionSessionActivity, private val wizardModel: QuestionWizardModel) : Runnable {
    override fun run() {
        if (VariantUtils.isAllInOne()) {
            val currentPage: LiveData<TestSessionPage> = activity.currentPage
            currentPage.observe(
                activity,
                ExamTimerRunObserver(
                    currentPage,
                    activity
                )
            )
        }
        // Expiry needs the elapsed time to reach the countdown start and the session to be
        // unmarked, so a marked session never times out here. The timer is stopped before the exam
        // is finished and the dialog is shown.
        if (activity.mCountDownTimer!!.elapsedTimeMilli >= activity.mCountDownTimer!!.countdownStart && !wizardModel.isSessionMarked) {
            activity.mCountDownTimer!!.stop()
            activity.finishExam()
            DialogUtils.showAllowingStateLoss(
                SimpleDialogFragment.newInstanceBad(
                    null,
                    "Sorry, you ran out of time to complete the test", "Ran out of time"
                ),
                "timer_expired",
                activity.supportFragmentManager
            )
        }
        // The repost happens on every run, including after expiry, so ticks continue until the
        // callback is removed from the handler.
        activity.titleTimerTickHandler.postDelayed(this, 500)
    }
}
