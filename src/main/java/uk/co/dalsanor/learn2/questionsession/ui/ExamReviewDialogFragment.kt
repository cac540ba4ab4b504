/*
 * Shows a review dialog for a question session with three buttons that switch the host activity to
 * the full, flagged or unanswered question sequence. Each button shows its count and is disabled
 * when that count is zero. The host activity is cast to a ModelProvider of QuestionWizardModel,
 * which supplies the counts through onModel, and to QuestionSessionActivity, which receives the
 * chosen sequence type. The fullscreen argument set by the two factories is read in both
 * onCreateDialog and onStart to decide whether the dialog is frameless and fills the window. A
 * mark button opens a separate mark-all dialog on the parent fragment manager.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.mathete.model.ModelProvider

class ExamReviewDialogFragment : DialogFragment() {
    companion object {
        /**
         * Bundle key for a Boolean flag that is read with a default of true, so only an explicit
         * false gives a framed dialog of normal size.
         */
        const val argFullscreen = "fullscreen"

        @JvmStatic
        fun newInstanceFullscreen(): ExamReviewDialogFragment {
            return ExamReviewDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(argFullscreen, true)
                }
            }
        }

        @JvmStatic
        fun newInstance(): ExamReviewDialogFragment {
            return ExamReviewDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(argFullscreen, false)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Comparing with false rather than true means that null arguments also count as
        // fullscreen.
        if (arguments?.getBoolean(argFullscreen, true) != false)
            setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_AppCompat_Dialog)
        val content = View.inflate(requireContext(), R.layout.fragment_exam_review, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(content).create()

        val buttonAllQuestions = content.findViewById<View>(R.id.buttonAllQuestions)!!
        val buttonFlaggedQuestions = content.findViewById<View>(R.id.buttonFlaggedQuestions)!!
        val flaggedQuestionsCount =
            content.findViewById<TextView>(R.id.flaggedQuestionsCount)!!
        val buttonUnseenQuestions = content.findViewById<View>(R.id.buttonUnseenQuestions)!!

        (requireActivity() as ModelProvider<QuestionWizardModel>).onModel { model ->
            val questionCount = model.questionCount
            val allQuestionsEnabled = questionCount > 0
            buttonAllQuestions.isEnabled = allQuestionsEnabled
            // Half alpha gives a visual cue for the disabled state, on top of isEnabled.
            buttonAllQuestions.alpha = if (allQuestionsEnabled) 1f else 0.5f
            buttonAllQuestions.setOnClickListener {
                (requireActivity() as QuestionSessionActivity).switchToSequenceType(
                    QuestionSessionActivity.SequenceType.FULL
                )
                // dismissAllowingStateLoss lets the dialog close even after the activity has saved
                // its state, where plain dismiss would throw.
                dismissAllowingStateLoss()
            }
            content.findViewById<TextView>(R.id.allQuestionsCount)!!
                .text = questionCount.toString()

            val flaggedCount = model.flaggedPageSequence.size
            val flaggedEnabled = flaggedCount > 0
            buttonFlaggedQuestions.isEnabled = flaggedEnabled
            buttonFlaggedQuestions.alpha = if (flaggedEnabled) 1f else 0.5f
            buttonFlaggedQuestions.setOnClickListener {
                (requireActivity() as QuestionSessionActivity).switchToSequenceType(
                    QuestionSessionActivity.SequenceType.FLAGGED
                )
                dismissAllowingStateLoss()
            }
            flaggedQuestionsCount.text = flaggedCount.toString()

            val unseenCount = model.unansweredPageSequence.size
            val unseenEnabled = unseenCount > 0
            buttonUnseenQuestions.isEnabled = unseenEnabled
            buttonUnseenQuestions.alpha = if(unseenEnabled) 1f else 0.5f
            buttonUnseenQuestions.setOnClickListener {
                (requireActivity() as QuestionSessionActivity).switchToSequenceType(
                    QuestionSessionActivity.SequenceType.UNANSWERED
                )
                dismissAllowingStateLoss()
            }
            content.findViewById<TextView>(R.id.unseenQuestionsCount)!!
                .text = unseenCount.toString()
        }

        content.findViewById<View>(R.id.buttonClose)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // This dialog is not dismissed here, so the mark-all dialog is shown on top of it.
        content.findViewById<View>(R.id.buttonMark)!!.setOnClickListener {
            MarkAllDialogFragment.newInstance(requireContext())
                .show(parentFragmentManager, "mark_all")
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The window size is set in onStart because the dialog's window exists only once the
        // dialog has been created. MATCH_PARENT in both dimensions makes it fill the screen.
        if (arguments?.getBoolean(argFullscreen, true) != false)
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
    }
}
