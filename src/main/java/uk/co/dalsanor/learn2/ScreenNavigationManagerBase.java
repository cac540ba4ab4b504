/*
 * Handles leaving a question session. On leave it shows the rating screen and finishes the current
 * activity when the rating check allows it. Otherwise it reports the leave as not handled, so a
 * subclass can finish the activity itself. The activity is held weakly, and each use must check it
 * for null. Most other interface methods do nothing or return false until a subclass overrides
 * them.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public abstract class ScreenNavigationManagerBase implements ScreenNavigationManager {
    /**
     * Weak so the manager does not keep a destroyed activity alive; get() returns null once it has
     * been collected.
     */
    public final WeakReference<Activity> wr_act;

    public ScreenNavigationManagerBase(Activity act) {
        wr_act = new WeakReference<>(act);
    }

    public boolean shouldShowRating(Activity act) {
        boolean show = RatingActivity.showRating(act);
        Timber.d(show ? "Show rating" : "Don't show rating");
        return show;
    }

    @Override
    public boolean performLeaveSession() {
        Activity act = wr_act.get();
        if (act == null) {
            // A collected activity counts as handled, so callers take no further step on an
            // activity that no longer exists.
            return true;
        }
        boolean showRating = shouldShowRating(act);
        // Returns true only when the rating screen was started; false tells the caller it must
        // still leave by itself.
        if (showRating) {
            showRating(act);
            return true;
        }

        // else
        return false;
    }

    public void showRating(Activity act) {
        Intent ratingIntent = new Intent(act, RatingActivity.class);
        act.startActivity(ratingIntent);
        // The current activity is finished after the rating activity is started, so it is removed
        // from the back stack behind the rating screen.
        act.finish();
    }

    @Override
    public void onShowResultsAfterSessionMarked() {
        // override for implementation
    }

    @Override
    public void setMultipleAdsShownInSession(boolean multipleAdsShownInSession) {
        // override for implementation
    }

    @Override
    public boolean shouldDelaySessionMarking() {
        return false;
    }

    @Override
    public boolean performLeaveInfo() {
        return false;
    }

    @Override
    public void start(FragmentActivity act) {
        // override for implementation
    }

    @Override
    public void release() {
        // override for implementation
    }

    @Override
    public void showReasonWhyNotReady(FragmentActivity act, Runnable r) {
        // override for implementation
    }
}
