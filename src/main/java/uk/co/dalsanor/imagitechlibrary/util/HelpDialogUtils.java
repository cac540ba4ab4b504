package uk.co.dalsanor.imagitechlibrary.util;

import android.app.Activity;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Help dialogs.
 */
public final class HelpDialogUtils {

    private HelpDialogUtils() {
    }

    /**
     * Shows a help dialog with a title, a message and one button, labelled closeLabel, that closes
     * it. Nothing is shown for a finishing activity.
     */
    public static void show(Activity activity, @StringRes int title, @StringRes int message,
                            @StringRes int closeLabel) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(closeLabel, null)
                .show();
    }
}
