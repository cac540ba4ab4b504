/*
 * Sends each touch on its view through a GestureDetector backed by PreviousButtonGestureListener,
 * so single and double taps on the previous button are handled there. onTouch reports the
 * detector's result as whether the event was consumed.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress
import uk.co.dalsanor.mathete.model.TestSessionPage

internal class PreviousButtonTouchListener(activity: QuestionSessionActivity, currentPage: TestSessionPage?, bookCategories: ArrayList<CategoryProgress>?) : View.OnTouchListener {
    val gestureDetector: GestureDetector

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    init {
        gestureDetector = GestureDetector(activity, PreviousButtonGestureListener(activity, currentPage, bookCategories))
    }
}
