/*
 * Turns gestures on the previous button into navigation. A confirmed single tap goes to the
 * activity's click handler as a tap on mBtn_bar_1. A double tap on a question page moves the pager
 * to the last page of the category before the current question's. The page and category list are
 * fixed when the listener is built.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.GestureDetector
import android.view.MotionEvent
import uk.co.dalsanor.learn2.AnimationUtils
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.TestSessionPage

/**
 * Gesture listener that intercepts user interaction on the button bar.
 */
internal class PreviousButtonGestureListener(private val activity: QuestionSessionActivity, private val currentPage: TestSessionPage?, private val bookCategories: ArrayList<CategoryProgress>?) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        activity.onClick(activity.mBtn_bar_1)
        return true
    }

    /**
     * Returns false when the page is not a question page or no category name matches;
     * bookCategories must be non-null on question pages.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (currentPage is AQuestionPage<*>) {
            val currentCategory = currentPage.question.categoryName
            var index = 0
            var categoryIndex = 0
            // The match is checked before the category's total is added, so on a match index
            // counts only the pages of earlier categories.
            while (categoryIndex < bookCategories!!.size) {
                if (bookCategories[categoryIndex].name == currentCategory) {
                    // Last question of the previous category
                    index--
                    val targetPosition = index
                    // With totals 5 and 8 and the question in the second category, index 5 becomes
                    // target 4. For the first category the target is -1, which is passed to the
                    // pager unchanged.
                    activity.pager.post { activity.pager.setCurrentItem(targetPosition, AnimationUtils.areAnimationsEnabled(activity)) }
                    return true
                }
                index += bookCategories[categoryIndex].total
                categoryIndex++
            }
        }
        return false
    }
}
