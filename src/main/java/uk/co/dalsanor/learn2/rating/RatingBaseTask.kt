/*
 * Sends a feedback form as an HTTP POST on an AsyncTask background thread. doInBackground builds
 * shared fields (date, name, email, app and device details) with getCommonParams and passes them
 * to the subclass's getFullParams. It then splits the returned '&'-joined string into form fields
 * and posts them to baseUrl plus relativePage. Name and email are blanked when
 * requiresConsentForSendingSensitiveData is set and in-app tracking is off. The Context is held
 * only weakly, so once it is gone getFullParams receives null common parameters.
 */
package uk.co.dalsanor.learn2.rating

import android.content.Context
import android.os.AsyncTask

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

import okhttp3.FormBody
import okhttp3.OkHttpClient

import timber.log.Timber

import uk.co.dalsanor.learn2.AppUtils
import uk.co.dalsanor.learn2.UserPreferences

abstract class RatingBaseTask<Params> @JvmOverloads constructor(
    context: Context,
    val requiresConsentForSendingSensitiveData: Boolean,
    val relativePage: String,
    val baseUrl: String = BASE_URL
    )
                         : AsyncTask<Params, Void, String>() {

    fun getFullUrl() = "$baseUrl$relativePage"

    /**
     * Weak so the task does not keep the Context alive; once the Context is collected,
     * getCommonParams returns null.
     */
    @JvmField
    val wr_context: WeakReference<Context> = WeakReference(context)

    /**
     * Values are joined unescaped, so a name or email containing '&' reaches the splitting in
     * doInBackground. Example: with DAY_OF_MONTH 5 and MONTH 2, the string starts day=5&month=3,
     * with no zero padding.
     */
    fun getCommonParams(params: Params?): String? {
        val context = wr_context.get() ?: return null
        val userName = getUserName(context, params)
        val email = getEmail(context, params)
        val c = Calendar.getInstance(Locale.US)
        val day = c.get(Calendar.DAY_OF_MONTH).toString()
        // Calendar.MONTH has the month in index 0 - 11 so we have to add 1 when getting the variable to store.
        val month = (c.get(Calendar.MONTH) + 1).toString()
        val year = c.get(Calendar.YEAR).toString()
        val osName = AppUtils.getOsName()
        return ("day=" + day
                + "&month=" + month
                + "&year=" + year
                + "&CustomerName=" + userName
                + "&Email=" + email
                + "&OS=" + osName
                + "&App=" + RatingWebCalls.getWebCallAppName(context)
                + "&AppVer=" + AppUtils.getVersionName()
                + "&DeviceName=" + AppUtils.getDeviceName()
                + "&OSVer=" + AppUtils.getOsVersion())
    }

    /**
     * When consent is required and tracking is off, an empty string replaces the stored email;
     * params is ignored here, but overrides receive the task's argument.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun getEmail(context: Context?, params: Params?): String? {
        return if (requiresConsentForSendingSensitiveData && !UserPreferences.getInAppTrackingEnabled(context)) {
            ""
        } else {
            UserPreferences.getEmail(context)
        }
    }


    /**
     * Same consent rule as getEmail, but outside it the context must not be null, since the !!
     * throws.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun getUserName(context: Context?, params: Params?): String? {
        return if (requiresConsentForSendingSensitiveData && !UserPreferences.getInAppTrackingEnabled(context)) {
            ""
        } else {
            UserPreferences.getName(context!!)
        }

    }


    /**
     * Receives getCommonParams' result, possibly null, and the task's first argument; it must
     * return '&'-joined key=value pairs so that doInBackground can split them.
     */
    abstract fun getFullParams(commonParams: String?, params: Params?): String

    companion object {
        /**
         * A getter, so the system property is read each time the default is taken, and the
         * built-in address is used when it is unset.
         */
        private val BASE_URL: String get() = System.getProperty("learn2.feedbackUrlBase", "https://www.feedback.example/TheComplete/Feedback/")
    }

    /**
     * Only params[0] is used. The URL is returned whether or not the POST succeeds; a failed
     * status or an IOException is only logged.
     */
    @Deprecated(message = "Avoid AsyncTask")
    override fun doInBackground(vararg params: Params): String {
        var inParams: Params? = null
        if (0 < params.size) {
            inParams = params[0]
        }
        val fullUrl = getFullUrl()
        val commonParams = getCommonParams(inParams)
        val fullParams = getFullParams(commonParams, inParams)

        val requestBody = FormBody.Builder().run {

            var key = ""
            var previousPageValue = ""

            // A value containing '&' is split into several pieces; the pieces without '=' are joined back onto it.
            val paramPairs = fullParams.split(("&").toRegex()).toTypedArray()
            // Example: Email=a&b&OS=x splits into Email=a, b and OS=x; Email=a is held because b
            // has no '=', then added as Email=a&b, and OS=x is added directly.
            for (i in paramPairs.indices) {
                val param = paramPairs[i]
                val equalsPos = param.indexOf("=")
                if (0 < equalsPos) {
                    var pairKey = param.substring(0, equalsPos)
                    if (0 < previousPageValue.length) {
                        pairKey = previousPageValue + pairKey
                        previousPageValue = ""
                    }
                    val value = param.substring(equalsPos + 1)
                    if (i + 1 < paramPairs.size && !paramPairs[i + 1].contains("=")) {
                        previousPageValue = value
                        key = pairKey
                    } else {
                        add(pairKey, value)
                    }
                } else {
                    add(key, previousPageValue + "&" + param)
                    key = ""
                    previousPageValue = ""
                }
            }

            build()
        }

        val request: okhttp3.Request = okhttp3.Request.Builder()
            .url(fullUrl)
            .post(requestBody)
            .build()
        val okHttpClient: OkHttpClient = OkHttpClient.Builder().build()
        try {
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Timber.w(response.message)
                }
            }
        } catch (e: IOException) {
            Timber.e(e, "Couldn't send rating")
        }
        return fullUrl
    }
}
