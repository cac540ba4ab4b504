/*
 * Starts the exam title timer once a wizard model arrives. It builds a tick task for that model
 * and stores it on the activity. It then posts the task to the activity's tick handler so the
 * first tick runs straight away.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class ExamTimerTickObserver<T>(private val liveData: LiveData<T>, private val activity: QuestionSessionActivity) : Observer<T> {
    override fun onChanged(result: T) {
        liveData.removeObserver(this)
        activity.titleTimerTickTask = ExamTimerTickTask(
            activity,
            result as QuestionWizardModel
        )
        activity.titleTimerTickHandler.post(activity.titleTimerTickTask!!)
    }
}
