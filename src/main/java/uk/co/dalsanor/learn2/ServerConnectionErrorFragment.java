/*
 * Shows a connection-failure dialog from a fixed layout with a single OK button. The host activity
 * is captured as a Listener on attach if it implements the interface, and it is cleared on detach.
 * The listener is told whenever the dialog is dismissed, whether by the button or any other route.
 */
package uk.co.dalsanor.learn2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import timber.log.Timber;

/**
 * DialogFragment which informs the user that there is a problem communicating with the server.
 */
public class ServerConnectionErrorFragment extends AppCompatDialogFragment {
    public interface Listener {
        void onServerError_dismiss();
    }

    @Nullable
    public Listener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_iap_no_connection, null, false);
        // The button only dismisses the dialog; the listener callback comes from onDismiss, so it
        // also fires on back press or outside touch.
        v.findViewById(R.id.button_ok).setOnClickListener((v1)-> DialogsKt.dismissSafely(this));
        return new AlertDialog.Builder(requireContext())
                .setView(v)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Null when the host does not implement Listener or after detach, and then dismissal has
        // no callback.
        if (listener != null) {
            listener.onServerError_dismiss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (Listener)context;
        } catch (ClassCastException e) {
            Timber.i(e, context + " can implement " + Listener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }
}
