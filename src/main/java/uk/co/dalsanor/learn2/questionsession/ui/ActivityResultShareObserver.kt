/*
 * Confirms a leaderboard share score once a wizard model arrives, then clears the stored share
 * flag. The observer reads the "overview" page from the model. If that page carries hazard
 * results, it confirms the hazard session score using the "hpSessionId" long from the page data.
 * Otherwise it confirms the theory score of the parcelled "session", if there is one. The
 * "last_app_share" preference is removed in every case, even when neither score is confirmed.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import timber.log.Timber

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.imagitechlibrary.model.TCEResultContainerPage
import uk.co.dalsanor.learn2.CoreUserPreferences
import uk.co.dalsanor.learn2.UserDatabaseHelper
import uk.co.dalsanor.learn2.hp.data.HazardDb
import uk.co.dalsanor.learn2.leaderboard.LeaderboardScorer
import uk.co.dalsanor.mathete.model.Session
import uk.co.dalsanor.mathete.model.TestSessionPage

class ActivityResultShareObserver<T>(
    private val liveData: LiveData<T>,
    private val activity: QuestionSessionActivity,
    private val userDatabaseHelper: UserDatabaseHelper,
    private val userActivity: String,
    private val testTypeId: Int
) : Observer<T> {
    override fun onChanged(result: T) {
        // Removing the observer first makes this a one-shot handler, so later emissions cannot
        // confirm the same share again.
        liveData.removeObserver(this)
        // Both casts throw if the value is not a QuestionWizardModel or if the "overview" page is
        // not a TestSessionPage.
        val resultsWizardModel = result as QuestionWizardModel
        val trainingPage = resultsWizardModel.findByKey("overview") as TestSessionPage
        val leaderboardScorer = LeaderboardScorer(
            activity.applicationContext,
            userDatabaseHelper,
            HazardDb.getInstance(activity.applicationContext)
        )
        val session = BundleCompat.getParcelable(
            trainingPage.data,
            "session",
            Session::class.java
        )
        // Hazard results take priority, so a page that has them never reaches the theory branch,
        // even when a session is also parcelled.
        if (trainingPage is TCEResultContainerPage && trainingPage.hasHpResults()) {
            val sessionId: Long = trainingPage.getData().getLong("hpSessionId")
            Timber.d("HP share detected")
            leaderboardScorer.confirmShareHazardSessionScore(sessionId, userActivity, testTypeId)
        } else if (session != null) {
            leaderboardScorer.confirmShareTheorySessionScore(session.id, userActivity, testTypeId)
        }
        CoreUserPreferences.getPreferences(activity.applicationContext).edit()
            .remove("last_app_share").apply()
    }
}
