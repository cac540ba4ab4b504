/*
 * Finishes closing a video once the wizard model is delivered. It acts on one value only, because
 * it removes itself first. It clears showingVideo, sets closingVideo, unlocks and refreshes the
 * page when one is given, and then queues restoring system UI and orientation on the UI thread.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class QuestionSessionActivityCloseVideoObserver(private val liveData: LiveData<out QuestionWizardModel>, private val activity: QuestionSessionActivity, private val page: NormalQuestionPage<*>?) : Observer<QuestionWizardModel> {
    override fun onChanged(questionWizardModel: QuestionWizardModel) {
        liveData.removeObserver(this)
        activity.showingVideo = false
        // QuestionSessionActivityFullscreenModeObserver reads this flag through getAndSet, so its
        // next run updates the menu bar even when fullscreen is off.
        activity.closingVideo.set(true)
        if (page != null) {
            questionWizardModel.setPageLock(false)
            questionWizardModel.onPageDataChanged(page)
        }
        activity.runOnUiThread(QuestionSessionActivityCloseVideoRunnable(activity))
    }
}
