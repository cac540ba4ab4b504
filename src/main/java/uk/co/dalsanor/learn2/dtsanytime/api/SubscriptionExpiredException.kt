/*
 * Abstract UserException carrying the expiry instant for concrete subclasses.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import org.threeten.bp.Instant

abstract class SubscriptionExpiredException(
    val expiredDate: Instant
) : UserException()
