/*
 * Signs a user in from an email and password, running LoginModel's login on an IO thread while a
 * progress dialog that cannot be cancelled stays on screen. On success it opens MainActivity if a
 * subscription is already selected, otherwise SelectTypeActivity, and then finishes. Every failure
 * goes through one exceptionHandler lambda built in onCreate. That includes an error
 * RemoteDataSender still holds when the screen opens. The lambda maps each exception type to an
 * inline error message, and for expired subscriptions it may also show a dialog or open the
 * picker. Rx work is collected in one CompositeSubscription that onStop clears.
 */
package uk.co.dalsanor.learn2

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.text.HtmlCompat
import java.util.Locale
import javax.inject.Inject
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.learn2.dtsanytime.api.CurrentSubscriptionInvalidException
import uk.co.dalsanor.learn2.dtsanytime.api.DataErrorException
import uk.co.dalsanor.learn2.dtsanytime.api.InvalidAccessTokenException
import uk.co.dalsanor.learn2.dtsanytime.api.InvalidRefreshTokenException
import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel
import uk.co.dalsanor.learn2.dtsanytime.api.NoEntityFoundUserException
import uk.co.dalsanor.learn2.dtsanytime.api.NoValidSubscriptionException
import uk.co.dalsanor.learn2.dtsanytime.api.SubscriptionExpiredException
import uk.co.dalsanor.learn2.dtsanytime.api.UserNotActiveException
import uk.co.dalsanor.learn2.dtsanytime.api.UserNotPartnerException
import uk.co.dalsanor.learn2.remote.RemoteDataSender
import uk.co.dalsanor.learn2.selecttype.SelectTypeActivity

class LoginFirstTimeActivity : AppCompatActivity() {

    @Inject
    lateinit var loginModel: LoginModel
    @Inject
    lateinit var remoteDataSender: RemoteDataSender

    private val subscriptions = CompositeSubscription()
    /**
     * Kept apart from the composite so performLogin can tell whether a login is still running and
     * ignore repeated taps or Enter presses.
     */
    private var loginSubscription: Subscription? = null

