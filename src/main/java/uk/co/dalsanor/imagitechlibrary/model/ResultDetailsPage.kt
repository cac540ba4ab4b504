/*
 * Result page titled "details" that shows a ResultsDetailsFragment and keeps a show-incorrect-only
 * flag in the page's data bundle, so the flag lives with the page rather than the fragment.
 */
package uk.co.dalsanor.imagitechlibrary.model

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import com.example.android.wizardpager.wizard.model.ModelCallbacks

import uk.co.dalsanor.mathete.model.TestSessionPage

@StabilityInferred(parameters = 1)
class ResultDetailsPage(callbacks: ModelCallbacks<TestSessionPage>) :
    ResultPage(callbacks, TITLE), IResultDetailsPage {

    override fun createFragment(): Fragment {
        return ResultsDetailsFragment()
    }

    override fun setShowIncorrectOnly(showIncorrectOnly: Boolean) {
        data.putBoolean(KEY_SHOW_INCORRECT_ONLY, showIncorrectOnly)
    }

    override fun isShowingIncorrectOnly(): Boolean {
        // When the flag was never set, the default false is returned.
        return data.getBoolean(
            KEY_SHOW_INCORRECT_ONLY,
            DEFAULT_SHOW_INCORRECT_ONLY
        )
    }

    companion object {
        /**
         * TCEResultContainerPage.findByKey also matches this title.
         */
        const val TITLE = "details"

        const val KEY_SHOW_INCORRECT_ONLY = "show_incorrect_only"

        const val DEFAULT_SHOW_INCORRECT_ONLY = false
    }
}
