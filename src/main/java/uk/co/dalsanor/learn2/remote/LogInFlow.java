package uk.co.dalsanor.learn2.remote;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import uk.co.dalsanor.learn2.LoginActivity;

/**
 * Entry back into the log in screens of the online subscription variant.
 */
public final class LogInFlow {

    private LogInFlow() {
    }

    /**
     * Replaces the whole task with {@link LoginActivity}, so Back cannot return to screens of the
     * previous session. LoginActivity logs in again with the stored token, or falls through to
     * LoginFirstTimeActivity when there is none, the token is rejected or the last remote send
     * failed.
     */
    public static void goBackToLogIn(@NonNull Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
