package uk.co.dalsanor.learn2.iap

import org.threeten.bp.Instant
import uk.co.dalsanor.learn2.registration.PayModel

interface InAppPurchaseModel {
    val activeSubscriptionStart: Instant?

    val activeSubscriptionExpiry: Instant?

    fun hasBoughtIap1(): Boolean

    fun hasBoughtIap2(): Boolean

    fun hasBoughtIap3(): Boolean

    val payModel: PayModel

    /**
     * Returns sku of the current product
     */
    fun currentDataSku(): String

    /**
     * Defaults to null, so no subscription sku is reported unless overridden.
     */
    fun activeSubscriptionSku(): String? {
        return null
    }

    /**
     * True if there is an active subscription
     */
    fun hasActiveSubscription(): Boolean

    /**
     * By default no offer has a discount and no customer counts as new.
     */
    fun hasDiscountAvailable(offerId: String): Boolean {
        return false
    }

    fun isNewCustomer(): Boolean {
        return false
    }

    /**
     * True if the subscription has expired
     */
    fun hasExpiredSubscription(): Boolean

    fun hasBoughtIap(sku: String): Boolean
}
