package uk.co.dalsanor.learn2.iap

/**
 * The stage of a purchase, one per [PurchaseState] subclass.
 */
enum class PurchaseStatus {
    IDLE,
    REMOTE_VERIFY,
    VALID,
    INVALID,
}
