/*
 * Shows a consent dialog with accept and decline buttons and reports the choice as true or false
 * to the host context, which must implement Listener. onAttach captures that listener, and
 * onCreateDialog inflates the layout and binds the button clicks to onResult. onDestroyView
 * releases that binding, and onDetach drops the listener.
 */
package uk.co.dalsanor.learn2.tracking;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.dalsanor.learn2.DialogsKt;
import uk.co.dalsanor.learn2.R;

public class TelemetricConsentDialogFragment extends AppCompatDialogFragment {
    @Nullable public Listener listener;
    @Nullable public Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the AlertDialog hosts the view itself.
        View dialogView = inflater.inflate(R.layout.fragment_dialog_telemetric_consent, null, false);

        unbinder = ButterKnife.bind(this, dialogView);

        return new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .create();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog; the buttons dismiss it through
        // onResult.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.button_accept, R.id.button_decline})
    public void onResult(View view) {
        // Any view other than button_accept, which here means button_decline, counts as a refusal.
        boolean result = view.getId() == R.id.button_accept;
        listener.onTelemetricResult(result);
        DialogsKt.dismissSafely(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Listener) context;
        } catch (ClassCastException ignored) {
            throw new ClassCastException(
                    "Dialog requires a context/Activity implementing " + Listener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface Listener {
        void onTelemetricResult(boolean granted);
    }
}
