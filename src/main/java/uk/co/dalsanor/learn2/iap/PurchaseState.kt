/*
 * Sealed purchase states, each pairing a PurchaseStatus with a typed extra: Unit when idle or
 * verifying remotely, optional data when valid, and the failure reason when invalid.
 */
package uk.co.dalsanor.learn2.iap

import uk.co.dalsanor.learn2.InAppPurchaseHelper

sealed class PurchaseState<out E>(val status: PurchaseStatus, val extra: E) {
    object IdleState: PurchaseState<Unit>(PurchaseStatus.IDLE, Unit)
    object RemoteVerifyState: PurchaseState<Unit>(PurchaseStatus.REMOTE_VERIFY, Unit)
    class ValidState(data: String?): PurchaseState<String?>(PurchaseStatus.VALID, data)
    class InvalidState(reason: InAppPurchaseHelper.Reason): PurchaseState<InAppPurchaseHelper.Reason>(PurchaseStatus.INVALID, reason)
}
