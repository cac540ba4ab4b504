/*
 * Subscription level identified by the SKU string that getSku returns.
 */
package uk.co.dalsanor.learn2

interface ISubscriptionLevel {

    fun getSku(): String
}
