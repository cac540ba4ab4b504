package uk.co.dalsanor.learn2.connectivity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import uk.co.dalsanor.learn2.OfflineDialogViewModel

class OfflineDialogFragment : DialogFragment() {

    /* Lifecycle */

    val viewModel: OfflineDialogViewModel by activityViewModels() // shared with the Activity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // get parameters supplied when constructing the dialog
        val messageId = arguments?.getInt(ARG_MESSAGE) ?: 0

        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle("No network connection")
            .setMessage(messageId)
            .setNegativeButton("Close"
            ) { dialogInterface: DialogInterface, which: Int ->
                dialogInterface.dismiss()
            }
            .create()

        return alertDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // link the callback to the Activity
        try {
            // The host Activity must implement the listener; any other host fails at attach with a
            // message naming the interface.
            listener = context as OnDialogInteractionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement " + OnDialogInteractionListener::class.java.name)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // break link to the Activity
        listener = null
    }

    /**
     * Runs for the Close button and for any other dismissal, such as a cancel; the Activity is
     * told before the shared view model.
     */
    override fun onDismiss(dialog: DialogInterface) { // notify Activity and the viewModel
        super.onDismiss(dialog)
        // Skipped once the fragment has detached, because the listener is cleared then.
        listener?.onOfflineDialog_dismiss()
        viewModel.dismiss()
    }

    /** Callbacks you can get from the dialog fragment */
    interface OnDialogInteractionListener {
        fun onOfflineDialog_dismiss()
    }

    /**
     * The Activity that creates an instance of this fragment must
     * implement this interface in order to receive method callbacks.
     */
    var listener: OnDialogInteractionListener? = null

    companion object {
        const val TAG = "offline" /** Tag for reference like FragmentManager.findFragmentByTag */

        const val ARG_MESSAGE = "message"

        /**
         * Static factory method to create an instance with the supplied parameters.
         *
         * @return A new instance of fragment OfflineDialogFragment.
         */
        @JvmStatic
        fun newInstance(@StringRes messageId: Int): OfflineDialogFragment {
            // The message id goes in the arguments so it is still there when the system recreates
            // the fragment.
            val args = Bundle()
            args.putInt(ARG_MESSAGE, messageId) // you can pass parameters when creating the fragment
            val fragment = OfflineDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
