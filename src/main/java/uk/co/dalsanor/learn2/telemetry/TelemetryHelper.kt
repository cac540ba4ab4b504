package uk.co.dalsanor.learn2.telemetry

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.JvmOverloads

import timber.log.Timber

import uk.co.dalsanor.telemetry.api.firebase.getFullKey
import uk.co.dalsanor.telemetry.api.firebase.stripNonAlphaNumericUnderscoresAndMakeLowercase

@JvmOverloads
fun logNavigationEvent(context: Context, key: String?, source: String, bundle: Bundle? = null) {
    // A null or empty key sends nothing.
    if (key.isNullOrEmpty()) return
    val params = Bundle().apply {
        putString("source", source)
        // Keys over 40 characters are also sent whole under full_text.
        if (key.length > 40) putString("full_text", key)
        // Added last, so caller entries named source or full_text replace those above.
        bundle?.let { putAll(it) }
    }
    // applicationContext must implement TelemetryProvider, or this cast throws ClassCastException.
    key.getFullKey().also { fullKey ->
        Timber.d("sending %s: %s", fullKey, params)
        (context.applicationContext as TelemetryProvider)
            .telemetryManager
            .logEvent(fullKey, params)
    }
}

/**
 * Log a settings change event with a boolean value
 * @param   context TelemetryProvider
 * @param   setting name of setting
 * @param   value updated setting value
 */
fun logSettingsChangeEventBoolean(context: Context, setting: String?, value: Boolean) {
    // A null or empty setting name sends nothing.
    if (setting.isNullOrEmpty()) return
    val params = Bundle()
    // The normalised setting name becomes the parameter key, so differently written names can
    // share one key.
    val settingName = setting.stripNonAlphaNumericUnderscoresAndMakeLowercase()
    params.putBoolean(settingName, value)
    val fullKey = "settings_change".getFullKey()
    Timber.d("sending %s: (%s, %s)", "settings_change", settingName, value)
    (context.applicationContext as TelemetryProvider).telemetryManager.logEvent(fullKey, params)
}

/**
 * Log a settings change event with a string value
 * @param   context TelemetryProvider
 * @param   setting name of setting
 * @param   dataString updated setting value
 */
fun logSettingsEventString(context: Context, setting: String?, dataString: String) {
    if (setting.isNullOrEmpty()) return
    // The value is normalised too, unlike the boolean variant.
    val value = dataString.stripNonAlphaNumericUnderscoresAndMakeLowercase()
    val params = Bundle()
    val settingName = setting.stripNonAlphaNumericUnderscoresAndMakeLowercase()
    params.putString(settingName, value)
    val fullKey = "settings_change".getFullKey()
    Timber.d("sending %s: (%s, %s)", "settings_change", settingName, value)
    (context.applicationContext as TelemetryProvider).telemetryManager.logEvent(fullKey, params)
}

/**
 * Log a help page view event.
 * @param   context TelemetryProvider
 * @param   page name of the help page
 * @param   firstTime whether the page is shown as first time info
 */
@JvmOverloads
fun logHelpEvent(context: Context, page: String?, firstTime: Boolean = false) {
    if (page.isNullOrEmpty()) return
    val bundle = Bundle()
    // firstTime picks which event name is sent, not a parameter.
    val keyName = if (firstTime) "first_time_info" else "info"
    val param = page.stripNonAlphaNumericUnderscoresAndMakeLowercase()
    bundle.putString("info_page", param)
    val fullKey = keyName.getFullKey()
    Timber.d("sending %s: (%s, %s)", fullKey, "info_page", param)
    (context.applicationContext as TelemetryProvider).telemetryManager.logEvent(fullKey, bundle)
}

/**
 * Log a help screen view event
 * If there is a title on the support action bar, use it, otherwise use the activity title.
 * @param   activity activity showing the help screen
 */
fun logHelpScreenEvent(activity: AppCompatActivity) {
    val supportTitle = activity.supportActionBar?.title?.toString()
    // The action bar title wins; the activity title is used only when the action bar has none. If
    // both are null, logHelpEvent drops the event.
    val key = if (supportTitle == null && activity.title != null) {
        activity.title.toString()
    } else {
        supportTitle
    }
    logHelpEvent(activity, key, false)
}

/**
 * Log a registration event
 * @param   context TelemetryProvider
 * @param   type registration type
 */
fun logRegistrationEvent(context: Context, type: String?) {
    if (type.isNullOrEmpty()) return
    // type goes into the event name without normalising.
    val fullKey = "registration_$type".getFullKey()
    Timber.d("sending %s", fullKey)
    (context.applicationContext as TelemetryProvider).telemetryManager.logEvent(fullKey, null)
}
