/*
 * Handles the broadcast a share chooser sends once the user picks a target app. It stores that
 * app's package name under keyLastAppShare in the core preferences and logs a share_app_success
 * event carrying the same value. Nothing is stored or logged when the context or intent is null or
 * the chosen component extra is absent.
 */
package uk.co.dalsanor.learn2.allforshare

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.content.IntentCompat
import androidx.core.content.edit
import uk.co.dalsanor.learn2.CoreUserPreferences
import uk.co.dalsanor.learn2.MyApplicationBase

class ShareReceiver : BroadcastReceiver() {
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent == null || context == null) return

        val clickedComponent = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)

        if (clickedComponent != null) {
            CoreUserPreferences.getPreferences(context).edit {
                putString(keyLastAppShare, clickedComponent.packageName)
            }

            // The application object must be a MyApplicationBase, or this cast throws after the
            // package name has already been saved.
            val telemetryManager = (context.applicationContext as MyApplicationBase).telemetryManager
            val bundle = Bundle().apply {
                putString(keyLastAppShare, clickedComponent.packageName)
            }
            telemetryManager.logEvent("share_app_success", bundle)
        }
    }

}

const val keyLastAppShare = "last_app_share"
