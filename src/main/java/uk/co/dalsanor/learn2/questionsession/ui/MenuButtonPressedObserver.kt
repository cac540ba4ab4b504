/*
 * A one-shot observer that carries out a toolbar menu action once the question wizard model
 * arrives through LiveData. It detaches on the first value and casts that value to
 * QuestionWizardModel. It then branches on the menu id to toggle auto-explanations, open review,
 * start or reset accessibility playback, flip the current page's flag, or show help. Several
 * branches show a one-time "did you know" tip gated by a boolean preference. All UI work goes
 * through the hosting QuestionSessionActivity, which also supplies the pager whose current item
 * picks the page acted on.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.CoreUserPreferences
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData

/**
 * Built with the LiveData it listens to, so it can remove itself, and with the id of the menu item
 * that was pressed.
 */
class DoendMenuButtonPressedObserver(private val liveData: LiveData<*>,
                                     private val menuId: Int,
                                     private val activity: QuestionSessionActivity) : Observer<Any> {

    override fun onChanged(o: Any) {
        // Removing itself first means each instance acts on only one emission; otherwise every
        // later model update would repeat the action, for example flipping the flag back again.
        liveData.removeObserver(this)
        // The cast assumes the LiveData carries a QuestionWizardModel; any other value throws
        // ClassCastException.
        val model = o as QuestionWizardModel

        when (menuId) {
            R.id.button_action_explain -> {
                val currentAutoExplanationsEnabled = UserPreferences.isAutoExplanationsEnabled(activity)
                // The toast describes the new state: if the setting was off before, it reads
                // "Auto-explanations are on" and says a second touch switches them off.
                UserPreferences.setAutoExplanationsEnabled(activity, !currentAutoExplanationsEnabled)
                Toast.makeText(activity, "Auto-explanations are " + (if (!currentAutoExplanationsEnabled) "on" else "off") + ".\nTouch again to switch " + (if (!currentAutoExplanationsEnabled) "off" else "on") + ".", Toast.LENGTH_SHORT).show()
            }
            R.id.button_action_review -> if (VariantUtils.isAllInOne() && model.isSessionMarked) {
                // On a marked all-in-one session, review jumps straight to the first results page,
                // which sits at adapter count minus results page count; with 45 pages and 3 result
                // pages that is index 42. The jump is posted to the pager and made without smooth
                // scrolling.
                activity.pager.post { activity.pager.setCurrentItem(activity.pager.adapter!!.count - model.resultsPageCount, false) }
            } else if (activity.mExamSession && !model.isSessionMarked) {
                // An exam session that is not yet marked asks to mark everything instead of
                // opening review.
                Timber.d("Showing review dialog: showDialogMarkAll()")
                activity.showDialogMarkAll()
            } else {
                val prefs = CoreUserPreferences.getPreferences(activity)
                // The first-review tip shows only while this preference is false, and it is set to
                // true straight after, so the tip appears once per preferences store.
                if (!prefs.getBoolean(QuestionSessionActivity.PREF_GESTURE_FIRST_REVIEW, false)) {
                    val toBehindView: View? = activity.pager
                    // The popup is anchored to the question-number button inside the menu view;
                    // findViewById gives null if either view is absent.
                    activity.showPopup(
                            activity.findViewById<View>(R.id.menu_question_no)?.findViewById(R.id.button_menu_question_no),
                            toBehindView,
                            R.string.title_did_you_know,
                            R.string.desc_gesture_first_review,
                            R.drawable.ic_singletap_front,
                            R.drawable.ic_singletap_back,
                            0,
                            null,
                            0,
                            null,
                            0)
                    prefs.edit().putBoolean(QuestionSessionActivity.PREF_GESTURE_FIRST_REVIEW, true).apply()
                }
                // The review bar toggles whether or not the tip was shown.
                activity.toggleReviewBarByUser()
            }
            R.id.button_action_accessibility -> {
                // The page is looked up by the pager's current index in the model's current
                // sequence, which assumes the two lists line up.
                val currentPage = model.currentPageSequence[activity.pager.currentItem]
                val accessibilityCompatible = VariantUtils.isSignLanguageVideosEnabled(activity)
                if (currentPage is NormalQuestionPage<*>) {
                    if (UserPreferences.isAutoAccessibilityActionEnabled(activity)) {
                        // With auto-accessibility on, playback of the question and answers starts
                        // at once; the cast assumes the page holds a TheoryQuestion.
                        activity.playAccessibilityAction(QuestionVoiceoverData.PLAY_QUESTIONS_AND_ANSWERS, currentPage.question as TheoryQuestion)
                    } else {
                        val voiceoverPlayerLiveData = activity.accessibilityQuestionViewModel.voiceoverPlayer
                        // With it off, the voiceover player is reset as soon as it is available,
                        // again through a self-removing observer so the reset happens only once.
                        voiceoverPlayerLiveData.observe(activity, object : Observer<IQuestionVoiceoverPlayer<TheoryQuestion, *>> {
                            override fun onChanged(voiceoverPlayer: IQuestionVoiceoverPlayer<TheoryQuestion, *>) {
                                voiceoverPlayerLiveData.removeObserver(this)
                                voiceoverPlayer.reset()
                            }
                        })
                    }
                    val prefs = CoreUserPreferences.getPreferences(activity)
                    if (!prefs.getBoolean(QuestionSessionActivity.PREF_GESTURE_FIRST_ACCESSIBILITY, false)) {
                        // Sign-language variants get the sign texts; all others get the audio
                        // texts.
                        @StringRes val descriptionId = if (accessibilityCompatible) R.string.desc_gesture_first_sign else R.string.desc_gesture_first_audio
                        @StringRes val autoActionSentenceId = if (accessibilityCompatible) R.string.auto_sign else R.string.auto_audio
                        // Here the preference key is passed to the activity rather than written in
                        // this method. The positive action refreshes the menu bar for the page,
                        // and cancel does nothing.
                        activity.postShowPopupOnCurrentQuestionBox(R.string.title_did_you_know,
                                descriptionId,
                                R.drawable.ic_longtap_centre,
                                R.drawable.ic_longtap_white_ring,
                                R.drawable.ic_longtap_outer,
                                QuestionSessionActivity.PREF_GESTURE_FIRST_ACCESSIBILITY,
                                View.OnClickListener { activity.mMenuBar.updateUi(currentPage) },
                                R.string.cancel,
                                View.OnClickListener { },
                                autoActionSentenceId)
                    }
                }
                // The accessibility UI is reapplied for every page type, not only for question
                // pages.
                activity.applyAccessibilityUi()
            }
            R.id.button_action_flag -> {
                val currentPage = model.currentPageSequence[activity.pager.currentItem]
                if (currentPage is NormalQuestionPage<*>) {
                    // Only question pages can be flagged. The page is told about the change and
                    // then notified, so views bound to it redraw.
                    currentPage.isFlagged = !currentPage.isFlagged
                    currentPage.onActionFlag()
                    currentPage.notifyDataChanged()
                }

                val prefs = CoreUserPreferences.getPreferences(activity)
                // The flag tip is checked even when the current page is not a question page.
                if (!prefs.getBoolean(QuestionSessionActivity.PREF_GESTURE_FIRST_FLAG, false)) {
                    activity.postShowPopupOnCurrentQuestionBox(R.string.title_did_you_know, R.string.desc_gesture_first_flag, R.drawable.ic_doubletap, 0, 0, QuestionSessionActivity.PREF_GESTURE_FIRST_FLAG)
                }
            }
            // Help ignores the model entirely.
            R.id.button_action_help -> activity.showHelp()
        }
    }
}
