/*
 * Shows or hides the session chrome for fullscreen mode once the wizard model is delivered, and
 * then removes itself. One flag drives the button bar, tab bar, action bar, collapsing toolbar and
 * app bar height. The menu, review and progress bars are set through activity methods. The
 * closingVideo flag decides whether the menu bar is updated.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.R

class QuestionSessionActivityFullscreenModeObserver(private val liveData: LiveData<out QuestionWizardModel>, private val fullscreenEnabled: Boolean, private val activity: QuestionSessionActivity) : Observer<QuestionWizardModel> {
    override fun onChanged(userSession: QuestionWizardModel) {
        liveData.removeObserver(this)
        // GONE, not INVISIBLE, so the hidden bars take no layout space.
        val visibility = if (!fullscreenEnabled) View.VISIBLE else View.GONE
        if (activity.buttonBar != null) {
            activity.buttonBar!!.visibility = visibility
        }
        val tabBar = activity.findViewById<View>(R.id.tabBar)
        // Without the scrolling behaviour in fullscreen, the tab bar no longer lays out against
        // the app bar.
        val behavior: CoordinatorLayout.Behavior<View?>? = if (!fullscreenEnabled) {
            AppBarLayout.ScrollingViewBehavior()
        } else {
            null
        }
        if (null != tabBar) {
            // This sets the height on the live params object, so the coordinator params taken from
            // it just below already carry it.
            tabBar.layoutParams.height = if (!fullscreenEnabled) ActionBar.LayoutParams.WRAP_CONTENT else 0
            val layoutParams = tabBar.layoutParams
            var coordinatorParams: CoordinatorLayout.LayoutParams? = null
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                coordinatorParams = layoutParams
            }
            coordinatorParams?.behavior = behavior
            tabBar.visibility = visibility
        }
        if (null != tabBar) {
            // New height and behaviour apply only after a layout pass, which is requested here for
            // coordinator parents.
            if (tabBar.parent is CoordinatorLayout) {
                tabBar.requestLayout()
            }
        }
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            if (!fullscreenEnabled) {
                actionBar.show()
            } else {
                actionBar.hide()
            }
        }
        if (activity.collapsingToolbarLayout != null) {
            activity.collapsingToolbarLayout!!.visibility = visibility
        }
        if (activity.appBarLayout != null) {
            activity.appBarLayout!!.layoutParams.height = if (!fullscreenEnabled) activity.resources.getDimensionPixelOffset(R.dimen.app_bar_expanded_height) else 0
        }
        // The menu bar changes only when entering fullscreen during a video or right after a video
        // closed. Otherwise its current state is kept.
        if (activity.showingVideo && fullscreenEnabled || activity.closingVideo.getAndSet(false)) {
            activity.setMenuBarVisible(!fullscreenEnabled, false)
        }
        // The review and progress bars appear only outside fullscreen and when the activity also
        // wants them.
        activity.setReviewBarVisible(!fullscreenEnabled && activity.showReviewBar, false, false, false)
        activity.setPageProgressBarVisible(!fullscreenEnabled && activity.shouldShowProgressBar())
        // Clears the flag even when getAndSet was skipped by short-circuit, so it never carries
        // over to a later run.
        activity.closingVideo.set(false)
    }
}
