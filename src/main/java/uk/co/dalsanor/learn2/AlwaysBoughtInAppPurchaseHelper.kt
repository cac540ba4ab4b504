/*
 * Implements InAppPurchaseHelper without any billing connection. start, clearIapCache, consumeIap
 * and release return Unit at once, so they never call back the listener passed to them.
 */
package uk.co.dalsanor.learn2

import android.app.Activity
import android.content.Context

/** Purchase helper that always reports the in-app purchase as bought. */
class AlwaysBoughtInAppPurchaseHelper: InAppPurchaseHelper {
    override fun hasBoughtIap1(): Boolean = true

    override fun start(activity: Activity, listener: InAppPurchaseHelper.Listener) = Unit

    override fun clearIapCache() = Unit

    override fun launchProduct1PurchaseFlow(activity: Activity, listener: InAppPurchaseHelper.Listener) {
        TODO("Not yet implemented")
    }

    override fun consumeIap(context: Context, listener: InAppPurchaseHelper.Listener) = Unit

    override fun release() = Unit
}
