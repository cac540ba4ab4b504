/*
 * Non-cancelable dialog warning of possible data charges, with a cancel button, a continue button
 * and a checkbox to stop reminders. The hosting context must implement
 * OnMeteredDialogInteractionListener, which onAttach checks and onDetach releases. Each button
 * dismisses the dialog and then calls the listener. Dismissal by any route saves a ticked checkbox
 * as the always-allow-metered preference.
 */
package uk.co.dalsanor.learn2.connectivity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import uk.co.dalsanor.learn2.DialogsKt;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.SimpleDialogFragment;
import uk.co.dalsanor.learn2.UserPreferences;

public class MeteredDialogFragment extends SimpleDialogFragment {
	public static final String TAG = "metered";
	/**
	 * Set in onViewCreated; it is null before then, which onDismiss allows for.
	 */
	public CheckBox checkbox;
	/**
	 * Set in onAttach and cleared in onDetach; the button handlers assume it is non-null when
	 * tapped.
	 */
	public OnMeteredDialogInteractionListener listener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		final View view = inflater
				.inflate(R.layout.dialog_metered_connection, container, false);
		return view;
	}

	@Override
	public void onViewCreated(
			@NonNull View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		checkbox = view.findViewById(R.id.checkbox_no_reminder_metered);
		// button_metered_warn leads to the cancel callback, and button_metered_allow below leads
		// to continue.
		view.findViewById(R.id.button_metered_warn).setOnClickListener(
				v -> {
					DialogsKt.dismissSafely(this);
					listener.onMeteredDialog_cancel();
				});
		view.findViewById(R.id.button_metered_allow).setOnClickListener(
				v -> {
					DialogsKt.dismissSafely(this);
					listener.onMeteredDialog_continue();
				});
	}

	/* (non-Javadoc)
	 * @see androidx.fragment.app.DialogFragment#onDismiss(android.content
	 * .DialogInterface)
	 */
	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		// Only a ticked box writes the preference. An unticked box leaves any earlier true value
		// in place rather than resetting it.
		if (checkbox != null && checkbox.isChecked()) {
			UserPreferences.setDataAlwaysAllowMeteredConnection(getActivity(), true);
		}
		super.onDismiss(dialog);
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// A context lacking the interface fails at attach time, not at the first button tap, with
		// a message naming the interface.
		try {
			listener = (OnMeteredDialogInteractionListener) context;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement " + OnMeteredDialogInteractionListener.class
					.getName());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference stops a detached dialog from holding on to the activity.
		listener = null;
	}

	/**
	 * Creates an instance of the simple metered warning dialog fragment.
	 *
	 * @param messageResId the ID of the message string resource.
	 * @return an instance of the simple metered warning dialog fragment.
	 */
	public static MeteredDialogFragment newInstance(
			Context context,
			@StringRes int messageResId) {
		MeteredDialogFragment fragment = new MeteredDialogFragment();
		// The message is resolved here with the given context, so the bundle holds the text rather
		// than the resource ID.
		fragment.setArguments(
				SimpleDialogFragment.createBundle(
						"Possible data charges may apply",
						context.getString(messageResId),
						"Warning",
						false));
		return fragment;
	}
}
