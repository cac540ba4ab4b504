/*
 * Confirms whether to mark every question in the test. "Mark all" calls the host's
 * onRequestMarkAll and then dismisses, while "Not yet" only dismisses. The host context must
 * implement OnRequestMarkAllCallback, which onAttach enforces and onDetach clears.
 */
package uk.co.dalsanor.learn2.questionsession.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.learn2.SimpleDialogFragment;

public class MarkAllDialogFragment extends SimpleDialogFragment {
    public OnRequestMarkAllCallback mMarkAllCallback;

    @NonNull
    public static MarkAllDialogFragment newInstance(Context context) {
        MarkAllDialogFragment frag = new MarkAllDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", "Mark test?");
        args.putCharSequence("message", "Do you want to mark all the questions?");
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonPositive.setText("Mark all");
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is called before the dismiss, while the fragment is still attached and
                // the callback is still set.
                mMarkAllCallback.onRequestMarkAll();
                dismissAllowingStateLoss();
            }
        });
        buttonPositive.setVisibility(View.VISIBLE);

        buttonNegative.setText("Not yet");
        buttonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that is not an OnRequestMarkAllCallback fails at attach time, with a message
            // naming the context, rather than on the first click.
            mMarkAllCallback = (OnRequestMarkAllCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + OnRequestMarkAllCallback.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that no later click reaches the old host.
        mMarkAllCallback = null;
    }

    public interface OnRequestMarkAllCallback {
        void onRequestMarkAll();
    }
}
