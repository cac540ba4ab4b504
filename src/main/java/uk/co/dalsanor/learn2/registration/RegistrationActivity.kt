/*
 * Concrete registration screen: it uses the core user preferences as storage, moves on to
 * SelectTypeActivity when registration is done, and logs a telemetry event for each dismissal
 * choice.
 */
package uk.co.dalsanor.learn2.registration

import android.content.Intent
import android.content.SharedPreferences
import uk.co.dalsanor.learn2.CoreUserPreferences
import uk.co.dalsanor.learn2.selecttype.SelectTypeActivity
import uk.co.dalsanor.learn2.telemetry.logRegistrationEvent

class RegistrationActivity : RegistrationActivityBase() {

    override fun providePreferences(): SharedPreferences {
        return CoreUserPreferences.getPreferences(applicationContext)
    }
    override fun startNextScreen() {
        startActivity(Intent(this, SelectTypeActivity::class.java))
    }

    override fun onUserRemindMeLater() {
        super.onUserRemindMeLater()
        // The base handler runs first, then the event is logged; the two dismissal paths differ
        // only in the event name.
        logRegistrationEvent(this, "remind_me_later")
    }

    override fun onUserNoThanks() {
        super.onUserNoThanks()
        logRegistrationEvent(this, "no_thanks")
    }

    override fun onStoreEmail(editor: SharedPreferences.Editor, email: String?) {
        editor.putString("user_email", email)
    }
}
