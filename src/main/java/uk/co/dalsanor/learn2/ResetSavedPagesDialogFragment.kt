/*
 * Shows a confirmation dialog built from a custom layout. The positive button notifies the
 * listener and then dismisses the dialog; the negative button only dismisses it. The listener is
 * held in a plain field, so it must be set again after the fragment is recreated. Until then,
 * confirming just closes the dialog.
 */
package uk.co.dalsanor.learn2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import android.view.View

@StabilityInferred(parameters = 0)
class ResetSavedPagesDialogFragment : DialogFragment() {

    private var listener: ResetDataListener? = null

    fun setListener(listener: ResetDataListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because AlertDialog supplies the container once setView is
        // called.
        val view = layoutInflater.inflate(R.layout.dialog_reset_saved_book_pages, null, false)

        view.findViewById<View>(R.id.button_positive).setOnClickListener {
            listener?.onResetConfirmed()
            dismissSafely()
        }

        view.findViewById<View>(R.id.button_negative).setOnClickListener {
            dismissSafely()
        }

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
    }

    interface ResetDataListener {
        fun onResetConfirmed()
    }
}
