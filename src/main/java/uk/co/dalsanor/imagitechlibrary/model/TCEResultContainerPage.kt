/*
 * Overview result page that also stands in for the details page and keeps its state in the data
 * bundle. It stores the show-incorrect-only flag under ResultDetailsPage's key, plus the active
 * tab. It tells which result kinds exist by checking whether certain keys are present.
 */
package uk.co.dalsanor.imagitechlibrary.model

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import com.example.android.wizardpager.wizard.model.ModelCallbacks

import uk.co.dalsanor.mathete.model.TestSessionPage

@StabilityInferred(parameters = 1)
class TCEResultContainerPage(callbacks: ModelCallbacks<TestSessionPage>) :
    ResultOverviewPage(callbacks, "overview"), IResultDetailsPage {

    override fun createFragment(): Fragment {
        TODO("Not implemented yet")
    }

    override fun findByKey(key: String): TestSessionPage? {
        // A lookup for "details" returns this page. Every other key falls through to the parent's
        // search.
        if (ResultDetailsPage.TITLE == key) {
            return this
        }
        return super.findByKey(key)
    }

    override fun setShowIncorrectOnly(showIncorrectOnly: Boolean) {
        data.putBoolean(ResultDetailsPage.KEY_SHOW_INCORRECT_ONLY, showIncorrectOnly)
    }

    override fun isShowingIncorrectOnly(): Boolean {
        return data.getBoolean(
            ResultDetailsPage.KEY_SHOW_INCORRECT_ONLY,
            ResultDetailsPage.DEFAULT_SHOW_INCORRECT_ONLY
        )
    }

    /**
     * Gets which tab is currently active
     */
    fun getCurrentTab(): String {
        // Falls back to TCEResultsOverviewFragment's class name when no tab has been stored.
        return data.getString("current_tab", TCEResultsOverviewFragment::class.java.name)
    }

    /**
     * Sets which tab is currently active
     */
    fun setCurrentTab(currentTab: String) {
        data.putString("current_tab", currentTab)
    }

    /**
     * Checks if HP results are available
     */
    fun hasHpResults(): Boolean {
        // Only checks that the key exists. The stored score is not read.
        return data.containsKey(ARG_HP_TOTAL_SCORE)
    }

    /**
     * Checks if MC results are available
     */
    fun hasMcResults(): Boolean {
        // MC results count as present once any value is stored under "session".
        return data.containsKey("session")
    }

    companion object {

        // HP Result argument keys
        const val ARG_HP_SESSION_ID = "hpSessionId"
        const val ARG_HP_TOTAL_SCORE = "hpTotalScore"
        const val ARG_HP_OVERALL_VERDICT = "hpOverallVerdict"
        const val ARG_HP_VIDEO_COUNT = "hpVideoCount"
        const val ARG_HP_VIDEO_LIST = "hpVideoList"
        const val ARG_HP_HAZARD_SCORES = "hpHazardScores"
        const val ARG_HP_ALL_CLICKS_LIST = "hpAllClicksList"
        const val ARG_UPGRADE_DIALOG_SHOWN = "upgradeDialogShown"
    }

}
