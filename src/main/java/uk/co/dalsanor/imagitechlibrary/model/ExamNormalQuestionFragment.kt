/*
 * Exam-mode fragment for normal questions, with the hint button turned off. On start it attaches
 * one left-swipe listener to the answer list and one to the question view, and both run the same
 * task. That task subscribes to the page and reads its value once. It then either reports too few
 * answers or, on the last question of the sequence, asks the activity to show the mark-all dialog.
 * create builds instances with the page key in their arguments.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.os.Bundle
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.ModelCallbacks
import uk.co.dalsanor.imagitechlibrary.SimpleOnSwipeTouchListener
import uk.co.dalsanor.learn2.questionsession.ui.DriverTheoryQuestionFragment
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity
import uk.co.dalsanor.mathete.model.TestSessionPage

class ExamNormalQuestionFragment : DriverTheoryQuestionFragment<ExamQuestionPage<*>>(ExamQuestionPage::class.java),
    ModelCallbacks<TestSessionPage> {

    override fun shouldShowHintButton(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // This runs at swipe time, not at start, and the observer removes itself on its first
        // callback, so each swipe acts only once.
        val onSwipeTask = {
            page.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(o: Any?) {
                    page.removeObserver(this)
                    val examPage: ExamQuestionPage<*> = o as ExamQuestionPage<*>
                    if (!examPage.isRequiredAmountSelected()) {
                        onNotEnoughAnswersSelected()
                    } else if ((activity as QuestionSessionActivity).isLastQuestionOfSequence) {
                        (activity as QuestionSessionActivity).showDialogMarkAll()
                    }
                }
            })
        }

        val listOnTouchListener = object : SimpleOnSwipeTouchListener(listView) {
            override fun onSwipeLeft() {
                super.onSwipeLeft()
                onSwipeTask()
            }
        }
        registerSwipeView(listView, listOnTouchListener)
        val pageOnTouchListener = object : SimpleOnSwipeTouchListener(questionView) {
            override fun onSwipeLeft() {
                super.onSwipeLeft()
                onSwipeTask()
            }
        }
        // The same listener is also passed as the OverlayFrameLayout's intercept listener, and the
        // cast throws if the question view is another type.
        registerSwipeView(questionView, pageOnTouchListener)
        (questionView as OverlayFrameLayout).setShouldInterceptListener(pageOnTouchListener)
    }

    companion object {
        @JvmStatic
        fun create(key: String?): ExamNormalQuestionFragment {
            val args = Bundle()
            args.putString("key", key)

            val fragment = ExamNormalQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
