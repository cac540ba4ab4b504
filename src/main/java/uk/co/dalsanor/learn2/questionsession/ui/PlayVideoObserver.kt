/*
 * One-shot observer that prepares the session for video playback once the model arrives. It flags
 * the activity as showing video and locks paging on the given page. It then tells the model that
 * page's data changed, and applies system UI visibility and the orientation lock on the UI thread
 * through PlayVideoRunnable.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class PlayVideoObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity,
    private val page: NormalQuestionPage<*>?
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)

        val model = o as QuestionWizardModel
        activity.showingVideo = true
        if(page != null) {
            // With a null page, paging stays unlocked and only the activity-level steps run.
            model.setPageLock(true)
            model.onPageDataChanged(page)
        }
        activity.onAccessibilityActionReset()

        // Apply system UI visibility and lock orientation on the UI thread
        activity.runOnUiThread(PlayVideoRunnable(activity))
    }
}
