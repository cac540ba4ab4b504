/*
 * Extension helpers that show or dismiss dialog fragments. They accept null fragments and
 * managers, and they skip showing when a dialog is already showing under the same tag. A fragment
 * that is not a DialogFragment counts as not showing.
 */
package uk.co.dalsanor.learn2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.util.DialogUtils

fun Fragment?.showAllowingStateLoss(fm: FragmentManager?, tag: String?) {
    if (this is DialogFragment) {
        DialogUtils.showAllowingStateLoss(this, tag, fm)
    }
}

fun Fragment?.dismissSafely() {
    if (this is DialogFragment && this.isAdded)
        dismissAllowingStateLoss()
}

fun Fragment?.isDialogShowing(): Boolean {
    return !this.isDialogNotShowing()
}

fun Fragment?.isDialogNotShowing(): Boolean {
    // A null receiver, a non-dialog fragment, or a fragment whose dialog is null all count as not
    // showing.
    return !(this is DialogFragment && this.dialog?.isShowing ?: false)
}

fun DialogFragment.showIfNotAlready(fm: FragmentManager?, tag: String?) {
    if (fm != null && fm.findFragmentByTag(tag).isDialogNotShowing()) {
        show(fm, tag)
    }
}

fun DialogFragment.showNowIfNotAlreadySafely(fm: FragmentManager?, tag: String?) {
    if (fm == null || !fm.findFragmentByTag(tag).isDialogNotShowing()) return
    // If the immediate showNow throws, the dialog is shown with the queued show instead and a
    // warning is logged.
    try {
        showNow(fm, tag)
    } catch (e: Exception) {
        Timber.w(e, "Falling back to showing DialogFragment after Fragment transactions")
        show(fm, tag)
    }
}
