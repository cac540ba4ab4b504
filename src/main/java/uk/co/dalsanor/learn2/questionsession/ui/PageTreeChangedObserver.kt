/*
 * One-shot observer that sets the session title once the wizard model is ready and then refreshes
 * the button bar. For hazard-perception-only sessions it reads the hazard video list from the
 * overview page's data. It then compares the list's size with the current test type's exam video
 * total and picks one of four titles by test style and clip type. The title is stored on the
 * activity and shown on the action bar, or on the collapsing toolbar in the all-in-one variant.
 * Any exception while building it falls back to a generic hazard title, and exam sessions just
 * store a mock test title.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.SessionStrategyType
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry
import uk.co.dalsanor.learn2.hp.HpUserPreferences
import uk.co.dalsanor.mathete.model.TestSessionPage

class PageTreeChangedObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)

        val model = o as QuestionWizardModel
        if (activity.sessionStrategy.sessionStrategyType == SessionStrategyType.HAZARD_PERCEPTION_ONLY) {
            try {
                // A missing overview page, a null list or an empty list throws here or just below,
                // and every such case ends in the generic title in the catch.
                val hpVideoList = BundleCompat.getParcelableArrayList(
                        (model.findByKey("overview") as TestSessionPage).data,
                        "hpVideoList",
                        AppHazardQuestionEntry::class.java
                )

                val testType = HpUserPreferences.getCurrentTestType(activity)
                val videoCount = testType.examSingleHazardVideoCount + testType.examDoubleHazardVideoCount
                // Official style means at least the exam's single plus double hazard count; e.g.
                // counts of 10 and 2 give 12, so 12 videos get the official title and 11 a
                // practice title.
                val officialTestStyle = hpVideoList!!.size >= videoCount
                // Only the first video's item type decides whether the whole session is labelled
                // as CGI.
                val type = hpVideoList[0].itemType
                // Item type 3 marks CGI clips
                val cgi = type != null && 3 == type

                val hpTitle = when {
                    officialTestStyle -> {
                        when {
                            cgi -> "Official style test (DVSA CGI clips)"
                            else -> "Official style test (Live video HD)"
                        }
                    }
                    else -> {
                        when {
                            cgi -> "Practice session (DVSA CGI clips)"
                            else -> "Practice session (Live video HD)"
                        }
                    }
                }

                // Setup toolbar
                activity.initialTitle = hpTitle

                // The all-in-one variant sets the title on the collapsing toolbar, skipped if that
                // is null, and other variants set it on the action bar, which must be non-null
                // here.
                if(!VariantUtils.isAllInOne()) {
                    activity.actionBar!!.title = hpTitle
                } else {
                    activity.collapsingToolbarLayout?.title = hpTitle
                }

            } catch(ex: Exception) {
                // The fallback takes the same title path, so a failed read of the list still
                // leaves a title set.
                val hpTitle = "Hazard session"

                // Setup toolbar
                activity.initialTitle = hpTitle

                if(!VariantUtils.isAllInOne()) {
                    activity.actionBar!!.title = hpTitle
                } else {
                    activity.collapsingToolbarLayout?.title = hpTitle
                }
            }
        } else if(activity.mExamSession == true) {
            // Mock tests only store the title; the toolbar is not changed here.
            activity.initialTitle = "Mock test"
        }

        // Update button bar
        activity.updateButtonBar()
    }
}
