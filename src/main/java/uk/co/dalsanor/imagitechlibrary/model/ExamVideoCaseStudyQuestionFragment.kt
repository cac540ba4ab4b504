/*
 * Exam-mode fragment for video case-study questions, with the hint button hidden. After start it
 * waits for the page's first value, then installs left-swipe listeners on the answer list and the
 * question view. The question view's listener is also set as the OverlayFrameLayout's intercept
 * listener. A swipe on either view reports too few selected answers if the first observed page is
 * short, and no mark-all dialog is shown.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.os.Bundle
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.ModelCallbacks
import uk.co.dalsanor.imagitechlibrary.SimpleOnSwipeTouchListener
import uk.co.dalsanor.mathete.model.TestSessionPage

class ExamVideoCaseStudyQuestionFragment : VideoCaseStudyQuestionFragment<ExamQuestionPage<*>>(ExamQuestionPage::class.java),
    ModelCallbacks<TestSessionPage> {

    override fun shouldShowHintButton(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        page.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                page.removeObserver(this)
                val examPage: ExamQuestionPage<*> = o as ExamQuestionPage<*>
                // This task runs for list swipes only; the question-view listener repeats the same
                // check inline, so changes here must be mirrored there.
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
                        if (!examPage.isRequiredAmountSelected()) {
                            onNotEnoughAnswersSelected()
                        }
                    }
                }
                registerSwipeView(questionView, pageOnTouchListener)
                (questionView as OverlayFrameLayout).setShouldInterceptListener(pageOnTouchListener)
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(key: String?): ExamVideoCaseStudyQuestionFragment {
            val args = Bundle()
            args.putString("key", key)

            val fragment = ExamVideoCaseStudyQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
