/*
 * Describes a store of purchase state keyed by SKU. One-off purchases and subscriptions with start
 * and expiry instants can be cached, queried and removed, alongside a free-trial-used hint.
 */
package uk.co.dalsanor.learn2.iap

import org.threeten.bp.Instant

interface PurchaseCache {
    fun hasBoughtIap(sku: String): Boolean
    fun hasTrialBeenUsedHint(): Boolean
    fun cacheFreeTrialUsedHint()
    fun cacheValidPurchase(sku: String, data: String)
    fun cacheValidSubscription(sku: String, data: String, start: Instant, expiry: Instant)
    fun removeAllCachedPurchases()
    fun removeCachedPurchase(sku: String)
    fun getActiveSubscriptionExpiry(): Instant?
    fun hasSubscriptionExpired(sku: String): Boolean
    fun getActiveSubscriptionStart(): Instant?
}
