/*
 * Implements InAppPurchaseModel so that every ownership query returns true. This covers the three
 * numbered IAP checks and hasBoughtIap for any SKU, so callers gating content on these checks
 * unlock it all.
 */
package uk.co.dalsanor.learn2

import org.threeten.bp.Instant
import uk.co.dalsanor.learn2.iap.InAppPurchaseModel
import uk.co.dalsanor.learn2.registration.PayModel

/** Always reports full access */
class AlwaysBoughtInAppPurchaseModel : InAppPurchaseModel {
    override fun hasBoughtIap1(): Boolean = true

    override fun hasBoughtIap2(): Boolean = true

    override fun hasBoughtIap3(): Boolean = true

    override fun hasActiveSubscription(): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * The sku argument is never read, so every value counts as bought.
     */
    override fun hasBoughtIap(sku: String): Boolean = true

    override fun hasExpiredSubscription(): Boolean {
        TODO("Not yet implemented")
    }

    override fun currentDataSku(): String {
        TODO("not implemented")
    }

    override val payModel: PayModel get() {
        TODO("Not yet implemented")
    }

    override val activeSubscriptionExpiry: Instant? get() {
        TODO("Not yet implemented")
    }

    override val activeSubscriptionStart: Instant? get() {
        TODO("Not yet implemented")
    }
}
