/*
 * Asks the user to confirm leaving the session: "Stay" closes the dialog and "Leave" hands the
 * decision to the host. The host context must implement Callbacks, which onAttach checks and
 * onDetach clears.
 */
package uk.co.dalsanor.learn2.questionsession.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.SimpleDialogFragment;

public class LeaveDialogFragment extends SimpleDialogFragment {
    public Callbacks mCallbacks;

    /**
     * Builds the arguments the base dialog reads: a fixed leave-session title, the message from
     * messageId, and withLeave set to false.
     */
    public static LeaveDialogFragment newInstance(@NonNull Context context, @StringRes int messageId) {
        LeaveDialogFragment frag = new LeaveDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", context.getString(R.string.dialog_title_leave_session));
        args.putCharSequence("message", context.getString(messageId));
        args.putBoolean("withLeave", false);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // A host that is not a Callbacks fails at attach time, with a message naming the
            // context, rather than on the first click.
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement " + Callbacks.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment keeps no reference to a host it has left.
        mCallbacks = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonPositive.setText("Stay");
        buttonPositive.setVisibility(View.VISIBLE);
        buttonPositive.setOnClickListener(v -> dismissAllowingStateLoss());

        buttonNegative.setText("Leave");
        // This handler does not dismiss the dialog itself; it only calls the host.
        buttonNegative.setOnClickListener(v -> mCallbacks.onAcceptedLeaveDialog());
        buttonNegative.setVisibility(View.VISIBLE);
    }

    public interface Callbacks {
        void onAcceptedLeaveDialog();
    }
}
