/*
 * Passes the pager's current page to the activity's page-selected handler again, unless the
 * activity is finishing or destroyed by the time this runs.
 */
package uk.co.dalsanor.learn2.questionsession.ui

class ResumePagerRunnable(
    private val activity: QuestionSessionActivity
) : Runnable {

    override fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.onPageSelected(activity.pager.currentItem)
        }
    }
}
