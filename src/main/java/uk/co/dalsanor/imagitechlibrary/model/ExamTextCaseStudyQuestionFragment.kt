/*
 * Exam-mode fragment for text case-study questions, without a hint button. On start it observes
 * the page once, and on the first value it installs left-swipe listeners on the answer list and
 * the question view. Each swipe checks that enough answers are selected on that first page object
 * and reports it if not. Unlike the normal exam fragment, it never offers the mark-all dialog.
 * create stores the page key in the arguments.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.os.Bundle
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.ModelCallbacks
import uk.co.dalsanor.imagitechlibrary.SimpleOnSwipeTouchListener
import uk.co.dalsanor.mathete.model.TestSessionPage

class ExamTextCaseStudyQuestionFragment : TextCaseStudyQuestionFragment<ExamQuestionPage<*>>(ExamQuestionPage::class.java),
    ModelCallbacks<TestSessionPage> {

    override fun shouldShowHintButton(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        page.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                // Removing the observer first means the listeners are installed only once, even if
                // the page changes later.
                page.removeObserver(this)
                val examPage: ExamQuestionPage<*> = o as ExamQuestionPage<*>
                val onSwipeTask = Runnable {
                    if (!examPage.isRequiredAmountSelected()) {
                        onNotEnoughAnswersSelected()
                    }
                }
                val listOnTouchListener = object : SimpleOnSwipeTouchListener(listView) {
                    override fun onSwipeLeft() {
                        super.onSwipeLeft()
                        onSwipeTask.run()
                    }
                }
                registerSwipeView(listView, listOnTouchListener)
                val pageOnTouchListener = object : SimpleOnSwipeTouchListener(questionView) {
                    override fun onSwipeLeft() {
                        super.onSwipeLeft()
                        onSwipeTask.run()
                    }
                }
                registerSwipeView(questionView, pageOnTouchListener)
                (questionView as OverlayFrameLayout).setShouldInterceptListener(pageOnTouchListener)
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(key: String?): ExamTextCaseStudyQuestionFragment {
            val args = Bundle()
            args.putString("key", key)

            val fragment = ExamTextCaseStudyQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
