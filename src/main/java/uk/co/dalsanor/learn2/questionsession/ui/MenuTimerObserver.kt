/*
 * One-shot observer that, once the wizard model arrives, wires the countdown timer view and the
 * filter button into the options menu. The activity holds the shared timer state. On first use the
 * countdown view is taken from the timer item's action view; on later menu builds it is put back
 * onto the item. The filter button shows its sequence name and routes clicks through
 * FilterClickListener. The countdown timer, and the view if a timer item exists, restart together
 * only for an unmarked session whose stopwatch was last running or that is the first session.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.imagitechlibrary.widget.ReverseChronometer
import uk.co.dalsanor.learn2.R

class MenuTimerObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity,
    private val itemTimer: MenuItem?,
    private val menu: Menu
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)
        val model = o as QuestionWizardModel
        // Computed once so the view and the timer restart under the same condition; e.g. an
        // unmarked first session restarts both, while a marked session never restarts whatever the
        // stopwatch flag says.
        val restartStopwatch = !model.isSessionMarked &&
                (activity.stopwatchLastRunning || activity.firstSession)

        // Hook up timer view
        if (itemTimer != null) {
            // On first use the item's own action view becomes the shared countdown view and gets
            // the timer, red text if flagged, and the tick listener; later menus reuse that view
            // so its state survives menu rebuilds.
            if (activity.mCountdownView == null) {
                Timber.d("Start showing countdown timer")
                activity.mCountdownView = itemTimer.actionView as ReverseChronometer
                activity.mCountdownView!!.setCountDownTimer(activity.mCountDownTimer)
                if (activity.mTimerRed) {
                    activity.mCountdownView!!.setTextColor(Color.RED)
                }
                activity.mCountdownView!!.setOnChronometerTickListener(activity.mOnChronometerTickListener)
            } else {
                itemTimer.actionView = activity.mCountdownView
            }
            if (restartStopwatch) {
                Timber.d("Stopwatch is running so start countdown view")
                activity.mCountdownView!!.start()
            }
        }

        // Show filter button
        val itemFilter = menu.findItem(R.id.menu_filter)
        if (itemFilter != null) {
            // FULL and MARKED_ALL sequences hide the filter, and every other sequence type shows
            // it.
            if (activity.sequenceType == QuestionSessionActivity.SequenceType.FULL ||
                    activity.sequenceType == QuestionSessionActivity.SequenceType.MARKED_ALL) {
                itemFilter.isVisible = false
            } else {
                var v = itemFilter.actionView
                // The action view is inflated only when the item has none, so an existing view is
                // reused.
                if (v == null) {
                    v = activity.layoutInflater.inflate(R.layout.action_filter, null, false)
                    itemFilter.actionView = v
                }
                // The click listener is bound again on each call so that it holds the model just
                // delivered.
                v.findViewById<View>(R.id.buttonFilter)!!
                        .setOnClickListener(FilterClickListener(model, activity))
                (v.findViewById<View>(R.id.menu_filter_name) as TextView)
                        .setText(activity.sequenceType.sequenceName)
                (v.findViewById<View>(R.id.menu_filter_name) as TextView)
                        .setText(activity.sequenceType.sequenceName)
                itemFilter.isVisible = true
            }
        }

        // The underlying timer starts even when there is no timer item, so timing goes on without
        // a visible countdown.
        if (restartStopwatch) {
            activity.mCountDownTimer!!.start()
        }
    }
}
