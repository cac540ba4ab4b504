/*
 * Asks the user to confirm removing their data and reports the choice to the hosting activity
 * through a callback interface. onAttach requires the activity to implement the interface and
 * fails at once if it does not. onDetach clears the reference, so the button handlers rely on the
 * dialog still being attached.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

public class ResetDataDialogFragment extends AppCompatDialogFragment {

	public interface OnRemoveUserDataCallbacks {
		void onAcceptRemoveUserData();
		void onCancelRemoveUserData();
	}

	public OnRemoveUserDataCallbacks mCallbacks;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//Verify that the containing activity implements our callback
        try {
        	mCallbacks = (OnRemoveUserDataCallbacks) activity;
        } catch (ClassCastException e) {
        	// The cast failure is rethrown with a message naming the activity and the interface it
        	// must implement.
        	throw new ClassCastException(activity.toString() + " must implement " + OnRemoveUserDataCallbacks.class.getName());
        }
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the activity reference so the fragment does not hold it after detaching.
		mCallbacks = null;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    return new AlertDialog.Builder(getActivity())
	    .setTitle(R.string.remove_data_title)
	    .setMessage(R.string.remove_data_message)
	    .setPositiveButton(R.string.remove_data, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	// The dialog is dismissed before the activity is told the choice.
	        	dialog.dismiss();
				mCallbacks.onAcceptRemoveUserData();
	        }
	    })
	    .setNegativeButton(R.string.remove_data_negative, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
				mCallbacks.onCancelRemoveUserData();
	        }
	    })
	    .create();
	}
	
}
