package uk.co.dalsanor.imagitechlibrary.util;

import android.app.AlertDialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * utils for dialogs
 */
public class DialogUtils {

    /**
     * Shows the dialog like {@link DialogFragment#show(FragmentManager, String)}, but commits the
     * transaction allowing state loss, so it does not throw when called after the activity saved
     * its state (for example from a timer or a network callback). The dialog may then be lost if
     * the activity is recreated. Nothing is shown without a manager.
     */
    public static void showAllowingStateLoss(DialogFragment dialogFragment,
                                             @Nullable String tag,
                                             @Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.beginTransaction()
                .add(dialogFragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Common set-up for dialogs built with {@link AlertDialog.Builder}, before they are shown: a
     * touch outside the dialog dismisses it, like its negative button.
     */
    public static void init(AlertDialog alertDialog) {
        alertDialog.setCanceledOnTouchOutside(true);
    }
}
