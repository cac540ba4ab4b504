/*
 * Reports additional time as enabled only when available is true and the user preference is on;
 * the preference is read again on every access.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import uk.co.dalsanor.learn2.questionsession.ui.AdditionalTimeConfigProvider

class DefaultAdditionalTimeConfigProvider(
    context: Context,
    @JvmField val available: Boolean = true,
) : AdditionalTimeConfigProvider {

    /**
     * Keeps the application context, so this object does not hold on to a shorter-lived context
     * such as an activity.
     */
    @JvmField val context: Context = context.applicationContext

    override val isAdditionalTimeEnabled: Boolean get() =
        available && UserPreferences.getAdditionalTimeEnabled(context)
}
