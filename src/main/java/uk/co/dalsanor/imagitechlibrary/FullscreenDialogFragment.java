package uk.co.dalsanor.imagitechlibrary;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment whose dialog window fills the screen. The layout given to the constructor is
 * inflated as the fragment's view, as with {@link androidx.fragment.app.Fragment#Fragment(int)}.
 */
public class FullscreenDialogFragment extends DialogFragment {

    public FullscreenDialogFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size can only be changed once the dialog exists, which is after onCreateDialog.
        // When shown embedded rather than as a dialog there is no window to resize.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}
