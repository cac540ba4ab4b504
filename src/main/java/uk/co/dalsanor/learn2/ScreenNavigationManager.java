package uk.co.dalsanor.learn2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * Drives navigation for one session. start is called once with the activity, state goes through
 * saveState and restoreState with a Bundle, and release ends its use. Leaving can go through
 * performLeaveSession, which may ask first, or performLeaveInfo, which does not.
 */
public interface ScreenNavigationManager {

    /**
     * Do Once-off startup tasks
     */
    void start(FragmentActivity activity);

    /**
     * Method to check if the Session can be marked.
     *
     * @return TRUE, if the Session is ready to mark.
     * FALSE, if it isn't ready but it could start marking
     * soon. (e.g. the timer might finish).
     */
    boolean isReadyToMark();

    /**
     * Only call if {@link #isReadyToMark()} returns false.
     * @param markingCallback Callback that is called
     *                       only when the Session can
     *                       be marked.
     */
    void showReasonWhyNotReady(FragmentActivity fragmentActivity, Runnable markingCallback);

    /**
     * Display a dialog to check that the user
     * wants to go back, else, just go back.
     * @return true if the back behaviour
     * happened, false if a dialog appeared.
     */
    boolean performLeaveSession();

    /**
     * Leave the session without asking
     */
    boolean performLeaveInfo();

    /** Restore state back to manager
     *
     * @param savedInstanceState The bundle instance state.
     */
    void restoreState(@NonNull Bundle savedInstanceState);

    /**
     * Store current state back into bundle.
     * @param bundle The bundle to store into.
     */
    void saveState(@NonNull Bundle bundle);

    /** Called when results are made available */
    void onShowResultsAfterSessionMarked();

    void setMultipleAdsShownInSession(boolean shown);

    boolean shouldDelaySessionMarking();

    void release();
}
