/*
 * Builds ACTION_SEND intents for text or an image, wraps them in a system chooser, and logs a
 * share_app telemetry event tagged with the caller's source. The chooser reports the app the user
 * picks to ShareReceiver through a broadcast PendingIntent. Before each launch the stored
 * last-shared package is removed, so a value found later can only come from this share.
 */
package uk.co.dalsanor.learn2.allforshare

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import androidx.core.content.edit
import java.util.Locale
import kotlin.jvm.JvmOverloads
import uk.co.dalsanor.learn2.CoreUserPreferences
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.telemetry.TelemetryProvider

/**
 * Request code used only when a share chooser is started for a result from an Activity.
 */
const val requestShareApp = 1353

/**
 * @param [startForResult] Whether to start the chooser for a result ([requestShareApp]) when [context] is an [Activity].
 */
@JvmOverloads
fun shareTextWithOtherApps(context: Context, message: String?, source: String, startForResult: Boolean = false) {
    val shareIntent = Intent()

    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(Intent.EXTRA_TEXT, message)
    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    shareIntent.type = "text/plain"

    // With false, the per-package chooser entries are not added, and that branch is the only place
    // the message argument is read.
    shareWithOtherAppsInternal(context, shareIntent, false, message, startForResult)

    // Telemetry is logged after the chooser has been launched, and the application context must
    // implement TelemetryProvider or the cast throws ClassCastException.
    val bundle = Bundle()
    bundle.putString("source", source)
    (context.applicationContext as TelemetryProvider).telemetryManager.logEvent("share_app", bundle)
}

/**
 * @param [startForResult] Whether to start the chooser for a result ([requestShareApp]) when [context] is an [Activity].
 */
@JvmOverloads
fun shareImageWithOtherApps(context: Context, message: String?, source: String, startForResult: Boolean = false, imageUri: Uri) {
    val shareIntent = Intent()

    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(Intent.EXTRA_TEXT, message)
    // The image URI is given both as data with a wildcard image type and as EXTRA_STREAM, and the
    // read-grant flag lets the target app open it.
    shareIntent.setDataAndType(imageUri, "image/*")
    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

    shareWithOtherAppsInternal(context, shareIntent, false, message, startForResult)

    val bundle = Bundle()
    bundle.putString("source", source)
    (context.applicationContext as TelemetryProvider).telemetryManager.logEvent("share_app", bundle)
}

/**
 * @param [message] This should only not be provided by accident. Only intended to not be provided
 * if the message isn't changing.
 */
private fun shareWithOtherAppsInternal(
    context: Context,
    shareIntent: Intent,
    onlySupportsLeaderboardImages: Boolean = false,
    message: String?,
    startForResult: Boolean,
    stringForChooserDialog: String = "Share app",
) {
    // Cleared so that a value stored by an earlier share isn't mistaken for this one.
    CoreUserPreferences.getPreferences(context).edit { remove(keyLastAppShare) }

    // Request code 0 with FLAG_UPDATE_CURRENT makes every share reuse one PendingIntent to
    // ShareReceiver, and it must be mutable so the system can add EXTRA_CHOSEN_COMPONENT when the
    // user picks a target.
    val pi = PendingIntent.getBroadcast(context, 0, Intent(context, ShareReceiver::class.java), pendingIntentMutableCompat())
    val chosenIntent = Intent.createChooser(shareIntent, stringForChooserDialog, pi.intentSender)

    if (onlySupportsLeaderboardImages) {

        // We're also going to add more intents, but support the old code.
        val plusIntents = mutableListOf<Intent>()

        val resInfo =
            context.packageManager.queryIntentActivities(shareIntent, 0)
        for (resolveInfo in resInfo) {
            val ri = resolveInfo.activityInfo
            val intent = Intent(Intent.ACTION_SEND)
            val packageName = ri.packageName.lowercase(Locale.US)
            if (isPackageNameValidForLeaderboardScore(packageName, context)) {
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, message)
                intent.setPackage(packageName)
                plusIntents.add(intent)
            }
            chosenIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, plusIntents.toTypedArray())
        }
    }

    // Only an Activity can receive a result, so other contexts fall back to a plain start and
    // never get requestShareApp back.
    if (startForResult && context is Activity) {
        context.startActivityForResult(chosenIntent, requestShareApp)
    } else {
        context.startActivity(chosenIntent)
    }
}

/**
 * Null is rejected, and a few social app names match as substrings, e.g. "com.facebook.katana".
 * The default SMS app matches case-insensitively, and Gmail matches exactly. The substring checks
 * are case-sensitive, so callers lowercase the name first.
 */
fun isPackageNameValidForLeaderboardScore(packageName: String?, context: Context): Boolean {
    return when {
        packageName == null -> false
        packageName.contains("facebook") -> true
        packageName.contains("twitter") -> true
        packageName.contains("whatsapp") -> true
        packageName.contains("instagram") -> true
        packageName.equals(Telephony.Sms.getDefaultSmsPackage(context), ignoreCase = true) -> true
        packageName == "com.google.android.gm" -> true
        else -> false
    }
}

fun shareApp(context: Context) {
    val appLink = context.getString(R.string.share_link)

    val appName = "Sample Driving Quiz"
    // Adds "the" unless the name already starts with it, so "Sample Driving Quiz" gives "Check out
    // the Sample Driving Quiz app." followed by a blank line and the link.
    val message = "Check out ${
        if (appName.lowercase(Locale.US).startsWith("the")) appName else "the $appName"
    } app.\n\n$appLink"

    shareTextWithOtherApps(context, message, "settings")
}

/**
 * Both helpers add FLAG_UPDATE_CURRENT, so a matching existing PendingIntent keeps its identity
 * but has its extras replaced.
 */
fun pendingIntentImmutableCompat(): Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

fun pendingIntentMutableCompat(): Int = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
