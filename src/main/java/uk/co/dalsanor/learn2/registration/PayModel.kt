package uk.co.dalsanor.learn2.registration

/**
 * How the user pays for the product, sent with registration data; [key] is the value sent.
 */
enum class PayModel(val key: String) {
    SUBSCRIPTION("subscription"),
}
