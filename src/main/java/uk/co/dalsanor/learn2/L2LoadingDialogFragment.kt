/*
 * Builds the loading dialog as an AlertDialog with a fixed title and a ProgressBar as its view,
 * using a coloured theme with no animation.
 */
package uk.co.dalsanor.learn2

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Basic DialogFragment for loading dialogs that are:
 * - not cancellable
 * - Show immediately without animation
 */
class L2LoadingDialogFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog exists, so a back press or an outside touch cannot
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        context?.let {
            return AlertDialog
                .Builder(it, R.style.Theme_AppCompat_Dialog_Alert_ColouredNoAnimation)
                .setTitle("Loading\u2026")
                .setView(ProgressBar(it))
                .create()
        }
        // With no context, this falls back to the base dialog, which has neither the title nor the
        // progress bar.
        return super.onCreateDialog(savedInstanceState)
    }
}