    private val insetsHelper = InsetsHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsHelper.preCreateActivity()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_first_time)
        insetsHelper.applyInsetsToRootOnly()

        (application as MyApplicationBase).onlineUserComponent.inject(this)
        // exceptionHandler is assigned here, before the lastException replay below and before any
        // login can start, because reading the lateinit property earlier would throw.
        val loginMessage = findViewById<TextView>(R.id.login_error_message)!!
        exceptionHandler = handler@{ throwable ->
            Timber.e(throwable, "Log in first time failed.")
            // The branch is picked by exception type. Most branches yield a plain String, but the
            // HtmlCompat branches yield a Spanned carrying a link, so the result is handled as a
            // CharSequence below.
            val loginMessageText = when (throwable) {
                is InvalidRefreshTokenException, is InvalidAccessTokenException -> "Login unsuccessful, please try again."
                is NoEntityFoundUserException -> "User not found in database, please contact support."
                is NoValidSubscriptionException -> HtmlCompat.fromHtml("You do not have a valid subscription, please contact your training provider or log in using a <a href=\"https://www.trainhub.example/Login.aspx\">web browser instead</a>.", HtmlCompat.FROM_HTML_MODE_LEGACY)
                is SubscriptionExpiredException -> {
                    // Formats the expiry with the device's locale and time zone in the form
                    // day/month/year hour:minute.
                    val expiredDateFormatted =
                            DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")
                                    .withLocale(Locale.getDefault())
                                    .withZone(ZoneId.systemDefault())
                                    .format(throwable.expiredDate)
                    if (throwable is CurrentSubscriptionInvalidException) {
                        "The subscription you were using expired on $expiredDateFormatted. Contact your training provider for an extension or new subscription.".also {
                            // The message both fills the inline error and pops up in this dialog.
                            AlertDialog.Builder(this@LoginFirstTimeActivity)
                                    .setTitle("Current Subscription Expired")
                                    .setMessage(it)
                                    .show()
                        }
                    } else {
                        "The subscription you were using expired on $expiredDateFormatted. Select a different subscription or ask your training provider to extend the one you were using.".also {
                            // Opens the subscription picker with request code 110, passing the
                            // formatted expiry under this extra key, while the message still shows
                            // inline.
                            startActivityForResult(Intent(this@LoginFirstTimeActivity, SelectTypeActivity::class.java).apply {
                                putExtra("currentSubscriptionExpiredWithAnotherAvailableDate", expiredDateFormatted)
                            }, 110)
                        }
                    }
                }
                is UserNotActiveException -> "User account exists but is not active. Please locate and respond to your activation email."
                is UserNotPartnerException -> HtmlCompat.fromHtml("Your account is not linked to a training provider or your training provider is not listed as a TrainHub partner. Please contact support or or log in using a <a href=\"https://www.trainhub.example/Login.aspx\">web browser instead</a>.", HtmlCompat.FROM_HTML_MODE_LEGACY)
                is DataErrorException -> "An error occurred retrieving your data, please try again."
                else -> "An error occurred retrieving your data, please try again. " + throwable.message
            }
            // Prefixing through SpannableStringBuilder keeps the link spans, which string
            // interpolation would lose. LinkMovementMethod is what makes those links respond to
            // taps.
            if (loginMessageText is Spanned) {
                loginMessage.text = SpannableStringBuilder("Error: ").append(loginMessageText)
                loginMessage.movementMethod = LinkMovementMethod.getInstance()
            } else {
                loginMessage.text = "Error: $loginMessageText"
            }
        }

        // Replays an error RemoteDataSender recorded earlier through the same handler. Single.just
        // with no scheduler emits at once on subscribe, so the message is set during onCreate.
        // Adding it to the composite lets onStop clear it.
        remoteDataSender.lastException?.let {
            subscriptions.add(
                    Single.just(it).subscribe { exceptionHandler(it) })
        }

        val loginButton = findViewById<Button>(R.id.button_login)!!
        loginButton.setOnClickListener {
            performLogin()
        }

        val manageSubscriptionsButton = findViewById<Button>(R.id.button_manage_subscriptions)!!
        manageSubscriptionsButton.setOnClickListener {
            // Opens the manageAccount address in whatever app handles ACTION_VIEW for it.
            startActivityForResult(
                    Intent(Intent.ACTION_VIEW, Uri.parse(remoteDataSender.manageAccount)), 110)
        }

        val email = UserPreferences.getEmail(application)
        // TextUtils.isEmpty treats null and an empty string alike, so the field is prefilled only
        // when an email was actually stored.
        if (!TextUtils.isEmpty(email)) {
            val emailText = findViewById<TextView>(R.id.email_input)!!
            emailText.text = email
        }

        val passwordText = findViewById<EditText>(R.id.password_input)!!
        // Login fires on the keyboard's Go action or on an Enter key-down. The event is null for
        // soft keyboard actions, hence the null check. Returning true consumes the action, and
        // false leaves default handling in place.
        passwordText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                performLogin()
                true
            } else {
                false
            }
        }
    }

    fun performLogin() {
        val sub = loginSubscription
        // A subscription that is still live means a login is in flight. Returning here avoids a
        // second request and a second progress dialog.
        if (sub != null && !sub.isUnsubscribed) {
            return
        }

        val email = findViewById<TextView>(R.id.email_input)!!.text.toString()
        val password = findViewById<TextView>(R.id.password_input)!!.text.toString()

        val loginFragment = LoginDialogFragment()
        // Work runs on the IO scheduler and results arrive on the main thread. The dialog is shown
        // when the chain is subscribed and dismissed on success or error. The subscription is also
        // added to the composite, so onStop unsubscribes it, which lets a later tap start a fresh
        // login.
        loginSubscription = loginModel.performLoginWithLoginCredentials(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loginFragment.show(supportFragmentManager, "login") }
                .doOnTerminate { loginFragment.dismissSafely() }
                .subscribe(
                        {
                            // A model that already has a selected subscription goes straight to
                            // the main screen; otherwise the user must pick one first.
                            val activityClass = if (loginModel.hasSelectedSubscription()) {
                                MainActivity::class.java
                            } else {
                                SelectTypeActivity::class.java
                            }
                            startActivityForResult(Intent(this@LoginFirstTimeActivity, activityClass), 110)
                            // Finishing removes the login screen from the back stack once the next
                            // screen is launched.
                            this@LoginFirstTimeActivity.finish()
                        }, { exceptionHandler(it) }).also { subscriptions.add(it) }
    }

    /**
     * Set only in onCreate and shared by the login error path and the lastException replay.
     */
    private lateinit var exceptionHandler: (Throwable) -> Unit

    override fun onStop() {
        super.onStop()
        // Unsubscribes everything, including a pending login, so its callbacks never reach a
        // stopped activity. A cancelled login is not restarted when the user comes back.
        subscriptions.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info item is handled here; super's result is returned for every item.
        if (item.itemId == R.id.action_info) {
            HelpDialogFragment.newInstance(R.string.help_title, R.string.help_content_login)
                    .show(supportFragmentManager, "help")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Progress dialog shown for the length of one login request.
     */
    class LoginDialogFragment : AppCompatDialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The dialog cannot be dismissed by the back key or an outside touch, so only the
            // login chain's doOnTerminate closes it.
            isCancelable = false
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // With no context attached, the fragment falls back to the default dialog from super.
            context?.let {
                return AlertDialog.Builder(it)
                        .setView(ProgressBar(it))
                        .setTitle("Logging in…")
                        .setCancelable(false)
                        .create()
            }
            return super.onCreateDialog(savedInstanceState)
        }
    }
}
