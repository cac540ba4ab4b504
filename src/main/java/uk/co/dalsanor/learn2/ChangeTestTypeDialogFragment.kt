/*
 * Shows a cancelable dialog with negative and positive buttons. Each button reports cancel or
 * confirm to the listener and then dismisses the dialog. The listener is the hosting context, cast
 * when the fragment attaches and cleared when it detaches. Pressing back reports a cancel through
 * onCancel. The confirm-clear flag is read from the arguments and defaults to true, so onCreate
 * proceeds only when the arguments set it to false, as newInstanceWithoutClearDataWarning does.
 */
package uk.co.dalsanor.learn2

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Asks the user to confirm or cancel a change of test type.
 *
 *
 * Activities that containing this fragment must implement the [ChangeTestTypeDialogFragment.OnDialogInteractionListener] interface.
 */
class ChangeTestTypeDialogFragment : AppCompatDialogFragment() {

    companion object {
        val ARG_CONFIRM_CLEAR_USER_DATA = "confirm_clear_user_data"

        @Deprecated(
            message = "use newInstanceWithoutClearDataWarning() instead",
            level = DeprecationLevel.WARNING
        )
        @JvmStatic
        fun newInstance() = ChangeTestTypeDialogFragment().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun newInstanceWithoutClearDataWarning() = ChangeTestTypeDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_CONFIRM_CLEAR_USER_DATA, false)
            }
        }
    }

    interface OnDialogInteractionListener {
        fun onTestType_changeConfirmed()
        fun onTestType_changeCancelled()
    }

    var confirmClearUserData = true
    var listener: OnDialogInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        arguments?.let {
            // A missing bundle or missing key leaves the flag true.
            confirmClearUserData = it.getBoolean(ARG_CONFIRM_CLEAR_USER_DATA, true)
        }

        if (confirmClearUserData) {
            throw UnsupportedOperationException("Warning with confirming clear user progress data needs implementing")
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The view is inflated without a parent because the AlertDialog becomes its container.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_changing_test_type, null, false)

        view.findViewById<View>(R.id.button_change_type_negative).setOnClickListener {
            listener?.onTestType_changeCancelled()
            dismissSafely()
        }
        view.findViewById<View>(R.id.button_change_type_positive).setOnClickListener {
            listener?.onTestType_changeConfirmed()
            dismissSafely()
        }

        return AlertDialog.Builder(activity).setView(view).create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnDialogInteractionListener, or this cast throws
        // ClassCastException at attach time.
        listener = context as OnDialogInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This runs on a cancel such as back press; it expects the fragment to still be attached,
        // since detaching nulls the listener.
        listener!!.onTestType_changeCancelled()
    }
}
