/*
 * Hosts a Compose registration form and turns its answers into SharedPreferences entries. Form
 * state lives in the nested RegistrationViewModel, scoped to the activity, so the dialogs and the
 * store step read the same LiveData. registerButton checks the required fields through
 * RegistrationFormErrorHelper, then requires terms acceptance, then stores the details and leaves.
 * Each failed check shows its own dialog fragment and stops there. Details are also stored on
 * every onStop, so a partly filled form persists. Subclasses supply the preferences, the next
 * screen and optional hooks for dismissal and email storage.
 */
package uk.co.dalsanor.learn2.registration

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import uk.co.dalsanor.learn2registration.R

abstract class RegistrationActivityBase : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ComposeView lets a Compose tree be the content of this AppCompatActivity; ScaffoldTopBar
        // is given the activity itself.
        val view = ComposeView(this).apply {
            setContent {
                RegisterActivityTestTheme {
                    // A surface container using the 'background' color from the theme
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colors.background
                    ) {
                        ScaffoldTopBar(
                            this@RegistrationActivityBase
                        )
                    }
                }
            }
        }
        setContentView(view)
    }

    fun registerButton() {
        // ViewModelProviders.of(this) returns the same instance for this activity on every call,
        // so this reads what the form has set.
        val model = ViewModelProviders.of(this).get(RegistrationViewModel::class.java)

        // Required fields are checked before the terms, so one tap shows at most one dialog.
        if (!model.filledInRequiredFields()) {
            val dialog = RegistrationFormErrorDialogFragment()
            dialog.show(supportFragmentManager, "error_form")
            return
        }

        // A null value counts as not accepted, the same as false.
        if (model.termsAndConditionsAccepted.value != true) {
            val dialog = RegistrationTermsAndConditionsNotAcceptedDialogFragment()
            dialog.show(supportFragmentManager, "error_ts_and_cs")
            return
        }

        // This writes the same keys that onStop writes again later.
        storeRegistrationDetails()

        showNextScreen()
    }

    abstract fun providePreferences(): SharedPreferences

    /**
     * The default object's email getter throws UnsupportedOperationException, so any caller
     * reading email needs an override.
     */
    open fun provideRegistrationPreferences() : RegistrationPreferencesBase {
        return object : RegistrationPreferencesBase(providePreferences(), "registration") {
            override val email: String get() { throw UnsupportedOperationException() }
        }

    }

    abstract fun startNextScreen()

    /**
     * finish after starting the next screen takes registration off the back stack.
     */
    fun showNextScreen() {
        startNextScreen()

        finish()
    }

    class RegistrationFormErrorDialogFragment : AppCompatDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_registration_form_error, null, false)
            // activity!! throws if the fragment is detached; the message comes from the shared
            // view model's current email.
            val viewModel = ViewModelProviders.of(activity!!).get(RegistrationViewModel::class.java)
            val errorMessage = viewModel.errorMessage
            view.findViewById<Button>(R.id.button_ok).setOnClickListener {
                // The isAdded check skips dismissal for a removed fragment; the state-loss variant
                // still works after the state is saved.
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            }
            view.findViewById<TextView>(R.id.panel_body).text = errorMessage
            return AlertDialog.Builder(activity!!).setView(view).create()
        }
    }

    class RegistrationTermsAndConditionsNotAcceptedDialogFragment : AppCompatDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_registration_terms_and_conditions_not_accepted, null, false)
            view.findViewById<Button>(R.id.button_ok).setOnClickListener {
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            }
            // Assumes the host is a RegistrationActivityBase; the terms screen is started before
            // this dialog is dismissed.
            view.findViewById<Button>(R.id.button_terms_and_conditions).setOnClickListener {
                (activity as RegistrationActivityBase).showTermsAndConditions()
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            }
            return AlertDialog.Builder(activity!!).setView(view).create()
        }
    }

    open fun onStoreEmail(editor: SharedPreferences.Editor, email: String?) {
        editor.putString("user_email", email)
    }

    /**
     * Runs whenever the screen leaves view, including after finish, so the answers are kept.
     */
    override fun onStop() {
        super.onStop()

        storeRegistrationDetails()
    }

    /**
     * Back only finishes; storage still happens in onStop.
     */
    override fun onBackPressed() {
        finish()
    }

    fun storeRegistrationDetails() {
        val prefs = providePreferences()

        val model = ViewModelProviders.of(this).get(RegistrationViewModel::class.java)

        // Flags use == true, so a null LiveData value is written as false.
        val editor = prefs.edit()
                .putString("registration_name", model.name.value)
                .putBoolean("registration_terms_and_conditions_accepted", model.termsAndConditionsAccepted.value == true)
                .putBoolean("registration_email_focus", model.emailFocus.value == true)
                .putBoolean("registration_email_3rd_party", model.email3rdParty.value == true)

        // Age and gender are written only when set, and age only when its nullable code is
        // present. An unset value leaves any earlier stored entry unchanged.
        val age = model.age.value
        if (age != null) {
            val code = age.code
            if (code != null) {
                editor.putInt("registration_age", code.toInt())
            }
        }
        val gender = model.gender.value
        if (gender != null) {
            editor.putInt("registration_gender", gender.code)
        }

        val email = model.email.value
        // A missing or invalid email is not passed on, so a valid email stored earlier is kept.
        if (email.isEmailValid()) {
            onStoreEmail(editor, email)
        }

        // apply writes the batch to disk asynchronously.
        editor.apply()
    }

    open fun onUserRemindMeLater() {}

    open fun onUserNoThanks() {}

    fun showTermsAndConditions() {
        startActivity(Intent(this, RegistrationTermsAndConditionsActivity::class.java))
    }

    class RegistrationViewModel : ViewModel() {
        val email: MutableLiveData<String> = MutableLiveData()
        val gender: MutableLiveData<Gender> = MutableLiveData()
        val age: MutableLiveData<Age> = MutableLiveData()

        /**
         * Recomputed from the current email on every read.
         */
        val errorMessage: String
            get() = RegistrationFormErrorHelper(email.value).getErrorMessage()

        fun filledInRequiredFields(): Boolean {
            return RegistrationFormErrorHelper(email.value).allRequiredFieldsFilledIn()
        }

        /**
         * Starts false, so a store made before any input writes false rather than null.
         */
        val termsAndConditionsAccepted: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
            value = false
        }

        val name: MutableLiveData<String> = MutableLiveData()

        val emailFocus: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
            value = false
        }

        val email3rdParty: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
            value = false
        }
    }
}
