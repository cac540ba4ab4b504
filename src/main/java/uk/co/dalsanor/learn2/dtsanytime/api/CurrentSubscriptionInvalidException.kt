/*
 * Subscription-expired error for an invalid current subscription, holding its expiry instant.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import org.threeten.bp.Instant

class CurrentSubscriptionInvalidException(expiredDate: Instant) : SubscriptionExpiredException(expiredDate)
