package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy

class LeaveSessionObserver(private val observeOnce: LiveData<*>,
                           private val activity: QuestionSessionActivity) :
		Observer<Any?> {

	override fun onChanged(o: Any?) {
		observeOnce.removeObserver(this)

		val model = o as QuestionWizardModel?

		// We either leave straight away for session type 3, or if the paper is already
		// marked. Otherwise we show the leave dialog.
		if (activity.sessionStrategy.mType == SessionStrategy.SESSION_TYPE_VIEW || model!!.isSessionMarked) {
			activity.screenNavigationManager!!.performLeaveSession()
		} else {
			activity.showLeaveDialog()
		}
	}
}
