/*
 * Abstract base for theory question screens that controls the shared hint/explanation button and
 * opens the hint or marking dialog for the current page. updateUi waits for the page LiveData to
 * emit and then picks a mode: hint while the question is unmarked and has a hint, explanation once
 * it is marked and has explanation content. It passes that mode to updateHintExplanationButton.
 * Both dialog methods read page.value with !!, so they throw if no page is loaded. They turn the
 * question's book links into an asset string before building their dialog. Observers here remove
 * themselves on their first callback, so each call acts on a single page value.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Observer
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.model.HeightProperty
import uk.co.dalsanor.imagitechlibrary.model.HintDialogFragment
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionFragment
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.ViewQuestionPage
import uk.co.dalsanor.learn2.AssetUrlUtils
import uk.co.dalsanor.learn2.BookUrlHandlerImpl
import uk.co.dalsanor.learn2.OneShotWithRedrawPreDrawListener
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.accessibility.IAccessibilityVideoPlayer
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion

abstract class DriverTheoryQuestionFragment<QuestionPage : NormalQuestionPage<*>>
constructor(questionPageClazz: Class<out QuestionPage>) : NormalQuestionFragment<QuestionPage>(questionPageClazz) {

    /**
     * The cast throws if the page has no question or holds a question of another type.
     */
    override fun getExternalId(page: QuestionPage): String = (page.question!! as TheoryQuestion).externalID

    fun updateHintExplanationButton(visible: Boolean, explanation: Boolean) {
        // In the Todtt variant a hidden button takes no layout space, while in other variants it
        // keeps its space.
        val defaultVisibility = if (VariantUtils.isTodtt()) View.GONE else View.INVISIBLE
        if (!visible) {
            mBtn_hintAndExplanation.visibility = defaultVisibility
        } else {
            // Reads and clears the flag in one step, so the mark-triggered reveal can only run
            // once for each time the user marks.
            val alreadyMarked = markedHintByUser.getAndSet(false)

            if (VariantUtils.isTodtt() && alreadyMarked && !UserPreferences.isAutoExplanationsEnabled(context)) {
                // Animate the button in when the user marked the hint and auto explanations are off.
                revealHintAndExplanationButton()
                mBtn_hintAndExplanation.visibility = View.VISIBLE
            }

            // Traced cases: if the user had not just marked, or auto explanations are off, the
            // button becomes visible. If the user just marked and auto explanations are on, the
            // visibility is left as it was.
            if (!alreadyMarked || !UserPreferences.isAutoExplanationsEnabled(context)) {
                mBtn_hintAndExplanation.visibility = View.VISIBLE
            }
        }

        if (visible) {
            // The explanation label is applied on the next pre-draw, while the hint label is set
            // straight away.
            val stringId = if (explanation) R.string.button_question_explanation_label else R.string.button_question_hint_label
            if (explanation) {
                // Change the label on the next draw pass.
                OneShotPreDrawListener.add(mBtn_hintAndExplanation) { mBtn_hintAndExplanation.setText(stringId) }
            } else {
                mBtn_hintAndExplanation.setText(stringId)
            }

            // Only the all-in-one variant also swaps the right-hand icon and text colour: dark
            // blue with the explanation icon, or dark grey with the hint icon.
            if (VariantUtils.isAllInOne()) {
                val drawableId: Int
                val colourId: Int
                if (explanation) {
                    drawableId = R.drawable.explanation
                    colourId = R.color.dark_blue
                } else {
                    drawableId = R.drawable.hint
                    colourId = R.color.dark_grey
                }
                mBtn_hintAndExplanation.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
                mBtn_hintAndExplanation.setTextColor(ContextCompat.getColor(requireContext(), colourId))
            }
        }
    }

    fun revealHintAndExplanationButton() {
        // Waits for a pre-draw so that measuredHeight holds the laid-out height, then grows the
        // button from zero to that height, slowing towards the end.
        OneShotWithRedrawPreDrawListener.add(mBtn_hintAndExplanation, Runnable {
            val next = ObjectAnimator.ofInt(mBtn_hintAndExplanation, HeightProperty(),
                    0, mBtn_hintAndExplanation.measuredHeight)
            next.interpolator = DecelerateInterpolator()
            next.start()
        })
    }

    override fun showHintDialog(): HintDialogFragment {
        val question = page.value!!.question!! as TheoryQuestion

        val htmlBookLinks = question.htmlBookLinks
        val array = BookUrlHandlerImpl().getBasesFromLinks(htmlBookLinks)
        // Null bases become an empty array so that the spread still works.
        val assetString = AssetUrlUtils.linksStringToAssetString(htmlBookLinks, *(array ?: arrayOf<String>()))

        val frag = HintDialogFragment.newInstance(question.hint, assetString, question)
        frag.show(parentFragmentManager, TAG_DIALOG_HINT)
        return frag
    }

    /**
     * Shows the marking dialog with the question's explanation.
     * @return the dialog that was created.
     */
    override fun showExplanationDialog(): PracticeMarkingDialog {
        val data = page.value!!
        // The page's accessibility state is reset before the dialog appears.
        data.onAccessibilityReset()

        if (VariantUtils.isSignLanguageVideosEnabled(requireContext())) {
            val videoPlayer = accessibilityVideoPlayer
            // Hides the sign language video once the player LiveData delivers a value, then stops
            // listening.
            videoPlayer.observe(this, object : Observer<IAccessibilityVideoPlayer<*>> {
                override fun onChanged(t: IAccessibilityVideoPlayer<*>) {
                    videoPlayer.removeObserver(this)
                    t.hideVideo()
                }
            })
        }

        val question = data.question as TheoryQuestion
        val wasCorrect = data.isCorrect
        data.isCorrect = wasCorrect

        // The title is "Correct" or "Incorrect" only for pages that are not ViewQuestionPage and
        // only outside Todtt. A view page, or any page in Todtt, gets "Explanation".
        val title =
                if ((data !is ViewQuestionPage<*>) && !VariantUtils.isTodtt()) {
                    if (wasCorrect) "Correct" else "Incorrect"
                } else "Explanation"
        val external = StringBuilder()
        val internal = StringBuilder()
        val explanationExternal = question.externalExplanation
        val explanationInternal = question.explanation
        // Null or empty texts add nothing. The external text gets a trailing newline, so "A"
        // becomes "A\n", and the internal text is used as is.
        if (!TextUtils.isEmpty(explanationExternal)) {
            external.append(explanationExternal)
            external.append("\n")
        }
        if (!TextUtils.isEmpty(explanationInternal)) {
            internal.append(explanationInternal)
        }
        val stringExternal = external.toString()
        val stringInternal = internal.toString()
        val htmlBookLinks = question.htmlBookLinks

        // Stop any running accessibility action before showing the dialog.
        val currentActivity = activity
        // The cast throws if the host activity is not a QuestionSessionActivity.
        if (currentActivity != null) {
            (currentActivity as QuestionSessionActivity).stopAccessibilityAction()
        }

        // When no bases are found, a single null base is passed rather than the empty array that
        // showHintDialog uses.
        val assetString = (BookUrlHandlerImpl().getBasesFromLinks(htmlBookLinks)).let { bases ->
            bases?.let {
                AssetUrlUtils.linksStringToAssetString(htmlBookLinks, *it)
            } ?: AssetUrlUtils.linksStringToAssetString(htmlBookLinks, *arrayOf<String?>(null))
        }

        val dialog = createPracticeMarkingDialog(title, stringExternal, stringInternal, assetString, question, wasCorrect)

        // Only show the dialog while the fragment is added.
        if (isAdded) {
            dialog.show(parentFragmentManager, TAG_DIALOG_MARKING)

            // Tell the current page once that its explanation has been shown.
            val livePage = page
            // Observes with viewLifecycleOwner, so the fragment's view must exist here.
            // onActionShowExplanation runs for the first page value delivered.
            livePage.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
                override fun onChanged(t: QuestionPage) {
                    livePage.removeObserver(this)
                    t.onActionShowExplanation()
                }
            })
        }

        return dialog
    }

    /**
     * Creates the marking dialog, with voiceovers when they are enabled.
     */
    fun createPracticeMarkingDialog(title: String, external: String,
                                    internal: String?, assetString: String?,
                                    page: TheoryQuestion, isCorrect: Boolean): PracticeMarkingDialog {
        // The voiceover dialog is built without isCorrect; only the plain dialog receives it.
        return if (VariantUtils.isExplanationVoiceoversEnabled(requireContext())) {
            AccessibilityPracticeMarkingDialog.newInstance(
                    assetString, title, external, internal, page)

        } else {
            PracticeMarkingDialog.newInstance(
                    assetString, title, external, internal, isCorrect, page)
        }
    }

    override fun updateUi() {
        Timber.d("updateUi() called")

        // Skip the update while updates are suppressed
        if (isDontUpdateUi) {
            Timber.d("Skip update list as marked")
            return
        }
        Timber.d("Updating list as marked")

        // The superclass update runs first, and the button state is then set from the page below.
        super.updateUi()

        val livePage = page
        livePage.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
            override fun onChanged(t: QuestionPage) {
                livePage.removeObserver(this)

                val data = t as NormalQuestionPage<*>
                val question = data.question as TheoryQuestion
                val hint = question.hint
                val questionMarked = data.isMarked
                // Example: a marked question with only book links gets no hint button but does get
                // an explanation button, because hasExplanation checks the book links too.
                val showHintButton = !questionMarked && !TextUtils.isEmpty(hint) && shouldShowHintButton()
                val showExplanationButton = (questionMarked
                        && hasExplanation(question))

                // Because marked and unmarked are exclusive, only one mode can apply. The
                // explanation flag decides the label and icon.
                val showButton = showHintButton || showExplanationButton
                updateHintExplanationButton(showButton, showExplanationButton)
            }
        })
    }

    companion object {
        /**
         * Fragment tags under which the hint and marking dialogs are shown through
         * parentFragmentManager.
         */
        const val TAG_DIALOG_HINT = "dialog_hint"
        const val TAG_DIALOG_MARKING = "marking_dialog"

        /**
         * True if any one of the book links, the explanation or the external explanation is
         * non-empty. TextUtils.isEmpty treats null as empty.
         */
        @JvmStatic
        fun hasExplanation(question: TheoryQuestion) =
                (!TextUtils.isEmpty(question.htmlBookLinks)
                        || !TextUtils.isEmpty(question.explanation)
                        || !TextUtils.isEmpty(question.externalExplanation))
    }
}
