package uk.co.dalsanor.learn2

import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.LicenseChecker
import uk.co.dalsanor.licensing.DalsanorPolicy

class SplashFragment : androidx.fragment.app.Fragment() {

    /**
     * Shared with the activity, so events fired from elsewhere in it reach this fragment.
     */
    private val splashViewModel by activityViewModels<SplashViewModel>()

    val app: MyApplicationBase by lazy {
        requireContext().applicationContext as MyApplicationBase
    }

    /**
     * Set in onCreate before the observer is registered, so doLicenceCheck always finds it ready.
     */
    lateinit var licenseCheckerCallback: BaseLicenseCheckerCallback

    internal var licenseChecker: LicenseChecker? = null

    var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        licenseCheckerCallback = MyLicenseCheckerCallback(activity)
        // Observed with the fragment as owner, so each event delivered while it is active starts a
        // new check.
        splashViewModel.startLicenceCheckEvent.observe(this) {
            doLicenceCheck()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (VariantUtils.isAllInOne()) {
            view.postDelayed({
                view.findViewById<View>(R.id.copyright_notice).visibility = View.INVISIBLE
                view.findViewById<View>(R.id.splashLoadingContent).visibility = View.VISIBLE
                view.findViewById<View>(R.id.splashProgressBar).visibility = View.VISIBLE
            }, 500L)
        }
    }

    override fun onStart() {
        super.onStart()
        // A new task is started on every onStart.
        SplashAsyncTask(this).execute()
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume to the wall-clock time in milliseconds.
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Skipped when no check has run yet, because the checker stays null until doLicenceCheck.
        licenseChecker?.onDestroy()
    }

    fun doLicenceCheck() {
        val deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        // The Todtt variant passes two keys to the policy, other variants one; the spread operator
        // hands them over as varargs.
        val keys: Array<String> = if (VariantUtils.isTodtt()) {
            arrayOf("/F1pYXs0TQu1j8wMQCxx1MSTKW4", "/F1pYXdasTQu1j8w0wnd1MSTKW4")
        } else {
            arrayOf("/F1pYXs0TQu1j8wMQCxx1MSTKW4")
        }
        // The policy's cached response is scrambled with NO_PEPPER, the package name and this
        // device's ANDROID_ID, so a cache only reads back on the same device and package.
        val policy = DalsanorPolicy(app, AESObfuscator(NO_PEPPER, app.packageName, deviceId), *keys)
        // The public key is built by joining the three AppInfo parts in this order.
        licenseChecker = LicenseChecker(
                app,
                policy,
                AppInfo.getFirstBit() +
                        AppInfo.getMiddleBit() +
                        AppInfo.incrementCharacters("BNgtVvLHd4ilK6rEQXhT6MD86cPgb7wVc3v*L2Dq2q8tR`1TMaChVkmxdVycD/UxceoybRITR2EQORUlb7YNR2NvutDpa67oB0AwmmhvMgd30sSahrQm`QVfRydBlBhkpOEFMGxGycmWW1p8CN/xoBtEcv*Hu7fe5UyiG51m.0@*134MIBpPHl3@vtAvTEeSbfWID*knXh0pnJpivHC@P@A")
        )
        // The outcome arrives later through licenseCheckerCallback, not as a return value.
        licenseChecker!!.checkAccess(licenseCheckerCallback)
    }

    companion object {

        // Salt for the licence cache obfuscator
        @JvmStatic
        internal val NO_PEPPER = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20)
    }
}
