/*
 * Runs the startup login for a user whose details are already stored. A retained fragment with no
 * layout of its own runs an RxJava chain through the login model and posts the outcome into a view
 * model shared with the activity, which the activity observes. The activity shows its layout once
 * the chain starts. It then opens the main screen or the type selection screen, depending on
 * whether a subscription was selected, or the first-time login screen on any error, and finishes
 * itself each time. Two top-level helpers build a string by shifting the characters of fixed
 * pieces.
 */
package uk.co.dalsanor.learn2

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import rx.Completable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import uk.co.dalsanor.learn2.app.OrientationHelper
import uk.co.dalsanor.learn2.dtsanytime.api.InvalidRefreshTokenException
import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel
import uk.co.dalsanor.learn2.remote.RemoteDataSender
import uk.co.dalsanor.learn2.selecttype.SelectTypeActivity

class LoginActivity : AppCompatActivity() {
    private val orientationHelper: OrientationHelper by lazy {
        OrientationHelper(!DeviceUtils.isPhone(this))
    }
    val viewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate() called")

        // Adds the fragment only when none tagged "login" exists, so a recreated activity reuses
        // the retained fragment instead of starting a second login.
        if (savedInstanceState == null || supportFragmentManager.findFragmentByTag("login") == null)
            supportFragmentManager.beginTransaction().add(LoginFragment(), "login").commit()

        orientationHelper.resetOrientationLock(this)
        // loginStarted starts false, so the layout is set only after the chain reports that it has
        // started.
        viewModel.loginStarted.observe(this) {
            if (it) {
                showLoginStarted()
            }
        }
        viewModel.loginSubscriptionSelected.observe(this) {
            val c = if (it) {
                MainActivity::class.java
            } else {
                SelectTypeActivity::class.java
            }
            startActivityForResult(Intent(this, c), 110)
            finish()
        }
        viewModel.issue.observe(this) { issue ->
            Timber.w(issue, "Couldn't log in with refresh token. Prompt for log in.")
            startActivityForResult(Intent(this, LoginFirstTimeActivity::class.java), 110)
            finish()
        }
    }

    fun showLoginStarted() {
        setContentView(R.layout.activity_login)
    }

    class LoginFragment : Fragment() {
        @Inject
        lateinit var loginModel: LoginModel

        @Inject
        lateinit var remoteDataSender: RemoteDataSender

        private val viewModel by activityViewModels<LoginViewModel>()
        private var loginProcess: Single<Boolean>? = null
        private var loginSubscription: Subscription? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Keeping the instance keeps loginProcess and loginSubscription across configuration
            // changes, so the null checks below skip rebuilding and resubscribing.
            retainInstance = true

            (requireActivity().application as MyApplicationBase).onlineUserComponent.inject(this)

            // The sender's last exception is read once, here; if one is stored, the deferred
            // Completable fails the chain with it and it reaches issue.
            val remoteDataSenderLastException = remoteDataSender.lastException
            if (loginProcess == null) {
                // loginStarted is set on the main thread once that check completes, and later
                // steps run on io; cache() makes each later subscriber get the first result
                // instead of rerunning the login.
                loginProcess = Completable.defer {
                    if (remoteDataSenderLastException != null) {
                        Completable.error(remoteDataSenderLastException)
                    } else {
                        Completable.complete()
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted { viewModel.loginStarted.value = true }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .andThen(Single.just(loginModel.hasLoginDetails()))
                    .flatMap { hasLoginDetails ->
                        if (hasLoginDetails) {
                            // toSingleDefault(true) turns completion into a value for the next
                            // flatMap, which ignores it.
                            loginModel.performLoginWithCachedToken().toSingleDefault(true)
                        } else {
                            // Missing stored details are reported as InvalidRefreshTokenException,
                            // which the activity handles like any failure, by opening first-time
                            // login.
                            Single.error(InvalidRefreshTokenException())
                        }
                    }.flatMap {
                        // The subscription flag is read before ensureDatasetSelected runs, and it
                        // is this flag that the chain emits.
                        Single.just(loginModel.hasSelectedSubscription())
                            .flatMap { hasSelectedSubscription ->
                                loginModel.ensureDatasetSelected(requireContext())
                                return@flatMap Single.just(hasSelectedSubscription)
                            }
                    }
                    .cache()
                    .doOnUnsubscribe { Timber.d("Unsubscribing") }
            }

            // Subscribes only when there is no live subscription; the cached process replays its
            // outcome to the new subscriber.
            if (loginSubscription == null || loginSubscription!!.isUnsubscribed) {
                loginSubscription = loginProcess!!.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        viewModel.loginSubscriptionSelected.value = it
                    }, {
                        viewModel.issue.value = it
                    })
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            Timber.d("onDestroy() called")
            loginSubscription!!.unsubscribe()
        }
    }

    /**
     * A true loginSubscriptionSelected leads to MainActivity, and false leads to
     * SelectTypeActivity.
     */
    class LoginViewModel : ViewModel() {
        val loginStarted = MutableLiveData(false)
        val loginSubscriptionSelected = MutableLiveData<Boolean>()
        val issue = MutableLiveData<Throwable>()
    }
}

/**
 * Joins three fixed pieces, each shifted by its own amount: 4, 2 and 1.
 */
fun getClientCredentials(): String {
    return incrementCharacters("VPU0JPI-UvMsUiU-JCFfJPg,IiBfUvN", 4) +
            incrementCharacters("gLx?3MBS2MUS4KR@CMRe2PRerOiPAOQ..KRD", 2) +
            incrementCharacters("AKSfyQTLsP/H3LjT1MDT3Myb2", 1)
}

fun incrementCharacters(input: String, inc: Int): String {
    val s = CharArray(input.length)
    for (i in 0..<input.length) {
        // Adding an Int to a Char moves the UTF-16 code unit forward, so with inc 2 an 'A' becomes
        // 'C'.
        s[i] = (input[i] + inc)
    }
    return String(s)
}
