/*
 * Declares a source for the identifier of the offer currently in effect.
 */
package uk.co.dalsanor.learn2.iap

interface SubscriptionOfferGenerator {
    fun getCurrentOfferId(): String
}
