/*
 * Holds whether a purchase is unlocked together with its display price string.
 */
package uk.co.dalsanor.learn2.iap

data class IapState(val isUnlocked: Boolean, val price: String)
