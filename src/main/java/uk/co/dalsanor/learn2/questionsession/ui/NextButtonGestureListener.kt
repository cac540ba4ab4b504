/*
 * Turns gestures on the next button into navigation. A confirmed single tap goes to the activity's
 * click handler as a tap on mBtn_bar_2. A double tap on a question page moves the pager to the
 * first page of the category after the current question's. The page and category list are fixed
 * when the listener is built.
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
internal class NextButtonGestureListener(private val activity: QuestionSessionActivity, private val currentPage: TestSessionPage?, private val bookCategories: ArrayList<CategoryProgress>?) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        activity.onClick(activity.mBtn_bar_2)
        return true
    }

    /**
     * Returns false, so the gesture counts as unhandled, when the page is not a question page or
     * no category name matches; bookCategories must be non-null on question pages.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (currentPage is AQuestionPage<*>) {
            val currentCategory = currentPage.question.categoryName
            var index = 0
            for (categoryIndex in bookCategories!!.indices) {
                // After the matching category is added, index is the position just past its last
                // page. With totals 5 and 8 and the question in the first category, the target is
                // 5.
                index += bookCategories[categoryIndex].total
                if (bookCategories[categoryIndex].name == currentCategory) {
                    // First question of the next category
                    val targetPosition = index
                    // Posting defers the move until the pager's message queue runs, after this
                    // touch dispatch ends.
                    activity.pager.post { activity.pager.setCurrentItem(targetPosition, AnimationUtils.areAnimationsEnabled(activity)) }
                    return true
                }
            }
        }
        return false
    }
}
