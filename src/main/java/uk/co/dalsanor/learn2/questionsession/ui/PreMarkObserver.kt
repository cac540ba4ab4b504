/*
 * One-shot observer that, once the wizard model arrives, detaches itself, stops the countdown
 * timer and shows the loading circle. When a countdown view exists, it formats the elapsed
 * milliseconds, and the result is stored on the overview page under "elapsed_time".
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage

class PreMarkObserver(
        private val liveData: LiveData<Any>,
        private val activity: QuestionSessionActivity
): Observer<Any> {
    override fun onChanged(o: Any) {
        liveData.removeObserver(this)
        val wizardModel: QuestionWizardModel = o as QuestionWizardModel
        // mCountDownTimer must be non-null by now, or this throws.
        activity.mCountDownTimer!!.stop()
        if (activity.mCountdownView != null) {
            val overviewPage = wizardModel.findByKey("overview") as TestSessionPage
            val millis = activity.mCountDownTimer!!.elapsedTimeMilli
            val elapsedTimeString =
                    activity.mCountdownView!!.getFormattedTime(millis)
            overviewPage.data.putString("elapsed_time", elapsedTimeString)
        }
        activity.pbLoadingCircle.visibility = View.VISIBLE
    }
}
