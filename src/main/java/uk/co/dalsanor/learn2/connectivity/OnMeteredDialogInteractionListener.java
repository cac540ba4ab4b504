/*
 * Callbacks the host implements to learn which metered-dialog button was pressed.
 */
package uk.co.dalsanor.learn2.connectivity;

public interface OnMeteredDialogInteractionListener {
	void onMeteredDialog_cancel();

	void onMeteredDialog_continue();
}
