/*
 * Reacts to license check results for an activity: allowed checks proceed, refused checks show an
 * unlicensed dialog, and application errors show a toast with the code. A refusal asking for a
 * retry first checks connectivity on an IO thread and handles the result on the main thread. It
 * proceeds only when the device is offline.
 */
package uk.co.dalsanor.learn2

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.util.DialogUtils
import uk.co.dalsanor.learn2.base.InternetConnectivity
import uk.co.dalsanor.unlicenseddialog.UnlicensedDialogFragment

class MyLicenseCheckerCallback(activity: FragmentActivity) : BaseLicenseCheckerCallback(activity) {

    override fun allow(i: Int) {
        super.allow(i)
        proceed()
    }

    override fun dontAllow(i: Int) {
        super.dontAllow(i)
        // 291: the license check asks for a retry
        if (i == 291) {
            InternetConnectivity.createInternetObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { hasInternet ->
                                if (hasInternet) {
                                    Timber.w("License check requires retry but the device has internet. Indicating as not")
                                    displayDialog()
                                } else {
                                    // No internet means the retry is let through, the same as
                                    // allow.
                                    proceed()
                                }
                            },
                            { throwable ->
                                displayDialog()
                                Timber.e(throwable, "Problem checking internet for license check")
                            }
                    )
        } else {
            displayDialog()
        }
    }

    fun displayDialog() {
        // When wr_activity.get() gives no activity, nothing is shown.
        val activity = wr_activity.get() as FragmentActivity? ?: return
        DialogUtils.showAllowingStateLoss(
                UnlicensedDialogFragment(),
                "no_licence",
                activity.supportFragmentManager
        )
    }

    override fun applicationError(i: Int) {
        super.applicationError(i)
        val activity = wr_activity.get() as FragmentActivity? ?: return
        Toast.makeText(
                activity,
                String.format("Problem checking license. Error %d", i),
                Toast.LENGTH_LONG
        ).show()
    }

}
