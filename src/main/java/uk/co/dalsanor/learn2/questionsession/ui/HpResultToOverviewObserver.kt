/*
 * Applies hazard perception results to the question wizard model once the model arrives through
 * LiveData, then shows the results dialog. On its first value the observer detaches. It writes the
 * scores, video list, hazard scores, verdict and click lists into the data bundle of the page
 * keyed "overview", passes the same values to the model and tells the page its data changed. It
 * then reads the Session stored on that page under "session" and opens the results dialog tagged
 * "results_hp".
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.os.Parcelable

import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry
import uk.co.dalsanor.learn2.hp.ResultsDialogFragment
import uk.co.dalsanor.learn2.hp.SessionProgress
import uk.co.dalsanor.learn2.showAllowingStateLoss
import uk.co.dalsanor.mathete.model.Session
import uk.co.dalsanor.mathete.model.TestSessionPage

@Suppress("UNCHECKED_CAST")
class HpResultToOverviewObserver(
    private val liveData: LiveData<*>,
    private val hpSessionId: Long,
    private val hpTotalScore: Int,
    private val hpVideoCount: Int,
    private val hpVideoList: ArrayList<Parcelable>,
    private val hpHazardScores: ArrayList<Parcelable>,
    private val hpOverallVerdict: Boolean,
    private val allClicksList: ArrayList<*>,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Removed first so that one emission produces one result write and one dialog.
        liveData.removeObserver(this)
        val model = t as QuestionWizardModel
        // The casts throw if the value is not a QuestionWizardModel or if the "overview" key does
        // not give a TestSessionPage.
        val overviewPage = model.findByKey("overview") as TestSessionPage
        val bundle = overviewPage.data

        bundle.putLong("hpSessionId", hpSessionId)
        bundle.putInt("hpTotalScore", hpTotalScore)
        bundle.putInt("hpVideoCount", hpVideoCount)
        bundle.putParcelableArrayList("hpVideoList", hpVideoList)
        bundle.putParcelableArrayList("hpHazardScores", hpHazardScores)
        bundle.putBoolean("hpOverallVerdict", hpOverallVerdict)
        bundle.putSerializable("hpAllClicksList", allClicksList)

        // The untyped lists reach the model through unchecked casts, so wrong element types show
        // up only where the model reads them.
        model.setHazardPerceptionResult(
            hpTotalScore,
            hpVideoCount,
            hpVideoList as ArrayList<AppHazardQuestionEntry>,
            hpHazardScores as ArrayList<SessionProgress>,
            hpOverallVerdict,
            allClicksList as ArrayList<ArrayList<Long>>,
            hpSessionId
        )
        overviewPage.notifyDataChanged()

        //gets the session from the page object
        val session = BundleCompat.getParcelable(
            overviewPage.data,
            "session",
            Session::class.java
        )

        ResultsDialogFragment.newInstanceHp(
                hpTotalScore,
                hpVideoList,
                hpHazardScores,
                hpOverallVerdict,
                session
            ).showAllowingStateLoss(
            activity.supportFragmentManager,
            "results_hp"
        )
    }
}
